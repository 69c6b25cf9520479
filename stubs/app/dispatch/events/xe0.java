// Stand-in for the Google Mobile Ads logger.
package app.dispatch.events;

import android.util.Log;

public final class xe0 {
    private static final String TAG = "Ads";

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
