/*
 * Runs when the loading dialog closes and builds the eraser screen. It reads previewBitmap,
 * originalBitmap, imageWidth and imageHeight, which EraserBgImageLoader fills in before it
 * dismisses that dialog. When loading succeeded, it creates the EraserView and an overlay
 * ImageView, renders both padded images, resets the seek bars and puts both views into mainLayout.
 * When loading failed, it shows an error toast and finishes the activity.
 */
package app.autocut.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.autocut.listeners.eraser.view.EraserView;
import app.image.ShareHelper;
import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class EraserBgDismissListener implements DialogInterface.OnDismissListener {
    public final EraserBgActivity activity;

    public EraserBgDismissListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The loader sets importing when there was no preview bitmap or loading threw. The steps
        // below read those bitmaps, so they are skipped in that case.
        if (activity.importing) {
            Toast.makeText(activity, activity. getResources(). getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.imageEditor = new EraserView(activity);

        // create overlay view
        activity.overlayImage = new ImageView(activity);

        // set preview bitmap for eraser
        activity.imageEditor.setImageBitmap(EraserBgActivity.previewBitmap);

        // set preview bitmap for overlay
        ImageView imageView = activity.overlayImage;
        Bitmap input = EraserBgActivity.previewBitmap;
        Paint rectPaint = new Paint();
        rectPaint. setColor(Color. GREEN);
        rectPaint. setAlpha(80);
        // margin is 42dp in pixels, the same padding the loader adds around the preview. For
        // example, if 42dp converts to 126px, a 1000x800 image gives a 1252x1052 canvas.
        int margin = ShareHelper.dpToPx(activity, 42.0F);
        Bitmap overlay = Bitmap.createBitmap(EraserBgActivity.imageWidth + margin + margin, EraserBgActivity.imageHeight + margin + margin, input.getConfig());
        Canvas canvas = new Canvas(overlay);
        // drawColor(0) fills the canvas with fully transparent pixels, so the margin stays clear
        // around the original image.
        canvas. drawColor(0);
        canvas. drawBitmap(activity.originalBitmap, (float)margin, (float)margin, null);
        // The green rectangle, at alpha 80 out of 255, tints exactly the image area and leaves the
        // margin untinted.
        canvas. drawRect((float)margin, (float)margin, EraserBgActivity.imageWidth + margin, EraserBgActivity.imageHeight + margin, rectPaint);
        // A second padded copy without the tint. After scaling to the same bounds as the overlay,
        // it becomes the static bitmapShader, tiled with REPEAT in both directions.
        Bitmap newBitmap = Bitmap.createBitmap(EraserBgActivity.imageWidth + margin + margin, EraserBgActivity.imageHeight + margin + margin, input.getConfig());
        canvas = new Canvas(newBitmap);
        canvas.drawColor(0);
        canvas.drawBitmap(activity.originalBitmap, (float)margin, (float)margin, null);
        EraserBgActivity.bitmapShader = new BitmapShader(ShareHelper.scaleBitmap(newBitmap, activity.screenWidth, activity.maxImageHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The overlay is scaled to the same screenWidth and maxImageHeight bounds as the shader
        // bitmap, so both line up.
        imageView.setImageBitmap(ShareHelper.scaleBitmap(overlay, activity.screenWidth, activity.maxImageHeight));
        activity.imageEditor.invalidate();
        activity.imageEditor.enableTouch(true);
        activity.mainLayout.setOnTouchListener(null);
        activity.imageEditor.setMODE(1);
        activity.imageEditor.invalidate();

        // set progress for brushSizeSeekBar
        activity.brushSizeSeekBar.setProgress(activity.imageEditor.getOffset() + 150);

        // set progress for the radius seekbar
        activity.sizeSeekBar.setProgress(18);

        // set progress for thresholdSeekBar
        activity.thresholdSeekBar.setProgress(20);

        // Old children are removed and the scale is reset to 1 so the new views start unzoomed.
        // The overlay is added first, so the editor draws on top of it.
        activity.mainLayout.removeAllViews();
        activity. mainLayout. setScaleX(1.0F);
        activity. mainLayout. setScaleY(1.0F);
        activity. mainLayout. addView(activity.overlayImage);
        activity. mainLayout. addView(activity.imageEditor);
        activity.imageEditor.invalidate();
        activity.overlayImage.setVisibility(View.GONE);

        activity.imageEditor.setUndoRedoListener(new EraserBgUndoRedoListener(activity));
        // Recycling frees the preview's pixels, so EraserBgActivity.previewBitmap must not be
        // drawn after this point.
        EraserBgActivity.previewBitmap.recycle();
        activity.imageEditor.setActionListener(new EraserBgActionListener(activity));
    }
}
