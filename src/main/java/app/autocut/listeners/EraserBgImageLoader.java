/*
 * Background job that prepares the imported preview bitmap for the eraser screen and then
 * dismisses the progress dialog. It keeps an unpadded copy as originalBitmap and records the
 * unpadded size. It then pads the preview with 42dp of transparency on every side and rescales it
 * to the screen bounds when needed. A missing bitmap, an exception or an out-of-memory error sets
 * importing, which the dismiss listener checks before building the editor.
 */
package app.autocut.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.image.ShareHelper;
import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class EraserBgImageLoader implements Runnable {
    public final EraserBgActivity activity;
    public final ProgressDialog progressDialog;

    public EraserBgImageLoader(EraserBgActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        Bitmap output;
        try {
            Bitmap previewBitmap = EraserBgActivity.previewBitmap;
            if (previewBitmap == null) {
                activity.importing = true;
            } else {
                // A mutable copy taken before padding. The dismiss listener later draws it into
                // the overlay and shader bitmaps.
                activity.originalBitmap = previewBitmap.copy(previewBitmap.getConfig(), true);
                int extraMargin = ShareHelper.dpToPx(activity, 42.0f);
                // imageWidth and imageHeight hold the unpadded size, because the dismiss listener
                // adds the margins again itself.
                EraserBgActivity.imageWidth = EraserBgActivity.previewBitmap.getWidth();
                EraserBgActivity.imageHeight = EraserBgActivity.previewBitmap.getHeight();

                output = Bitmap.createBitmap(EraserBgActivity.previewBitmap.getWidth() + extraMargin + extraMargin, EraserBgActivity.previewBitmap.getHeight() + extraMargin + extraMargin, EraserBgActivity.previewBitmap.getConfig());
                Canvas canvas = new Canvas(output);
                canvas.drawColor(0);
                canvas.drawBitmap(EraserBgActivity.previewBitmap, (float) extraMargin, (float) extraMargin, null);
                EraserBgActivity.previewBitmap = output;
                // Scales when the padded image is wider than the screen or taller than
                // maxImageHeight, and also when it is smaller in both directions, so small images
                // are enlarged. For example, with a width of 1080 and a height limit of 1500, a
                // 600x400 image is scaled, but a 1080x400 image is not.
                if (output.getWidth() > activity.screenWidth || EraserBgActivity.previewBitmap.getHeight() > activity.maxImageHeight || (EraserBgActivity.previewBitmap.getWidth() < activity.screenWidth && EraserBgActivity.previewBitmap.getHeight() < activity.maxImageHeight)) {
                    EraserBgActivity.previewBitmap = ShareHelper.scaleBitmap(EraserBgActivity.previewBitmap, activity.screenWidth, activity.maxImageHeight);
                }
            }

            Thread.sleep(1000L);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            activity.importing = true;
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.importing = true;
            progressDialog.dismiss();
        }
        // Reached after success and after either catch block, so on failure dismiss runs twice.
        // Dismissing the dialog triggers the listener that builds the editor.
        progressDialog.dismiss();
    }
}
