// Stand-in for Play Billing's internal helper: logging and reading a service answer.
package c.e.b.d.g.g;

import android.os.Bundle;
import android.util.Log;

public class i_2 {
    /** Threads for billing calls. */
    public static int a = 1;

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The answer's response code; no answer is an error (6). */
    public static int a(Bundle answer, String tag) {
        return answer == null ? 6 : answer.getInt("RESPONSE_CODE");
    }

    public static String d(Bundle answer, String tag) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }
}
