/*
 * Saves the current result for the activity and then always dismisses the progress dialog. It
 * builds the folder path and creates it when missing. It stores the full file path in
 * activity.imagePath and hands the file and length to saveAsPng or saveAsJpg, as activity.isPng
 * says. SaveDismissListener then reads imagePath and saved.
 */
package app.ads;

import android.app.Dialog;
import android.os.Environment;
import android.util.Log;

import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

import java.io.File;

/**
 * Writes Photo_<millis>.png (isPng) or .jpg into the app_name folder under the app-specific
 * Downloads directory, the folder the album lists, then closes the progress dialog.
 */
public class SaveThreadRunnable implements Runnable {

    public final SmoothCropedPhotoActivity activity;

    /**
     * Passed through unchanged to saveAsPng or saveAsJpg.
     */
    public final int length;

    public final Dialog dialog;

    public SaveThreadRunnable(final SmoothCropedPhotoActivity activity, final int length, final Dialog dialog) {
        this.activity = activity;
        this.length = length;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name) + "/");
            // exists is checked first, so mkdirs runs only when the folder is missing; if it
            // cannot be made, nothing is written and imagePath keeps its earlier value.
            if (dir.exists() || dir.mkdirs()) {
                activity.imagePath = dir.getPath() + File.separator + "Photo_" + System.currentTimeMillis() + (activity.isPng ? ".png" : ".jpg");
                File file = new File(activity.imagePath);
                if (activity.isPng) {
                    activity.saveAsPng(file, length);
                } else {
                    activity.saveAsJpg(file, length);
                }
                // Keeps the progress dialog up about one more second.
                Thread.sleep(1000);
            } else {
                Log.d("", "Can't create directory to save image.");
            }
        } catch (Exception e) {
            // Any failure, including one from the save methods, is only printed, so the dismiss
            // below still runs.
            e.printStackTrace();
        }
        // Dismissal, on whichever path, hands on to SaveDismissListener.
        dialog.dismiss();
    }
}
