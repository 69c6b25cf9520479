/*
 * Loads the bitmap to crop into activity.originalBitmap, scaled toward the screen size. In
 * tutorial mode it takes the bundled demo image; otherwise it takes the picked image URI. Any
 * failure sets importPending instead of throwing, and every path ends by dismissing the progress
 * dialog.
 */
package app.ads;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import app.image.ShareHelper;
import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;
import com.syvatro.backgroundchanger.changephotobackground.R;

public class ImageLoadRunnable implements Runnable {

    public final BackgroundCropActivty activity;
    public final ProgressDialog dialog;

    public ImageLoadRunnable(final BackgroundCropActivty activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (activity.needTutorial) {
                activity.originalBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.demo_img);
                activity.originalBitmap = ShareHelper.scaleBitmap(activity.originalBitmap, activity.screenWidth, activity.screenHeight);
            } else {
                // With no URI there is nothing to decode, so the flag is set and the dialog is
                // closed early.
                if (BackgroundCropActivty.imageUri == null) {
                    activity.importPending = true;
                    dialog.dismiss();
                    return;
                }
                activity.originalBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), BackgroundCropActivty.imageUri);
                Log.i("texting", activity.originalBitmap.getWidth() + " " + activity.screenWidth + " Resizing Image " + (activity.originalBitmap.getWidth() > activity.screenWidth || activity.originalBitmap.getHeight() > activity.screenHeight) + " " + activity.originalBitmap.getHeight() + " " + activity.screenHeight);
                // Resize when larger than the screen, or smaller in both dimensions
                if (activity.originalBitmap.getWidth() > activity.screenWidth || activity.originalBitmap.getHeight() > activity.screenHeight) {
                    // With a 1080x1920 screen, 2000x1000 takes this branch, 500x800 takes the next
                    // one, and 1080x800 takes neither and keeps its size.
                    activity.originalBitmap = ShareHelper.scaleBitmap(activity.originalBitmap, activity.screenWidth, activity.screenHeight);
                } else if (activity.originalBitmap.getWidth() < activity.screenWidth && activity.originalBitmap.getHeight() < activity.screenHeight) {
                    activity.originalBitmap = ShareHelper.scaleBitmap(activity.originalBitmap, activity.screenWidth, activity.screenHeight);
                }
            }
            // Catches a decode that returned null without throwing.
            if (activity.originalBitmap == null) {
                activity.importPending = true;
            }
            // Holds the progress dialog open for one more second after a successful load.
            Thread.sleep(1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Large images can exhaust memory while decoding or scaling; this is caught apart from
            // Exception because it is an Error.
            activity.importPending = true;
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.importPending = true;
            dialog.dismiss();
        }
        // Also reached after either catch.
        dialog.dismiss();
    }
}
