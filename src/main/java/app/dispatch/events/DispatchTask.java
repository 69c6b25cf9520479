package app.dispatch.events;

/*
 * Creates a callback record on the request's client service, registers it
 * under id 1007 and posts a task for the listener to the service's event queue.
 */
public final class DispatchTask implements Runnable
{
    public final DispatchRequest request;
    public final EventListener listener;


    public DispatchTask(DispatchRequest request, EventListener listener)
    {
        this.request = request;
        this.listener = listener;
    }


    @Override
    public void run()
    {
        // Both casts throw ClassCastException if the target or its client's service has another
        // type.
        ClientDispatchTarget target = (ClientDispatchTarget) this.request.target;
        ClientService service = (ClientService) target.client.service;
        CallbackRecord record = service.createRecord();
        RecordTask task = new RecordTask(record, this.listener);
        // The record is stored under 1007 before the task with that same id is posted.
        service.records.put(1007, record);
        EventQueue queue = service.queue;
        queue.post(1007, task);
        queue.flush();
    }
}
