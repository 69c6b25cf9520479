/*
 * Dialog button that saves the crop only for premium users and otherwise opens the pro benefits
 * screen; the dialog closes in both cases.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.ProBenefitActivity;
import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

public class CropSaveClickListener implements View.OnClickListener {

    public final SmoothCropedPhotoActivity activity;

    public final Dialog dialog;

    public final int cropWidth, cropHeight;

    public CropSaveClickListener(final SmoothCropedPhotoActivity activity, final Dialog dialog, final int cropWidth, final int cropHeight) {
        this.activity = activity;
        this.dialog = dialog;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is gone before either screen change.
        dialog.dismiss();
        if (AdManager.isPremium(activity)) {
            // Uses the same size rule as the apply button, the larger of width and height, so
            // 600x900 saves at 900.
            SmoothCropedPhotoActivity.startSaving(activity, cropWidth > cropHeight ? cropWidth : cropHeight);
        } else {
            ProBenefitActivity.launch(activity);
        }
    }
}
