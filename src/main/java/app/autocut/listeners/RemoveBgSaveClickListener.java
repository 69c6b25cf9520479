/*
 * Click handler that dismisses the dialog and starts a new thread that saves the bitmap held in
 * SharedBitmapHolder. It then sets isPng on the activity and logs an analytics event. The bitmap
 * reference is read before the thread starts, so reassigning SharedBitmapHolder.bitmap afterwards
 * does not change which bitmap this save uses.
 */
package app.autocut.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.autocut.listeners.shared.SharedBitmapHolder;
import app.shared.code.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

import java.util.HashMap;
import java.util.Map;

public class RemoveBgSaveClickListener implements View.OnClickListener {
    public final RemoveBgActivity activity;
    public final Dialog dialog;

    public RemoveBgSaveClickListener(RemoveBgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Bitmap bitmap = SharedBitmapHolder.bitmap;
        // save the bitmap on a background thread
        new Thread(new SaveImageRunnable(activity, bitmap)).start();
        activity.isPng = true;
        try {
            Map<String, String> eventParams = new HashMap<String, String>();
            AnalyticsLogger logger = AnalyticsLogger.getInstance();
            logger.logEvent("event_app_smooth_corner_save_png", eventParams);
        } catch (Exception e) {
            // A logging failure is reported to Crashlytics and does not interrupt the save that
            // has already started.
            Utils.reportException(e, FirebaseCrashlytics.getInstance());
        }
    }
}
