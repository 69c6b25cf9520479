// Stand-in for Play Core's AppUpdateManager: no store here, so it answers "no update available".
package c.e.b.f.a.a;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class b_2 {
    /** What the store answers; a test may set another answer. */
    public static a_2 answer = new a_2(1, 0, null);

    /** The update info, handed to listeners on the main looper. */
    public Task<a_2> b() {
        return new Task<>(answer);
    }

    /** Starts the update flow for the info, if it has one; tells whether it started. */
    public boolean c(a_2 info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        PendingIntent flow = info.a(c_2.c(updateType));
        if (flow == null) {
            return false;
        }
        activity.startIntentSenderForResult(flow.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }

    /** Completes a downloaded update; nothing is ever downloaded here. */
    public void a() {
        Log.d("AppUpdateManager", "completeUpdate: no downloaded update");
    }
}
