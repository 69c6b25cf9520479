/*
 * Closes the dialog, flags the save as JPEG and starts a background thread that writes the shared
 * bitmap, then records an analytics event.
 */
package app.autocut.listeners;

import android.app.Dialog;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

import app.analytics.AnalyticsLogger;
import app.autocut.listeners.shared.SharedBitmapHolder;
import app.crash.ErrorReporter;
import app.util.CrashLogger;

import java.util.HashMap;

public class DismissAndSaveClickListener implements View.OnClickListener {
    public final RemoveBgActivity activity;
    public final Dialog dialog;

    public DismissAndSaveClickListener(RemoveBgActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Save as JPEG; set before the save thread reads it
        activity.isPng = false;
        // Captures the holder's bitmap at click time, and writing happens off the UI thread.
        new Thread(new SaveImageRunnable(activity, SharedBitmapHolder.bitmap)).start();
        try {
            HashMap<String, String> map = new HashMap<>();
            // Sends the event with no parameters. Any exception goes to the crash logger, so
            // analytics can't block the save.
            AnalyticsLogger.getInstance().logEvent("event_app_smooth_corner_save_jpg", map);
        } catch (Exception e) {
            CrashLogger.logException(e, ErrorReporter.getInstance());
        }
    }
}
