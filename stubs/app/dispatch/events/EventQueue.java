// Stand-in for a Google Play services event queue (no Play services: flushed tasks go nowhere).
package app.dispatch.events;

import android.util.SparseArray;

public final class EventQueue {
    private final SparseArray<RecordTask> pending = new SparseArray<>();

    public void post(int id, RecordTask task) {
        pending.put(id, task);
    }

    public void flush() {
        pending.clear();
    }
}
