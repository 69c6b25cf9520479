package app.ads;

import android.app.Dialog;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.ProBenefitActivity;
import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

/**
 * Original-size button of the HD options dialog: like the 60% size, only premium users save, all
 * others see the upgrade screen.
 */
public class CropAddBgClickListener implements View.OnClickListener {

    public final SmoothCropedPhotoActivity activity;

    public final Dialog dialog;

    public final int cropWidth, cropHeight;

    public CropAddBgClickListener(final SmoothCropedPhotoActivity activity, final Dialog dialog, final int cropWidth, final int cropHeight) {
        this.activity = activity;
        this.dialog = dialog;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AdManager.isPremium(activity)) {
            SmoothCropedPhotoActivity.startSaving(activity, cropWidth > cropHeight ? cropWidth : cropHeight);
        } else {
            ProBenefitActivity.launch(activity);
        }
    }
}
