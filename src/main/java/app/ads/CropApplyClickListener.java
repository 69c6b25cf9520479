/*
 * Dialog button that dismisses the dialog and saves the crop without a premium check, then clears
 * the activity's saving flag.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

public class CropApplyClickListener implements View.OnClickListener {

    public final SmoothCropedPhotoActivity activity;

    public final Dialog dialog;

    public final int cropWidth, cropHeight;

    public CropApplyClickListener(final SmoothCropedPhotoActivity activity, final Dialog dialog, final int cropWidth, final int cropHeight) {
        this.activity = activity;
        this.dialog = dialog;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Passes the larger side, so 800x600 gives 800; when the sides are equal, both values
        // match.
        SmoothCropedPhotoActivity.startSaving(activity, cropWidth > cropHeight ? cropWidth : cropHeight);
        activity.isSaving = false;
    }
}
