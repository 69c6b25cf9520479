/*
 * Cuts the subject out of a photo and lets the user refine, recolour, re-background and save the
 * result. onCreate wires the views and, about a second later, calls runSegmentation once on the
 * static originalBitmap; the outcome goes to listener objects that receive this activity. The
 * smoothing seek bar feeds sourceBitmap through processBlurPreview, which uses createBlurMasks on
 * a worker thread and puts the result in mainImage and processedBitmap. Static bitmaps carry
 * images to and from EraserBgActivity, whose result comes back with request code 1024. Saving
 * first bakes any colour filter into mainImage with clearColorFilter, then writes the shown bitmap
 * in SaveImageTask.
 */
package com.syvatro.backgroundchanger.changephotobackground.autocut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.CrashLogger;
import app.image.ShareHelper;
import app.ads.AdManager;
import app.autocut.listeners.ColorFilterSeekBarListener;
import app.autocut.listeners.DialogDismissClickListener;
import app.autocut.listeners.DismissAndFinishClickListener;
import app.autocut.listeners.DismissAndSaveClickListener;
import app.autocut.listeners.RemoveBgAddBackgroundClickListener;
import app.autocut.listeners.RemoveBgFailureListener;
import app.autocut.listeners.RemoveBgFirstClickListener;
import app.autocut.listeners.RemoveBgRunnable;
import app.autocut.listeners.RemoveBgSaveClickListener;
import app.autocut.listeners.RemoveBgSecondClickListener;
import app.autocut.listeners.RemoveBgSegmentationSuccessListener;
import app.autocut.listeners.RemoveBgThirdClickListener;
import app.autocut.listeners.ShowAdjustPanelClickListener;
import app.autocut.listeners.ShowEffectPanelClickListener;
import app.autocut.listeners.ShowSavedPhotoAltCallback;
import app.autocut.listeners.ShowSavedPhotoCallback;
import app.autocut.listeners.crash.CrashHandler;
import app.autocut.listeners.shared.SharedBitmapHolder;
import com.photo.editor.app.autocut.storage.ImageSaver;
import app.photo.editor.tools.MultiTouchListener;
import com.syvatro.backgroundchanger.changephotobackground.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemoveBgActivity extends Activity {
    /**
     * Static, so it outlives this instance. onActivityResult reads it only after an OK result for
     * request 1024, copying it into sourceBitmap and showing it.
     */
    public static Bitmap importedBitmap;
    /**
     * Position, from 1 to 6, in the background cycle of the imageViewBg click handler. It is reset
     * to 1 both here and in onCreate.
     */
    public static int backgroundIndex;
    /**
     * Static input image. runSegmentation does nothing while it is null, and the original-image
     * button hands it to the eraser screen.
     */
    public static Bitmap originalBitmap;
    /**
     * Last bitmap the smoothing path displayed: sourceBitmap itself at progress 0, otherwise the
     * blur result. That result is null when the work failed.
     */
    public static Bitmap processedBitmap;
    public View brightnessIndicator;
    public LinearLayout brightnessLayout;
    public TextView brightnessText;
    public ImageView brightnessIcon;
    public ImageView backgroundCoverImage;
    public ImageView backgroundImage;
    public InterstitialAd adHandle;
    /**
     * Filled by SaveImageTask from mainImage's drawable just before writing, and shared through
     * SharedBitmapHolder.
     */
    public Bitmap currentBitmap;
    public ImageView mainImage;
    public Context context;
    public View contrastIndicator;
    public LinearLayout contrastLayout;
    public TextView contrastText;
    public ImageView contrastIcon;
    /**
     * Set to originalBitmap in onCreate and used there only as a non-null gate for the delayed
     * segmentation. runSegmentation then replaces it with a copy fitted to mainImage.
     */
    public Bitmap scaledBitmap;
    public View saturationIndicator;
    public LinearLayout saturationLayout;
    public TextView saturationText;
    public ImageView saturationIcon;
    public View exposureIndicator;
    public LinearLayout exposureLayout;
    public TextView exposureText;
    public ImageView exposureIcon;
    public View hueIndicator;
    public LinearLayout hueLayout;
    public TextView hueText;
    public ImageView hueIcon;
    public ImageView wingsImage;
    public RelativeLayout loadingLayout;
    public RoundedFrameLayout refreshButtonContainer;

    public View divider;
    /**
     * Image that both the smoothing seek bar and the current-image eraser button work from.
     * onActivityResult replaces it with importedBitmap.
     */
    public Bitmap sourceBitmap;

    public SeekBar smoothSeekBar;
    public SeekBar adjustSeekBar;
    /**
     * Width and height that the background images are decoded to. availableHeight is the display
     * height minus 120 dp, as converted by ShareHelper.dpToPx.
     */
    public int screenWidth;
    public int availableHeight;
    /**
     * Cleared before the first segmentation runs, so the delayed runnable in onCreate starts it at
     * most once.
     */
    public boolean processPending = true;

    public String savedImagePath;

    /**
     * When it equals 2, an OK result with any request code other than 1024 is read as a picked
     * image Uri for wingsImage.
     */
    public int pickMode = 1;

    /**
     * Taken from the launching Intent's "openFrom" extra. onCreate calls equalsIgnoreCase on it
     * directly, so the extra must be present.
     */
    public String openFrom;

    /**
     * A new analyzer is built on every runSegmentation call.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    public boolean isPng = true;

    static {
        backgroundIndex = 1;
    }

    /**
     * Needs mainImage to be laid out, because it sizes scaledBitmap from the view's current width
     * and height. The analysis itself runs on the full originalBitmap and finishes asynchronously,
     * so nothing is returned here; success and failure reach the two listener objects.
     */
    public static void runSegmentation(final RemoveBgActivity removeBgActivity) {
        if (originalBitmap != null) {
            int imageWidth = removeBgActivity.mainImage.getWidth();
            int imageHeight = removeBgActivity.mainImage.getHeight();
            int bitmapWidth = originalBitmap.getWidth();
            int bitmapHeight = originalBitmap.getHeight();
            // fit the bitmap inside the image view, keeping its aspect ratio
            if (bitmapWidth >= bitmapHeight) {
                int a = (imageWidth * bitmapWidth) / bitmapWidth;
                int b = (imageWidth * bitmapHeight) / bitmapWidth;
                if (b > imageHeight) {
                    a = (imageHeight * a) / b;
                    b = imageHeight;
                }
                imageWidth = a;
                imageHeight = b;
            } else {
                int a = (imageHeight * bitmapWidth) / bitmapHeight;
                int b = (imageHeight * bitmapHeight) / bitmapHeight;
                if (a > imageWidth) {
                    b = (imageWidth * b) / a;
                    a = imageWidth;
                }
                imageWidth = a;
                imageHeight = b;
            }

            // The final flag enables bilinear filtering. The frame below is still built from
            // originalBitmap, not from this copy.
            removeBgActivity.scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, imageWidth, imageHeight, true);
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .create();
            removeBgActivity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            boolean ready = originalBitmap != null;
            if (ready) {
                MLFrame frame = new MLFrame.Creator().setBitmap(originalBitmap).create();
                // The success and failure listeners each get this activity, so they can write its
                // fields and update its views.
                removeBgActivity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new RemoveBgSegmentationSuccessListener(removeBgActivity))
                        .addOnFailureListener(new RemoveBgFailureListener(removeBgActivity));
            } else {
                Toast.makeText(removeBgActivity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes bitmap as PNG, creating the file if needed, then has the media scanner index it and
     * shows the ad before the saved-photo callback. Any Throwable, including OutOfMemoryError,
     * ends the method with the failure toast, so the broadcast and callback only follow a
     * completed write.
     */
    public static void saveAsPng(final RemoveBgActivity removeBgActivity, File file, Bitmap bitmap) {
        try {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fop = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect, and the alpha
                // channel of a cut-out is kept.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fop);
                fop.flush();
                fop.close();

                removeBgActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                try {
                    // Exceptions from the ad call are swallowed here. They never reach the outer
                    // Throwable handler, so they cannot show the failure toast for a file that is
                    // already written.
                    AdManager.showInterstitialWithInterval(removeBgActivity, new ShowSavedPhotoCallback(removeBgActivity, file));
                } catch (Exception e) {
                }
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                // runOnUiThread lets the toast appear even when this method is called from a
                // background thread.
                removeBgActivity.runOnUiThread(() -> showFailureToast(removeBgActivity));
            }

        } catch (Throwable th) {
            removeBgActivity.runOnUiThread(() -> showFailureToast(removeBgActivity));
        }


    }

    /**
     * Same write sequence as saveAsPng, but in JPEG at quality 100 with the alternate saved-photo
     * callback. JPEG stores no alpha channel, so the transparency of a cut-out is not kept in the
     * file.
     */
    public static void saveAsJpg(final RemoveBgActivity removeBgActivity, File file, Bitmap bitmap) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fop = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop);
            fop.flush();
            fop.close();

            // Asks the media scanner to index the new file so that gallery apps can list it.
            removeBgActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            try {
                AdManager.showInterstitialWithInterval(removeBgActivity, new ShowSavedPhotoAltCallback(removeBgActivity, file));
            } catch (Exception e) {
            }
        } catch (Throwable th) {
            removeBgActivity.runOnUiThread(() -> showFailureToast(removeBgActivity));
        }
    }

    /**
     * Offers add-background, PNG and JPG options. Each listener is given the dialog so it can
     * dismiss it. The save click in onCreate opens it right after starting SaveImageTask, without
     * waiting for the task.
     */
    public static void showSaveDialog(final RemoveBgActivity removeBgActivity) {
        final Dialog dialog = new Dialog(removeBgActivity);
        // It must be requested before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_save);
        ((TextView) dialog.findViewById(R.id.btn_add_bg)).setOnClickListener(new RemoveBgAddBackgroundClickListener(removeBgActivity, dialog));
        ((TextView) dialog.findViewById(R.id.btn_save_png)).setOnClickListener(new RemoveBgSaveClickListener(removeBgActivity, dialog));
        ((TextView) dialog.findViewById(R.id.btn_save_jpg)).setOnClickListener(new DismissAndSaveClickListener(removeBgActivity, dialog));
        // Set before show() so the animation applies when the window opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }

    public static void showFailureToast(final RemoveBgActivity removeBgActivity) {
        Toast.makeText(removeBgActivity.getApplicationContext(), removeBgActivity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns what the view currently draws, so its size is the view's size and any colour filter
     * is baked in. clearColorFilter depends on this. Returns null if rendering throws.
     */
    public static Bitmap captureViewBitmap(final ImageView view) {
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public void updateAdjustTab() {
        if (brightnessIndicator.getVisibility() == View.VISIBLE) {
            // Every tab uses the same range. Progress 100 of 200 puts the thumb at the centre
            // whenever the tab changes.
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            CrashLogger.tintImage(this, R.color.mainColor, brightnessIcon);
            CrashLogger.tintImage(this, R.color.iconColor, contrastIcon);
            CrashLogger.tintImage(this, R.color.iconColor, saturationIcon);
            CrashLogger.tintImage(this, R.color.iconColor, exposureIcon);
            CrashLogger.tintImage(this, R.color.iconColor, hueIcon);
            CrashLogger.tintText(this, R.color.mainColor, brightnessText);
            CrashLogger.tintText(this, R.color.iconColor, contrastText);
            CrashLogger.tintText(this, R.color.iconColor, saturationText);
            CrashLogger.tintText(this, R.color.iconColor, exposureText);
            CrashLogger.tintText(this, R.color.iconColor, hueText);
        } else if (contrastIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            CrashLogger.tintImage(this, R.color.iconColor, brightnessIcon);
            CrashLogger.tintImage(this, R.color.mainColor, contrastIcon);
            CrashLogger.tintImage(this, R.color.iconColor, saturationIcon);
            CrashLogger.tintImage(this, R.color.iconColor, exposureIcon);
            CrashLogger.tintImage(this, R.color.iconColor, hueIcon);
            CrashLogger.tintText(this, R.color.iconColor, brightnessText);
            CrashLogger.tintText(this, R.color.mainColor, contrastText);
            CrashLogger.tintText(this, R.color.iconColor, saturationText);
            CrashLogger.tintText(this, R.color.iconColor, exposureText);
            CrashLogger.tintText(this, R.color.iconColor, hueText);
        } else if (saturationIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            CrashLogger.tintImage(this, R.color.iconColor, brightnessIcon);
            CrashLogger.tintImage(this, R.color.iconColor, contrastIcon);
            CrashLogger.tintImage(this, R.color.mainColor, saturationIcon);
            CrashLogger.tintImage(this, R.color.iconColor, exposureIcon);
            CrashLogger.tintImage(this, R.color.iconColor, hueIcon);
            CrashLogger.tintText(this, R.color.iconColor, brightnessText);
            CrashLogger.tintText(this, R.color.iconColor, contrastText);
            CrashLogger.tintText(this, R.color.mainColor, saturationText);
            CrashLogger.tintText(this, R.color.iconColor, exposureText);
            CrashLogger.tintText(this, R.color.iconColor, hueText);
        } else if (exposureIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            CrashLogger.tintImage(this, R.color.iconColor, brightnessIcon);
            CrashLogger.tintImage(this, R.color.iconColor, contrastIcon);
            CrashLogger.tintImage(this, R.color.iconColor, saturationIcon);
            CrashLogger.tintImage(this, R.color.mainColor, exposureIcon);
            CrashLogger.tintImage(this, R.color.iconColor, hueIcon);
            CrashLogger.tintText(this, R.color.iconColor, brightnessText);
            CrashLogger.tintText(this, R.color.iconColor, contrastText);
            CrashLogger.tintText(this, R.color.iconColor, saturationText);
            CrashLogger.tintText(this, R.color.mainColor, exposureText);
            CrashLogger.tintText(this, R.color.iconColor, hueText);
        } else if (hueIndicator.getVisibility() == View.VISIBLE) {
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            CrashLogger.tintImage(this, R.color.iconColor, brightnessIcon);
            CrashLogger.tintImage(this, R.color.iconColor, contrastIcon);
            CrashLogger.tintImage(this, R.color.iconColor, saturationIcon);
            CrashLogger.tintImage(this, R.color.iconColor, exposureIcon);
            CrashLogger.tintImage(this, R.color.mainColor, hueIcon);
            CrashLogger.tintText(this, R.color.iconColor, brightnessText);
            CrashLogger.tintText(this, R.color.iconColor, contrastText);
            CrashLogger.tintText(this, R.color.iconColor, saturationText);
            CrashLogger.tintText(this, R.color.iconColor, exposureText);
            CrashLogger.tintText(this, R.color.mainColor, hueText);
        }
    }

    /**
     * Returns two masks of the cut-out's shape, both the size of innerRegion. Index 0 is the
     * blurred mask shrunk by px on each side, and index 1 is it grown by px. For 500x400 with px =
     * 10, the inner copy is 480x380 drawn at (10,10), and the outer is 520x420 drawn at (-10,-10)
     * and clipped to 500x400. Width and height must each exceed 2*px, or the shrinking step gets a
     * size of zero or less.
     */
    public Bitmap[] createBlurMasks(final Bitmap innerRegion, final int px) {
        Bitmap mask = Bitmap.createBitmap(innerRegion.getWidth(), innerRegion.getHeight(), innerRegion.getConfig());
        // Drawing an alpha-only bitmap paints it in the Paint's colour, black by default, wherever
        // alpha is set. So only the subject's coverage, blurred by px, lands in mask.
        Bitmap alpha = innerRegion.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(mask);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(px, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alpha, 0.0f, 0.0f, paint);
        Bitmap[] result = new Bitmap[2];
        Bitmap inner_mask = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        Bitmap scaled_mask = Bitmap.createScaledBitmap(mask, mask.getWidth() - px * 2, mask.getHeight() - px * 2, true);
        Canvas cCanvas = new Canvas();
        cCanvas.setBitmap(inner_mask);
        // Offsetting by px centres the smaller copy, so the mask edge moves inward by about px.
        cCanvas.drawBitmap(scaled_mask, px, px, null);
        result[0] = inner_mask;
        Bitmap outer_mask = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        Bitmap scaled_mask2 = Bitmap.createScaledBitmap(mask, mask.getWidth() + px * 2, mask.getHeight() + px * 2, true);
        Canvas cCanvas2 = new Canvas();
        cCanvas2.setBitmap(outer_mask);
        // Offsetting by -px centres the larger copy, so the edge moves outward by about px and the
        // overflow is cropped.
        cCanvas2.drawBitmap(scaled_mask2, -px, -px, null);
        result[1] = outer_mask;
        return result;
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while loading. Every call with true must
     * be followed by one with false, or the screen stays untouchable.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a modal progress dialog and does the pixel work on a new thread. The result is handed
     * over through holder and applied only when the dialog is dismissed. Both callers pass
     * sourceBitmap as cutout, so the image is redrawn only within its own shape. A failure leaves
     * null, which clears mainImage.
     */
    public void processBlurPreview(final Bitmap cutout, final int radius) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.Processing_image), true);
        progressDialog.setCancelable(false);
        final Bitmap[] holder = new Bitmap[1];
        new Thread(new Runnable() {
            public void run() {
                Bitmap result;
                try {
                    Bitmap softened = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), cutout.getConfig());
                    Bitmap square = Bitmap.createScaledBitmap(RemoveBgActivity.this.sourceBitmap, cutout.getWidth(), cutout.getHeight(), false);
                    Bitmap[] masks = createBlurMasks(cutout, radius);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(softened);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    // First pass: SRC_IN keeps the source image only where the outer, grown mask
                    // has alpha, scaled by that alpha.
                    canvas.drawBitmap(masks[1], 0.0f, 0.0f, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(square, 0.0f, 0.0f, paint);
                    result = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), cutout.getConfig());
                    canvas = new Canvas();
                    canvas.setBitmap(result);
                    paint = new Paint();
                    paint.setAntiAlias(true);
                    // Second pass: the softened image is kept only inside the inner, shrunk mask.
                    // Its blurred rim becomes the fading alpha edge of the result.
                    canvas.drawBitmap(masks[0], 0.0f, 0.0f, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(softened, 0.0f, 0.0f, paint);
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    result = null;
                }
                // holder is written before dismiss() is called, so the listener reads the finished
                // value.
                holder[0] = result;
                progressDialog.dismiss();
            }
        }).start();
        // Registering after start() still catches the dismissal. Dialog.dismiss from another
        // thread is run on the main thread, which stays busy in this method until it returns.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                RemoveBgActivity.this.mainImage.setImageBitmap(RemoveBgActivity.processedBitmap = holder[0]);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void hideIndicators() {
        brightnessIndicator.setVisibility(View.INVISIBLE);
        contrastIndicator.setVisibility(View.INVISIBLE);
        exposureIndicator.setVisibility(View.INVISIBLE);
        hueIndicator.setVisibility(View.INVISIBLE);
        saturationIndicator.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void clearColorFilter() {
        if (brightnessIndicator.getVisibility() == View.VISIBLE) {
            Bitmap bm = captureViewBitmap(mainImage);
            mainImage.setColorFilter(null);
            mainImage.setImageBitmap(bm);
        } else if (contrastIndicator.getVisibility() == View.VISIBLE) {
            Bitmap bm = captureViewBitmap(mainImage);
            mainImage.setColorFilter(null);
            mainImage.setImageBitmap(bm);
        } else if (saturationIndicator.getVisibility() == View.VISIBLE) {
            Bitmap bm = captureViewBitmap(mainImage);
            mainImage.setColorFilter(null);
            mainImage.setImageBitmap(bm);
        } else if (exposureIndicator.getVisibility() == View.VISIBLE) {
            Bitmap bm = captureViewBitmap(mainImage);
            mainImage.setColorFilter(null);
            mainImage.setImageBitmap(bm);
        } else if (hueIndicator.getVisibility() == View.VISIBLE) {
            Bitmap bm = captureViewBitmap(mainImage);
            mainImage.setColorFilter(null);
            mainImage.setImageBitmap(bm);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            if (importedBitmap != null) {
                sourceBitmap = importedBitmap;
                mainImage.setImageBitmap(importedBitmap);
            }
        } else if (resultCode == Activity.RESULT_OK && pickMode == 2) {
            try {
                Uri selectedImage = data.getData();
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                wingsImage.setImageBitmap(bitmap);
                wingsImage.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override

    public void onBackPressed() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A transparent window background, a full-screen layout and bottom gravity let dialog_exit
        // draw its own panel at the bottom.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_exit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        TextView tvDiscard = (TextView) dialog.findViewById(R.id.textViewDiscard);
        tvCancel.setOnClickListener(new DialogDismissClickListener(dialog));
        tvDiscard.setOnClickListener(new DismissAndFinishClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window features must be requested before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_remove_bg);
        this.openFrom = getIntent().getStringExtra("openFrom");
        // Replaces the process-wide default handler each time this activity is created, and hands
        // it this instance.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        context = this;
        scaledBitmap = originalBitmap;
        // The one-second delay, followed by a post to mainImage, runs segmentation after the view
        // has a size. mainImage is only assigned further down, but that happens long before this
        // runnable runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RemoveBgActivity.this.mainImage.post(new Runnable() {
                    public void run() {
                        if (RemoveBgActivity.this.processPending && RemoveBgActivity.this.scaledBitmap != null) {
                            RemoveBgActivity.this.processPending = false;
                            RemoveBgActivity.runSegmentation(RemoveBgActivity.this);
                        }
                    }
                });
            }
        }, 1000);
        mainImage = (ImageView) findViewById(R.id.imageViewBackground);
        RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.mContentRootView);
        loadingLayout = (RelativeLayout) findViewById(R.id.relative_layout_loading);
        // Posting to mainImage defers RemoveBgRunnable until the view has been attached and laid
        // out.
        mainImage.post(new RemoveBgRunnable(this));

        this.divider = findViewById(R.id.vLine);
        this.wingsImage = (ImageView) findViewById(R.id.imageViewWings);
        this.refreshButtonContainer = (RoundedFrameLayout) findViewById(R.id.refresh_button_container);

        this.wingsImage.setVisibility(View.GONE);
        this.mainImage.setOnTouchListener(new MultiTouchListener());
        // The close button reuses onBackPressed, so it shows the same exit confirmation.
        findViewById(R.id.imageViewCloseWings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoveBgActivity.this.onBackPressed();
            }
        });
        backgroundCoverImage = (ImageView) findViewById(R.id.imageViewBackgroundCover);
        backgroundImage = (ImageView) findViewById(R.id.imageViewBg);

        smoothSeekBar = (SeekBar) findViewById(R.id.seekBarSmooth);
        // There is no cut-out to soften until segmentation has delivered one.
        if (sourceBitmap != null)
            processBlurPreview(sourceBitmap, smoothSeekBar.getProgress());
        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 skips the blur: sourceBitmap is shown as it is and becomes
                // processedBitmap.
                if (progress == 0) {
                    // The assignment sets the static field and passes the same bitmap to
                    // setImageBitmap.
                    mainImage.setImageBitmap(RemoveBgActivity.processedBitmap = sourceBitmap);
                } else {
                    processBlurPreview(sourceBitmap, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        this.screenWidth = width;
        this.availableHeight = height - ShareHelper.dpToPx(this, 120.0f);
        // Starting at 1 matches the tbg2 cover loaded just below, and the click cycle returns to
        // tbg2 at index 1.
        backgroundIndex = 1;
        if (this.openFrom.equalsIgnoreCase("openFromRemove")) {
            this.refreshButtonContainer.setVisibility(View.VISIBLE);
            this.wingsImage.setVisibility(View.GONE);
            this.backgroundCoverImage.setImageBitmap(ShareHelper.loadScaledBitmap(this, R.drawable.tbg2, this.screenWidth, this.availableHeight));
        }

        // clearColorFilter runs first so the saved bitmap includes the adjustment. SaveImageTask
        // then reads mainImage's drawable in the background.
        findViewById(R.id.imageViewSaveWings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoveBgActivity.this.clearColorFilter();
                new SaveImageTask().execute();
                if (RemoveBgActivity.this.openFrom.equalsIgnoreCase("openFromRemove")) {
                    showSaveDialog(RemoveBgActivity.this);
                }
            }
        });

        findViewById(R.id.linearLayoutCurrentImage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The bitmap travels through a static field, not the Intent. Request code 1024 is
                // what onActivityResult checks, and the activity starts only after the ad step
                // calls onFinished.
                EraserBgActivity.previewBitmap = RemoveBgActivity.this.sourceBitmap;
                final Intent intent = new Intent(RemoveBgActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                AdManager.showInterstitialWithInterval(RemoveBgActivity.this, new AdManager.AdCallback() {
                    public void onFinished() {
                        RemoveBgActivity.this.startActivityForResult(intent, 1024);
                    }
                });
            }
        });

        findViewById(R.id.linearLayoutOriginalImage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same handoff as the current-image button, but with the untouched originalBitmap,
                // so the eraser starts from the unsegmented input.
                EraserBgActivity.previewBitmap = RemoveBgActivity.originalBitmap;
                final Intent intent = new Intent(RemoveBgActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                AdManager.showInterstitialWithInterval(RemoveBgActivity.this, new AdManager.AdCallback() {
                    public void onFinished() {
                        RemoveBgActivity.this.startActivityForResult(intent, 1024);
                    }
                });
            }
        });

        // Each tap advances one step and wraps: 1 to tbg1, 2 to tbg, 3 to tbg3, 4 to tbg4, 5 to
        // tbg5, and 6 back to tbg2 with the index at 1. A value outside 1 to 6 changes no
        // background.
        findViewById(R.id.imageViewBg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (RemoveBgActivity.backgroundIndex == 1) {
                    RemoveBgActivity.backgroundIndex = 2;
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(null);
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(ShareHelper.loadScaledBitmap(RemoveBgActivity.this, R.drawable.tbg1, RemoveBgActivity.this.screenWidth, RemoveBgActivity.this.availableHeight));
                    RemoveBgActivity.this.backgroundImage.setImageResource(R.drawable.tbg1);
                } else if (RemoveBgActivity.backgroundIndex == 2) {
                    RemoveBgActivity.backgroundIndex = 3;
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(null);
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(ShareHelper.loadScaledBitmap(RemoveBgActivity.this, R.drawable.tbg, RemoveBgActivity.this.screenWidth, RemoveBgActivity.this.availableHeight));
                    RemoveBgActivity.this.backgroundImage.setImageResource(R.drawable.tbg);
                } else if (RemoveBgActivity.backgroundIndex == 3) {
                    RemoveBgActivity.backgroundIndex = 4;
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(null);
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(ShareHelper.loadScaledBitmap(RemoveBgActivity.this, R.drawable.tbg3, RemoveBgActivity.this.screenWidth, RemoveBgActivity.this.availableHeight));
                    RemoveBgActivity.this.backgroundImage.setImageResource(R.drawable.tbg3);
                } else if (RemoveBgActivity.backgroundIndex == 4) {
                    RemoveBgActivity.backgroundIndex = 5;
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(null);
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(ShareHelper.loadScaledBitmap(RemoveBgActivity.this, R.drawable.tbg4, RemoveBgActivity.this.screenWidth, RemoveBgActivity.this.availableHeight));
                    RemoveBgActivity.this.backgroundImage.setImageResource(R.drawable.tbg4);
                } else if (RemoveBgActivity.backgroundIndex == 5) {
                    RemoveBgActivity.backgroundIndex = 6;
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(null);
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(ShareHelper.loadScaledBitmap(RemoveBgActivity.this, R.drawable.tbg5, RemoveBgActivity.this.screenWidth, RemoveBgActivity.this.availableHeight));
                    RemoveBgActivity.this.backgroundImage.setImageResource(R.drawable.tbg5);
                } else if (RemoveBgActivity.backgroundIndex == 6) {
                    RemoveBgActivity.backgroundIndex = 1;
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(null);
                    RemoveBgActivity.this.backgroundCoverImage.setImageBitmap(ShareHelper.loadScaledBitmap(RemoveBgActivity.this, R.drawable.tbg2, RemoveBgActivity.this.screenWidth, RemoveBgActivity.this.availableHeight));
                    RemoveBgActivity.this.backgroundImage.setImageResource(R.drawable.tbg2);
                }
                // Every tap hides the picked wings image, whatever the index.
                RemoveBgActivity.this.wingsImage.setVisibility(View.GONE);
            }
        });


        LinearLayout adjustLayout = (LinearLayout) findViewById(R.id.linearLayoutAdjust);
        brightnessIcon = (ImageView) findViewById(R.id.img_brightness);
        contrastIcon = (ImageView) findViewById(R.id.img_contrast);
        saturationIcon = (ImageView) findViewById(R.id.img_saturation);
        exposureIcon = (ImageView) findViewById(R.id.img_exposure);
        hueIcon = (ImageView) findViewById(R.id.img_hue);
        brightnessText = (TextView) findViewById(R.id.textViewBrightness);
        contrastText = (TextView) findViewById(R.id.textViewContrast);
        saturationText = (TextView) findViewById(R.id.textViewSaturation);
        exposureText = (TextView) findViewById(R.id.textViewExposure);
        hueText = (TextView) findViewById(R.id.textViewHue);
        adjustSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust);
        brightnessLayout = (LinearLayout) findViewById(R.id.ll_img_brightness);
        contrastLayout = (LinearLayout) findViewById(R.id.ll_img_contrast);
        saturationLayout = (LinearLayout) findViewById(R.id.ll_img_saturation);
        exposureLayout = (LinearLayout) findViewById(R.id.ll_img_exposure);
        hueLayout = (LinearLayout) findViewById(R.id.ll_img_hue);
        brightnessIndicator = findViewById(R.id.indicator_brightness);
        contrastIndicator = findViewById(R.id.indicator_contrast);
        saturationIndicator = findViewById(R.id.indicator_saturation);
        exposureIndicator = findViewById(R.id.indicator_exposure);
        hueIndicator = findViewById(R.id.indicator_hue);
        // The seek bar and five tab listeners receive this activity, so they can use its indicator
        // and icon fields and methods such as hideIndicators and updateAdjustTab.
        adjustSeekBar.setOnSeekBarChangeListener(new ColorFilterSeekBarListener(this));
        brightnessLayout.setOnClickListener(new ShowAdjustPanelClickListener(this));
        contrastLayout.setOnClickListener(new ShowEffectPanelClickListener(this));
        saturationLayout.setOnClickListener(new RemoveBgFirstClickListener(this));
        exposureLayout.setOnClickListener(new RemoveBgSecondClickListener(this));
        hueLayout.setOnClickListener(new RemoveBgThirdClickListener(this));
        // Order matters: the filter is cleared while no tab has been chosen yet, then brightness
        // is made visible so that updateAdjustTab selects it with range 200 and progress 100.
        clearColorFilter();
        brightnessIndicator.setVisibility(View.VISIBLE);
        updateAdjustTab();
        if (adjustSeekBar.getVisibility() != View.VISIBLE) {
            adjustSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onPreExecute blocks touches, doInBackground writes the image, and onPostExecute always
     * unblocks. This keeps the paired setLoading calls balanced on every path.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        public SaveImageTask() {
        }

        @Override
        public String doInBackground(Void... params) {
            String filePath = null;
            try {
                // mainImage must hold a BitmapDrawable. Only IOException is caught here, so a
                // missing or different drawable throws out of the method.
                BitmapDrawable drawable = (BitmapDrawable) RemoveBgActivity.this.mainImage.getDrawable();
                RemoveBgActivity.this.currentBitmap = drawable.getBitmap();
                SharedBitmapHolder.bitmap = RemoveBgActivity.this.currentBitmap;
                // The name follows the pattern yyyyMMdd_HHmmss, 8 digits, an underscore and 6
                // digits. Locale.ENGLISH keeps the digits ASCII on any device, and two saves
                // within the same second produce the same name string.
                filePath = ImageSaver.save(RemoveBgActivity.this, SharedBitmapHolder.bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null).getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return filePath;
        }

        @Override
        public void onPostExecute(String path) {
            // Runs even when the write failed, so the screen never stays untouchable. A null path
            // means the save threw IOException.
            RemoveBgActivity.this.setLoading(false);
            if (path == null) {
                Toast.makeText(RemoveBgActivity.this.getApplicationContext(), R.string.Something_went_wrong, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            RemoveBgActivity.this.setLoading(true);
        }
    }
}
