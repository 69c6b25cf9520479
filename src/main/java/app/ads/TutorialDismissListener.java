/*
 * Ends the tutorial. It records that the tutorial need not run again, closes the dialog, then
 * finishes the activity reached through the pinch listener.
 */
package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

// Tutorial Dismiss Listener
public class TutorialDismissListener implements View.OnClickListener {

    public final BackgroundCropActivty.PinchListener activityRef;
    public final Dialog dialog;

    public TutorialDismissListener(final BackgroundCropActivty.PinchListener activityRef, final Dialog dialog) {
        this.activityRef = activityRef;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = activityRef.activity.preferences.edit();
        editor.putBoolean("needForTut", false);
        // commit writes synchronously, so the flag is stored before the activity finishes.
        editor.commit();
        dialog.dismiss();
        activityRef.activity.finish();
    }
}
