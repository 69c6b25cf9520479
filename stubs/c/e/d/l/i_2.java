// Stand-in for Firebase Crashlytics: keeps and logs what it is given, sends nothing.
package c.e.d.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    static final i_2 instance = new i_2();

    /** Recorded exceptions, in order. */
    public final List<Throwable> recorded = new ArrayList<>();
    /** Logged messages, in order. */
    public final List<String> messages = new ArrayList<>();

    public static i_2 a() {
        return instance;
    }

    public synchronized void recordException(Throwable error) {
        Log.e("Crashlytics", "recorded exception", error);
        recorded.add(error);
    }

    public synchronized void log(String message) {
        Log.d("Crashlytics", message);
        messages.add(message);
    }
}
