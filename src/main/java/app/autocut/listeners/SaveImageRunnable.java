/*
 * Runs on a worker thread. It builds the folder path, names the file from the current time in
 * milliseconds, stores the full path on the activity, writes the image in the format chosen by
 * isPng, then sleeps one second.
 */
package app.autocut.listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

import java.io.File;

/**
 * Writes the bitmap into an app_name folder under the app-specific Downloads directory: PNG when
 * activity.isPng is true, JPEG otherwise.
 */
public class SaveImageRunnable implements Runnable {
    public final RemoveBgActivity activity;
    public final Bitmap bitmap;

    public SaveImageRunnable(RemoveBgActivity activity, Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // getExternalFilesDir can return null when storage is unavailable. The
            // NullPointerException that follows is caught below and reported with the failure
            // toast.
            File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name)+"/");
            // mkdirs is only attempted when the folder is missing. If it fails, the code takes the
            // error-toast path.
            if (dir.exists() || dir.mkdirs()) {
                String name = "Photo_" + System.currentTimeMillis();
                if (activity.isPng) {
                    name += ".png";
                } else {
                    name += ".jpg";
                }
                // The path is stored on the activity before writing, so it is set even when the
                // write then throws.
                activity.savedImagePath = dir.getPath() + File.separator + name;
                File file = new File(activity.savedImagePath);
                if (activity.isPng) {
                    RemoveBgActivity.saveAsPng(activity, file, bitmap);
                } else {
                    RemoveBgActivity.saveAsJpg(activity, file, bitmap);
                }
                Thread.sleep(1000);

            } else {
                Log.d("", "Can't create directory to save image.");
                // Toasts must be shown on the UI thread
                activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failure toasts are posted to the UI thread, like the directory error above.
            activity.runOnUiThread(() -> RemoveBgActivity.showFailureToast(activity));
        }
    }
}
