/*
 * Handles the JPG choice of the save dialog. It closes the dialog, sets the activity's isPng to
 * false, and renders the logo layout into overlayBitmap for saveAsJpg to draw. It then opens the
 * size options through showSaveOptions.
 */
package app.ads;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

/**
 * JPG in the save dialog: isPng false makes the save write a JPEG, and the logo layout is
 * captured into overlayBitmap, which saveAsJpg draws in the corner. The size is chosen in the HD
 * options dialog that opens next.
 */
public class SaveJpgClickListener implements View.OnClickListener {

    public final SmoothCropedPhotoActivity activity;

    public final Dialog dialog;

    public SaveJpgClickListener(final SmoothCropedPhotoActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // isPng is read later by SaveThreadRunnable to pick the extension and the writer.
        activity.isPng = false;
        // Shown only long enough to grab its drawing cache, which is copied before it is dropped.
        activity.logoLayout.setVisibility(View.VISIBLE);
        activity.logoLayout.setDrawingCacheEnabled(true);
        // overlayBitmap must be set before showSaveOptions, since the save that follows reads it
        // in saveAsJpg.
        activity.overlayBitmap = Bitmap.createBitmap(activity.logoLayout.getDrawingCache());
        activity.logoLayout.setDrawingCacheEnabled(false);
        activity.logoLayout.setVisibility(View.INVISIBLE);
        SmoothCropedPhotoActivity.showSaveOptions(activity);
    }
}
