// Stand-in for Firebase Crashlytics: logs what it is given, sends nothing.
package c.e.d.l;

import android.util.Log;

public class i_2 {
    static final i_2 instance = new i_2();

    public static i_2 a() {
        return instance;
    }

    public void recordException(Throwable error) {
        Log.e("Crashlytics", "recorded exception", error);
    }
}
