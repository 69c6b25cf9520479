/*
 * Runs when the save progress dialog closes and picks the next step from activity.saved. A failed
 * save shows a short toast and stops. A successful one waits for AdManager's interstitial step and
 * then opens SavePhotoActivity with the saved file's path.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.SavePhotoActivity;
import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

/**
 * After the save's progress dialog closes: the saved file opens in SavePhotoActivity (after any
 * interstitial); a failed save only says so.
 */
public class SaveDismissListener implements DialogInterface.OnDismissListener {

    public final SmoothCropedPhotoActivity activity;

    public SaveDismissListener(final SmoothCropedPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // saved is read from the activity, so the save must set it before the dialog is dismissed.
        if (!activity.saved) {
            Toast.makeText(activity, R.string.Something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
            @Override
            public void onFinished() {
                // The path travels in the "path" extra, taken from the imagePath the save stored.
                activity.startActivity(new Intent(activity, SavePhotoActivity.class)
                        .putExtra("path", activity.imagePath));
            }
        });
    }
}
