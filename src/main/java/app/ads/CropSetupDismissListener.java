/*
 * Finishes crop-screen setup once the loading dialog closes. It aborts with a toast when the
 * import failed; otherwise it builds the crop view and a tinted preview overlay from
 * originalBitmap, resets the seek bars and layout, wires undo/redo, and picks the tutorial or the
 * plain action listener. It depends on importPending and originalBitmap having been set
 * beforehand, as ImageLoadRunnable does.
 */
package app.ads;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;
import com.syvatro.backgroundchanger.changephotobackground.R;

// Setup Crop Screen Dismiss Listener
public class CropSetupDismissListener implements DialogInterface.OnDismissListener {

    public final BackgroundCropActivty activity;

    public CropSetupDismissListener(final BackgroundCropActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.imageLoaded = true;
        // importPending is set on a missing URI, a null decode or any load error; in that case the
        // screen closes without building any views.
        if (activity.importPending) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.cropView = new CropView(activity);
        activity.overlayImage = new ImageView(activity);
        activity.cropView.setImageBitmap(activity.originalBitmap);

        // A fresh bitmap of equal size and config receives the original plus a full-canvas green
        // wash at alpha 80 of 255, so the overlay keeps its own pixels.
        Bitmap mutableBitmap = Bitmap.createBitmap(activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight(), activity.originalBitmap.getConfig());
        Canvas canvas = new Canvas(mutableBitmap);
        Paint greenOverlay = new Paint();
        greenOverlay.setColor(Color.GREEN);
        greenOverlay.setAlpha(80);
        canvas.drawBitmap(activity.originalBitmap, 0.0f, 0.0f, null);
        canvas.drawPaint(greenOverlay);

        activity.overlayImage.setImageBitmap(mutableBitmap);
        activity.cropView.setTouchEnabled(false);
        activity.cropView.setMODE(0);
        activity.cropView.invalidate();
        activity.eraseSeekBar.setProgress(225);
        activity.radiusSeekBar.setProgress(18);
        activity.thresholdSeekBar.setProgress(20);
        RelativeLayout mainRelParent = (RelativeLayout) activity.findViewById(R.id.main_rel_parent);
        RelativeLayout.LayoutParams imageViewForgroundSize = (RelativeLayout.LayoutParams) mainRelParent.getLayoutParams();
        activity.mainLayout.removeAllViews();
        activity.mainLayout.setScaleX(1.0f);
        activity.mainLayout.setScaleY(1.0f);
        // The overlay is added before cropView, so cropView draws above it.
        activity.mainLayout.addView(activity.overlayImage);
        activity.mainLayout.addView(activity.cropView);
        // Reapplying the unchanged params requests a new layout pass after the children were
        // replaced.
        mainRelParent.setLayoutParams(imageViewForgroundSize);
        activity.cropView.invalidate();
        activity.overlayImage.setVisibility(View.GONE);
        activity.cropView.setUndoRedoListener(new UndoRedoHandler(activity));
        // After recycling, originalBitmap cannot be drawn or read again.
        activity.originalBitmap.recycle();
        if (activity.needTutorial) {
            activity.cropView.setActionListener(new CropActionListener(activity));
        } else {
            activity.cropView.setActionListener(new CropVisibilityListener(activity));
        }

    }
}
