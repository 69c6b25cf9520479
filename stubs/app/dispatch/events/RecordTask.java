// Stand-in for a Google Play services task for a callback record and its listener (the queue delivers nothing, so neither is kept).
package app.dispatch.events;

public final class RecordTask {
    public RecordTask(CallbackRecord record, EventListener listener) {
    }
}
