/*
 * Runs a full-screen editing screen where a picture's background is erased and the cut-out is
 * returned to the caller. onCreate binds views and listeners, then after a one-second delay shows
 * a backdrop picture and starts EraserBgImageLoader on a worker thread behind a progress dialog.
 * onClick routes every tap: tool buttons switch the EraserView mode and the visible panel, undo
 * and redo step the editor's historyIndex on the UI thread and report counts to its state
 * listener, and save builds the final bitmap and finishes. While imageEditor is null, every button
 * but back only shows a warning. Static fields carry bitmaps and sizes between this screen and
 * others, and onDestroy either cancels the pending import or recycles previewBitmap.
 */
package com.syvatro.backgroundchanger.changephotobackground.autocut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.syvatro.backgroundchanger.changephotobackground.R;

import app.util.CrashLogger;
import app.image.ShareHelper;

import app.autocut.listeners.EraserBgDismissListener;
import app.autocut.listeners.EraserBgOffsetSeekBarListener;
import app.autocut.listeners.EraserBgRadiusSeekBarListener;
import app.autocut.listeners.EraserBgResultListener;
import app.autocut.listeners.EraserBgSecondOffsetSeekBarListener;
import app.autocut.listeners.EraserBgThirdOffsetSeekBarListener;
import app.autocut.listeners.EraserBgThresholdSeekBarListener;
import app.autocut.listeners.EraserBgUndoRedoListener;
import app.autocut.listeners.EraserBgImageLoader;
import app.autocut.listeners.crash.CrashHandler;
import app.autocut.listeners.eraser.view.EraserView;
import app.photo.editor.tools.MultiTouchListener;

public class EraserBgActivity extends Activity implements View.OnClickListener {

    public static BitmapShader bitmapShader;
    /**
     * Static, so it outlives finish(); save sets it to the composed result, and when opened from
     * the remove-background screen the same bitmap is also handed over through
     * RemoveBgActivity.importedBitmap.
     */
    public static Bitmap resultBitmap;
    /**
     * Static; onDestroy recycles it and clears it, except when the delayed import never ran, in
     * which case it is only cleared.
     */
    public static Bitmap previewBitmap;
    /**
     * Target size on save: the cut-out is scaled back to exactly imageWidth by imageHeight before
     * it is composed.
     */
    public static int imageHeight, imageWidth;
    /**
     * Position in the six-step backdrop cycle, 1 to 6; static, so onCreate resets it to 1 to match
     * the first backdrop it shows.
     */
    public static int backgroundIndex = 1;
    /**
     * Null until assigned outside onCreate; onClick and onDestroy both guard against that.
     */
    public EraserView imageEditor;
    public ImageView backButton, undoButton, redoButton, saveButton, backgroundView;
    public ImageView cutInButton, cutOutButton;
    public ImageView eraserIcon, autoIcon, lassoIcon, restoreIcon, zoomIcon;
    public LinearLayout eraserLayout, autoLayout, lassoLayout;
    public RelativeLayout mainLayout, loadingLayout;
    /**
     * Bounds passed to ShareHelper.loadScaledBitmap for every backdrop; maxImageHeight is the
     * screen height less 120dp.
     */
    public int maxImageHeight, screenWidth;
    /**
     * Taken from the "openFrom" intent extra; save compares it with "openFromRemoveBg", ignoring
     * case, to decide whether to hand the result back through RemoveBgActivity.
     */
    public String openFrom;
    /**
     * Chooses tbg3 over tbg2 for the first backdrop; onCreate sets it to false before the delayed
     * start reads it.
     */
    public boolean useAltBackground = true;
    public TextView eraserText, autoText, lassoText, restoreText, zoomText;
    public SeekBar brushSizeSeekBar, offsetSeekBar, sizeSeekBar, thresholdSeekBar, extractOffsetSeekBar;
    public boolean importing = false;
    /** The delayed import start, until it has run. */
    public Runnable importStart;
    /**
     * Passed as the first argument, with the rescaled cut-out, to ShareHelper.composeImage when
     * saving.
     */
    public Bitmap originalBitmap;
    public ImageView overlayImage;

    /**
     * Handles every button on the screen by view id; ids with no case fall through and do nothing.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        // The back button works before an image is loaded; every other button needs the editor and
        // stops here with a toast.
        if (imageEditor == null && view.getId() != R.id.btn_back) {
            Toast.makeText(this, getResources().getString(R.string.import_img_warning), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Cutting inside and outside only differ in the flag passed to the editor; both clear
            // any running animation on the two cut buttons.
            case R.id.imageViewCutInSide:
                imageEditor.setCutInside(true);
                cutInButton.clearAnimation();
                cutOutButton.clearAnimation();
                break;
            case R.id.imageViewCutOutSide:
                imageEditor.setCutInside(false);
                cutInButton.clearAnimation();
                cutOutButton.clearAnimation();
                break;
            case R.id.imageViewRedo:
                // The overlay goes up at once; the worker thread posts the real redo to the UI
                // thread, sleeps 500 ms and then hides the overlay, so it stays visible for about
                // half a second.
                loadingLayout.setVisibility(View.VISIBLE);


                // The thread only paces the overlay; every read and write of editor state happens
                // inside runnables posted with runOnUiThread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageEditor.isBusy = false;

                                    // Logs whether the index is already at the last history entry,
                                    // together with the current index.
                                    StringBuilder builder = new StringBuilder()
                                            .append(imageEditor.historyIndex + 1 >= imageEditor.history.size())
                                            .append(" Curindx ").append(imageEditor.historyIndex).append(" ");
                                    CrashLogger.appendSizeAndLog(imageEditor.history, builder, "testings");

                                    // Redo needs a later entry: with history size 3 and
                                    // historyIndex 1, 2 < 3 holds, so the index moves to 2; at
                                    // index 2 nothing happens.
                                    if (imageEditor.historyIndex + 1 < imageEditor.history.size()) {
                                        // The base bitmap is set before the index moves, and
                                        // refreshPreview runs after, so the preview is rebuilt for
                                        // the new index.
                                        imageEditor.setImageBitmap(imageEditor.baseBitmap);
                                        imageEditor.historyIndex++;
                                        imageEditor.refreshPreview();

                                        EraserView.UndoRedoListener listener = imageEditor.stateListener;

                                        if (listener != null) {

                                            // Undo count is historyIndex + 1 and redo count is
                                            // maskStack size minus that; with maskStack size 3 and
                                            // historyIndex now 2, undo is 3 and redo is 0.
                                            int undoSize = imageEditor.historyIndex + 1;
                                            ((EraserBgUndoRedoListener) listener).onUndoStateChanged(true, undoSize);


                                            int redoSize = imageEditor.maskStack.size() - (imageEditor.historyIndex + 1);
                                            ((EraserBgUndoRedoListener) imageEditor.stateListener).onRedoStateChanged(true, redoSize);
                                        }

                                        // When the new index is the last entry, redo is reported
                                        // again, this time as false; in the example above 2 + 1 >=
                                        // 3, so redo is turned off with a count of 0.
                                        if (imageEditor.historyIndex + 1 >= imageEditor.history.size()) {
                                            EraserView.UndoRedoListener redoListener = imageEditor.stateListener;

                                            if (redoListener != null) {

                                                int redoSize = imageEditor.maskStack.size() - (imageEditor.historyIndex + 1);
                                                ((EraserBgUndoRedoListener) redoListener).onRedoStateChanged(false, redoSize);
                                            }
                                        }
                                    }

                                }


                            });

                            // Sleeping after the post keeps the overlay up while the posted redo
                            // runs.
                            Thread.sleep(500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the overlay is hidden even when an
                        // exception was caught.
                        runOnUiThread(() -> loadingLayout.setVisibility(View.GONE));
                    }
                }).start();
                break;
            case R.id.imageViewUndo:
                // Undo mirrors redo: overlay, a posted UI-thread step, a 500 ms pause and then
                // hiding the overlay.
                loadingLayout.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageEditor.isBusy = false;
                                    // Unlike redo, the base bitmap is set before the index check,
                                    // so it is applied even when no undo step follows.
                                    imageEditor.setImageBitmap(imageEditor.baseBitmap);

                                    StringBuilder builder = new StringBuilder().append("Performing UNDO Curindx ")
                                            .append(imageEditor.historyIndex).append("  ");
                                    CrashLogger.appendSizeAndLog(imageEditor.history, builder, "testings");
                                    // The index can go down to -1; from historyIndex 0 it becomes
                                    // -1, the undo count becomes 0 and undo is turned off below.
                                    if (imageEditor.historyIndex >= 0) {
                                        imageEditor.historyIndex--;
                                        imageEditor.refreshPreview();
                                        StringBuilder indexBuilder = new StringBuilder().append(" Curindx ")
                                                .append(imageEditor.historyIndex).append("  ");
                                        CrashLogger.appendSizeAndLog(imageEditor.history, indexBuilder, "testings");
                                        EraserView.UndoRedoListener listener = imageEditor.stateListener;

                                        if (listener != null) {

                                            int undoSize = imageEditor.historyIndex + 1;
                                            ((EraserBgUndoRedoListener) listener).onUndoStateChanged(true, undoSize);

                                            // After an undo the redo count grows: with maskStack
                                            // size 3 and historyIndex now 1, the redo count is 3 -
                                            // 2 = 1.
                                            int redoSize = imageEditor.maskStack.size() - (imageEditor.historyIndex + 1);
                                            ((EraserBgUndoRedoListener) imageEditor.stateListener).onRedoStateChanged(true, redoSize);
                                        }

                                        // Past the first entry, undo is reported as false with
                                        // count historyIndex + 1, which is 0 at index -1.
                                        if (imageEditor.historyIndex < 0) {
                                            EraserView.UndoRedoListener undoListener = imageEditor.stateListener;
                                            if (undoListener != null) {
                                                ((EraserBgUndoRedoListener) undoListener).onUndoStateChanged(false, imageEditor.historyIndex + 1);
                                            }
                                        }
                                    }

                                }


                            });

                            Thread.sleep(500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(() -> loadingLayout.setVisibility(View.GONE));
                    }
                }).start();
                break;
            // Auto tool is mode 2. Like every tool but zoom, it turns editor touches back on and
            // removes the pan listener that zoom puts on mainLayout.
            case R.id.relativeLayoutAuto:
                imageEditor.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                imageEditor.setMODE(2);
                imageEditor.invalidate();

                // Passes mainColor for the chosen tool's icon and label and iconColor for the
                // other four; each tool case repeats this pattern with its own pair.
                CrashLogger.setIconTint(this, R.color.mainColor, autoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, eraserIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, lassoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, restoreIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, zoomIcon);
                CrashLogger.setTextTint(this, R.color.mainColor, autoText);
                CrashLogger.setTextTint(this, R.color.iconColor, eraserText);
                CrashLogger.setTextTint(this, R.color.iconColor, lassoText);
                CrashLogger.setTextTint(this, R.color.iconColor, restoreText);
                CrashLogger.setTextTint(this, R.color.iconColor, zoomText);

                // The bar shows the editor offset shifted by 150, so an offset of 0 shows as
                // progress 150 and an offset of -150 as 0.
                offsetSeekBar.setProgress(imageEditor.getOffset() + 150);

                eraserLayout.setVisibility(View.GONE);
                autoLayout.setVisibility(View.VISIBLE);
                lassoLayout.setVisibility(View.GONE);

                break;

            case R.id.relativeLayoutBackground:
                // Each tap shows the next backdrop and moves the index: 1 shows tbg1, 2 shows tbg,
                // 3 shows tbg3, 4 shows tbg4, 5 shows tbg5 and 6 shows tbg2, going back to 1. The
                // view is first cleared, then loaded at screen width and maxImageHeight, and the
                // drawable is passed to releaseDrawable. Any index outside 1 to 6 changes nothing.
                if (backgroundIndex == 1) {
                    backgroundIndex = 2;
                    backgroundView.setImageBitmap(null);
                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(this, R.drawable.tbg1, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(this, R.drawable.tbg1);
                } else if (backgroundIndex == 2) {

                    backgroundIndex = 3;
                    backgroundView.setImageBitmap(null);
                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(this, R.drawable.tbg, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(this, R.drawable.tbg);
                } else if (backgroundIndex == 3) {

                    backgroundIndex = 4;
                    backgroundView.setImageBitmap(null);
                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(this, R.drawable.tbg3, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(this, R.drawable.tbg3);
                } else if (backgroundIndex == 4) {

                    backgroundIndex = 5;
                    backgroundView.setImageBitmap(null);
                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(this, R.drawable.tbg4, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(this, R.drawable.tbg4);
                } else if (backgroundIndex == 5) {

                    backgroundIndex = 6;
                    backgroundView.setImageBitmap(null);
                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(this, R.drawable.tbg5, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(this, R.drawable.tbg5);

                } else if (backgroundIndex == 6) {

                    backgroundIndex = 1;
                    backgroundView.setImageBitmap(null);
                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(this, R.drawable.tbg2, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(this, R.drawable.tbg2);

                }
                break;
            // Eraser tool is mode 1 and uses the eraser panel and brush bar, with the same +150
            // mapping.
            case R.id.relativeLayoutEraser:
                imageEditor.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                imageEditor.setMODE(1);
                imageEditor.invalidate();

                CrashLogger.setIconTint(this, R.color.iconColor, autoIcon);
                CrashLogger.setIconTint(this, R.color.mainColor, eraserIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, lassoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, restoreIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, zoomIcon);
                CrashLogger.setTextTint(this, R.color.iconColor, autoText);
                CrashLogger.setTextTint(this, R.color.mainColor, eraserText);
                CrashLogger.setTextTint(this, R.color.iconColor, lassoText);
                CrashLogger.setTextTint(this, R.color.iconColor, restoreText);
                CrashLogger.setTextTint(this, R.color.iconColor, zoomText);

                brushSizeSeekBar.setProgress(imageEditor.getOffset() + 150);

                eraserLayout.setVisibility(View.VISIBLE);
                autoLayout.setVisibility(View.GONE);
                lassoLayout.setVisibility(View.GONE);

                break;
            // Lasso tool is mode 3 and shows only the lasso panel; its own extract-offset bar gets
            // the shifted offset.
            case R.id.relativeLayoutLasso:
                imageEditor.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                imageEditor.setMODE(3);
                imageEditor.invalidate();

                CrashLogger.setIconTint(this, R.color.iconColor, autoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, eraserIcon);
                CrashLogger.setIconTint(this, R.color.mainColor, lassoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, restoreIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, zoomIcon);
                CrashLogger.setTextTint(this, R.color.iconColor, autoText);
                CrashLogger.setTextTint(this, R.color.iconColor, eraserText);
                CrashLogger.setTextTint(this, R.color.mainColor, lassoText);
                CrashLogger.setTextTint(this, R.color.iconColor, restoreText);
                CrashLogger.setTextTint(this, R.color.iconColor, zoomText);

                extractOffsetSeekBar.setProgress(imageEditor.getOffset() + 150);

                eraserLayout.setVisibility(View.GONE);
                autoLayout.setVisibility(View.GONE);
                lassoLayout.setVisibility(View.VISIBLE);
                break;

            // Restore tool is mode 4 and shares the eraser panel and brush bar with the eraser
            // tool.
            case R.id.relativeLayoutRestore:
                imageEditor.setTouchEnabled(true);

                mainLayout.setOnTouchListener(null);
                imageEditor.setMODE(4);
                imageEditor.invalidate();

                CrashLogger.setIconTint(this, R.color.iconColor, autoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, eraserIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, lassoIcon);
                CrashLogger.setIconTint(this, R.color.mainColor, restoreIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, zoomIcon);
                CrashLogger.setTextTint(this, R.color.iconColor, autoText);
                CrashLogger.setTextTint(this, R.color.iconColor, eraserText);
                CrashLogger.setTextTint(this, R.color.iconColor, lassoText);
                CrashLogger.setTextTint(this, R.color.mainColor, restoreText);
                CrashLogger.setTextTint(this, R.color.iconColor, zoomText);

                brushSizeSeekBar.setProgress(imageEditor.getOffset() + 150);

                eraserLayout.setVisibility(View.VISIBLE);
                autoLayout.setVisibility(View.GONE);
                lassoLayout.setVisibility(View.GONE);

                break;

            case R.id.relativeLayoutZoom:
                // In zoom mode the editor ignores touches and all panels are hidden, so only
                // MultiTouchListener on mainLayout reacts.
                imageEditor.setTouchEnabled(false);
                // A new MultiTouchListener is attached on each tap of zoom; the other tools remove
                // it again.
                mainLayout.setOnTouchListener(new MultiTouchListener());
                // Mode 0 goes with touches off in the editor, so only the layout listener reacts
                // in this mode.
                imageEditor.setMODE(0);
                imageEditor.invalidate();

                CrashLogger.setIconTint(this, R.color.iconColor, autoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, eraserIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, lassoIcon);
                CrashLogger.setIconTint(this, R.color.iconColor, restoreIcon);
                CrashLogger.setIconTint(this, R.color.mainColor, zoomIcon);
                CrashLogger.setTextTint(this, R.color.iconColor, autoText);
                CrashLogger.setTextTint(this, R.color.iconColor, eraserText);
                CrashLogger.setTextTint(this, R.color.iconColor, lassoText);
                CrashLogger.setTextTint(this, R.color.iconColor, restoreText);
                CrashLogger.setTextTint(this, R.color.mainColor, zoomText);

                eraserLayout.setVisibility(View.GONE);
                autoLayout.setVisibility(View.GONE);
                lassoLayout.setVisibility(View.GONE);

                break;

            case R.id.save_image_btn:

                // A null final bitmap finishes at once without setResult, so the caller gets the
                // default canceled result.
                resultBitmap = imageEditor.getFinalBitmap();

                if (resultBitmap != null) {

                    try {
                        // 42dp in pixels, added on every side before scaling and cut off again
                        // afterwards.
                        int padding = ShareHelper.dpToPx(this, 42.0F);

                        // scale with a padding border, then cut the border off again
                        Bitmap paddedBitmap = ShareHelper.scaleBitmap(resultBitmap, imageWidth + padding + padding, imageHeight + padding + padding);
                        resultBitmap = paddedBitmap;

                        // Crops the padding from all four sides; with imageWidth 1000 and padding
                        // 100, a 1200-wide padded bitmap is cut from x 100 to a width of 1000.
                        Bitmap croppedBitmap = Bitmap.createBitmap(paddedBitmap, padding, padding, paddedBitmap.getWidth() - padding - padding, paddedBitmap.getHeight() - padding - padding);
                        resultBitmap = croppedBitmap;

                        // Forces the exact target size even if the crop came out a different size,
                        // with filtering on.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, imageWidth, imageHeight, true);
                        resultBitmap = scaledBitmap;


                        // Composes the cut-out with originalBitmap; the composed bitmap, not the
                        // scaled one, becomes the returned result.
                        resultBitmap = ShareHelper.composeImage(originalBitmap, scaledBitmap);

                        // Only the remove-background caller receives the bitmap through its static
                        // field; other callers read resultBitmap.
                        if (openFrom.equalsIgnoreCase("openFromRemoveBg")) {
                            RemoveBgActivity.importedBitmap = resultBitmap;
                        }
                        setResult(RESULT_OK);
                        finish();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.Something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    finish();
                }
                break;
        }
    }

    /**
     * Builds the screen and schedules the import. Window features come before setContentView, the
     * uncaught-exception handler is installed before the rest of setup, and the heavy loading
     * starts only after one second.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eraser_bg);
        // The default handler is process-wide, so it covers the loader thread and the undo and
        // redo threads too.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // May be null when the extra is absent.
        openFrom = getIntent().getStringExtra("openFrom");

        // EraserBgResultListener.INSTANCE receives the initialization callback.
        MobileAds.initialize(this, EraserBgResultListener.INSTANCE);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale_anim);

        RelativeLayout lay_seekbar = (RelativeLayout) findViewById(R.id.relativeLayoutSeekBar);

        eraserText = (TextView) findViewById(R.id.textViewEraser);
        autoText = (TextView) findViewById(R.id.textViewAuto);
        lassoText = (TextView) findViewById(R.id.textViewLasso);
        restoreText = (TextView) findViewById(R.id.textViewRestore);
        zoomText = (TextView) findViewById(R.id.textViewZoom);

        eraserIcon = (ImageView) findViewById(R.id.imageViewEraser);
        autoIcon = (ImageView) findViewById(R.id.imageViewAuto);
        lassoIcon = (ImageView) findViewById(R.id.imageViewLasso);
        restoreIcon = (ImageView) findViewById(R.id.imageViewRestore);
        zoomIcon = (ImageView) findViewById(R.id.imageViewZoom);

        loadingLayout = (RelativeLayout) findViewById(R.id.relative_layout_loading);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        autoLayout = (LinearLayout) findViewById(R.id.linearLayoutAuto);
        eraserLayout = (LinearLayout) findViewById(R.id.linearLayoutEraser);
        lassoLayout = (LinearLayout) findViewById(R.id.lay_lasso_cut);

        cutInButton = (ImageView) findViewById(R.id.imageViewCutInSide);
        cutOutButton = (ImageView) findViewById(R.id.imageViewCutOutSide);
        undoButton = (ImageView) findViewById(R.id.imageViewUndo);
        redoButton = (ImageView) findViewById(R.id.imageViewRedo);
        backButton = (ImageView) findViewById(R.id.btn_back);
        saveButton = (ImageView) findViewById(R.id.save_image_btn);

        backgroundView = (ImageView) findViewById(R.id.imageViewBackgroundCover);

        backButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Undo and redo start disabled, since nothing has been edited yet.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        cutInButton.setOnClickListener(this);
        cutOutButton.setOnClickListener(this);

        brushSizeSeekBar = (SeekBar) findViewById(R.id.seekBarBrushOffset);
        offsetSeekBar = (SeekBar) findViewById(R.id.seekBarOffset);
        extractOffsetSeekBar = (SeekBar) findViewById(R.id.seekBarExtractOffset);

        // Each listener gets this activity, so it can reach the editor and views through the
        // public fields.
        brushSizeSeekBar.setOnSeekBarChangeListener(new EraserBgOffsetSeekBarListener(this));
        offsetSeekBar.setOnSeekBarChangeListener(new EraserBgSecondOffsetSeekBarListener(this));
        extractOffsetSeekBar.setOnSeekBarChangeListener(new EraserBgThirdOffsetSeekBarListener(this));

        sizeSeekBar = (SeekBar) findViewById(R.id.seekBarSize);
        sizeSeekBar.setOnSeekBarChangeListener(new EraserBgRadiusSeekBarListener(this));

        thresholdSeekBar = (SeekBar) findViewById(R.id.seekBarThreshold);
        thresholdSeekBar.setOnSeekBarChangeListener(new EraserBgThresholdSeekBarListener(this));

        useAltBackground = false;

        // maxImageHeight is the display height less 120dp; on a 1920-pixel display at density 3
        // that is 1920 - 360 = 1560.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        maxImageHeight = screenHeight - ShareHelper.dpToPx(this, 120.0F);

        // Reset because the static field may still hold the last position from an earlier visit.
        backgroundIndex = 1;

        // Kept in importStart so onDestroy can cancel it within the first second; the runnable
        // clears the field first, which marks the import as started.
        mainLayout.postDelayed(importStart = new Runnable() {
            @Override
            public void run() {
                importStart = null;
                // With useAltBackground false the backdrop is tbg2, which matches backgroundIndex
                // 1, so the first background tap moves on to tbg1.
                if (useAltBackground) {

                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(EraserBgActivity.this, R.drawable.tbg3, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(EraserBgActivity.this, R.drawable.tbg3 );

                } else {

                    backgroundView.setImageBitmap(ShareHelper.loadScaledBitmap(EraserBgActivity.this, R.drawable.tbg2, screenWidth, maxImageHeight));
                    ShareHelper.releaseDrawable(EraserBgActivity.this, R.drawable.tbg2 );

                }


                importing = false;
                // An indeterminate dialog with an empty title that the user cannot cancel; the
                // loader thread is given it, and the dismiss listener reacts once it is dismissed.
                ProgressDialog progressDialog = ProgressDialog.show(
                        EraserBgActivity.this, "",
                        getResources().getString(R.string.importing_image), true);

                 progressDialog.setCancelable(false);
                new Thread(new EraserBgImageLoader(EraserBgActivity.this, progressDialog)).start();
                progressDialog.setOnDismissListener(new EraserBgDismissListener(EraserBgActivity.this));
            }
        }, 1000);

    }

    /**
     * Tears down in three steps: cancel or release the preview, close the editor's dialog, then
     * let the platform finish.
     */
    @Override
    public void onDestroy() {

        // Left within the first second: the import never starts, and previewBitmap is still the
        // auto-cut screen's own picture, so it is let go without being recycled.
        if (importStart != null) {
            mainLayout.removeCallbacks(importStart);
            previewBitmap = null;
        }

        // Reached only when the import had started or previewBitmap was never set; the bitmap is
        // recycled and the static field cleared.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        try {
            // The NullPointerException catch covers a null imageEditor, which is still the case if
            // the loader never assigned it.
            if (!this.isFinishing()) {
                if (imageEditor.progressDialog != null
                        && imageEditor.progressDialog.isShowing()) {
                    imageEditor.progressDialog.dismiss();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called last, after the app's own cleanup.
        super.onDestroy();
    }
}
