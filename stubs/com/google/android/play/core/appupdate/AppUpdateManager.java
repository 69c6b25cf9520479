// Stand-in for Play Core's AppUpdateManager: no store here, so it answers "no update available".
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class AppUpdateManager {
    /** What the store answers; a test may set another answer. */
    public static AppUpdateInfo answer = new AppUpdateInfo(1, 0, null);

    /** The update info, handed to listeners on the main looper. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // Always answers from the static field and never asks the store.
        return new Task<>(answer);
    }

    /** Starts the update flow for the info, if it has one; tells whether it started. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        PendingIntent flow = info.a(AppUpdateOptions.defaultOptions(updateType));
        if (flow == null) {
            return false;
        }
        activity.startIntentSenderForResult(flow.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }

    /** Completes a downloaded update; nothing is ever downloaded here. */
    public void completeUpdate() {
        // Only logs, and returns no Task, unlike Play Core.
        Log.d("AppUpdateManager", "completeUpdate: no downloaded update");
    }
}
