/*
 * Handles the PNG choice of the save dialog: it closes the dialog, sets isPng so
 * SaveThreadRunnable writes a .png through saveAsPng, and opens the size options.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

/**
 * PNG in the save dialog: isPng true makes the save write a PNG; the size is chosen in the HD
 * options dialog that opens next.
 */
public class SavePngClickListener implements View.OnClickListener {

    public final SmoothCropedPhotoActivity activity;

    public final Dialog dialog;

    public SavePngClickListener(final SmoothCropedPhotoActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Set before showSaveOptions, so the later save reads this choice.
        activity.isPng = true;
        SmoothCropedPhotoActivity.showSaveOptions(activity);
    }
}
