/*
 * Handles the add-background choice of the save dialog. It closes the dialog and lets AdManager
 * run its interstitial step. Only when AdManager calls onFinished does it open
 * SetNewBackgroundImageActivity, so the new screen follows the ad step.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.SetNewBackgroundImageActivity;
import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

/**
 * "Add background" in the save dialog: the new-background screen reads the smoothed cut-out from
 * SmoothCropedPhotoActivity.processedBitmap.
 */
public class AddBgClickListener implements View.OnClickListener {

    public final SmoothCropedPhotoActivity activity;

    public final Dialog dialog;

    public AddBgClickListener(final SmoothCropedPhotoActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The start sits inside onFinished, so it happens only once AdManager reports the ad step
        // done, not straight after the click.
        AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
            @Override
            public void onFinished() {
                activity.startActivity(new Intent(activity, SetNewBackgroundImageActivity.class));
            }
        });
    }
}
