// Stand-in for a Google Play services client service (no Play services: its queue delivers nothing).
package app.dispatch.events;

import android.util.SparseArray;

public final class ClientService {
    public final SparseArray<CallbackRecord> records = new SparseArray<>();
    public final EventQueue queue = new EventQueue();

    public CallbackRecord createRecord() {
        return new CallbackRecord();
    }
}
