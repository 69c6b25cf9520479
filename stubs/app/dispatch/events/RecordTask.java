// Stand-in for a Google Play services task that pairs a callback record with its listener.
package app.dispatch.events;

public final class RecordTask {
    public final CallbackRecord record;
    public final EventListener listener;

    public RecordTask(CallbackRecord record, EventListener listener) {
        this.record = record;
        this.listener = listener;
    }
}
