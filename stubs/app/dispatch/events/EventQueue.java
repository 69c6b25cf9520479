// Stand-in for a Google Play services event queue (no Play services: posted tasks go nowhere).
package app.dispatch.events;

public final class EventQueue {
    public void post(int id, RecordTask task) {
    }

    public void flush() {
    }
}
