/*
 * Robolectric tests for RemoveBgActivity, opened the way StartAutoCutActivity opens it. setUp
 * resets the shared statics, puts a red-on-white picture in originalBitmap and waits past the
 * delayed segmentation, so most tests begin with the cut-out already shown. waitUntil runs the
 * main looper until a worker thread's result arrives. The tests cover edge smoothing, the five
 * colour adjustment matrices, background cycling, the eraser round trip, saving and its failure
 * toast, add-background, the discard dialog and how the picture is fitted to the view.
 */
package com.syvatro.backgroundchanger.changephotobackground.autocut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.mlsdk.common.MLFrame;
import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.SavePhotoActivity;
import com.syvatro.backgroundchanger.changephotobackground.SetNewBackgroundImageActivity;
import com.syvatro.backgroundchanger.changephotobackground.SmoothCropedPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.autocut.listeners.RemoveBgFailureListener;
import app.autocut.listeners.RemoveBgSegmentationSuccessListener;
import app.autocut.listeners.SaveImageRunnable;
import app.autocut.listeners.shared.SharedBitmapHolder;

/**
 * The auto-cut screen as StartAutoCutActivity opens it: the picked picture in
 * RemoveBgActivity.originalBitmap and "openFrom" = "openFromRemove".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveBgTest {
    /**
     * The picked picture, kept to check that "edit original" still hands over this same object.
     */
    Bitmap picture;
    RemoveBgActivity activity;

    /** A red block on a white ground. */
    static Bitmap subjectOnWhite() {
        // The red block covers x 60 to 139 and y 100 to 199; EraserBgTest builds on the same
        // picture.
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 60; x < 140; x++) {
            for (int y = 100; y < 200; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        return picture;
    }

    @Before
    public void setUp() {
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        SmoothCropedPhotoActivity.processedBitmap = null;
        RemoveBgActivity.importedBitmap = null;
        // Set before the activity is built, since the screen reads originalBitmap as it starts.
        RemoveBgActivity.originalBitmap = picture = subjectOnWhite();
        Intent intent = new Intent().putExtra("openFrom", "openFromRemove");
        activity = Robolectric.buildActivity(RemoveBgActivity.class, intent).setup().get();
        // Past the screen's delayed segmentation start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Runs the main looper until a worker thread's result has arrived. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the assertion fails; each round
        // idles the looper so posted results land.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void segmentationForegroundReplacesThePicture() throws Exception {
        StartAutoCutTest.screenshot(activity, "autocut-2-cut");
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        Bitmap cut = shown(activity.mainImage);
        // The cut-out becomes the screen's sourceBitmap and the shared holder's bitmap, all the
        // same object.
        assertSame(activity.sourceBitmap, cut);
        assertSame(cut, SharedBitmapHolder.bitmap);
        // The white ground becomes fully transparent and the red block stays exact.
        assertEquals(Color.TRANSPARENT, cut.getPixel(5, 5));
        assertEquals(Color.RED, cut.getPixel(100, 150));
        // No edge softening ran before there was a cut-out.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void unreadableFrameShowsFail() {
        // The analyser and listeners as runSegmentation joins them, given a frame with no picture.
        activity.segmentationAnalyzer.asyncAnalyseFrame(new MLFrame.Creator().create())
                .addOnSuccessListener(new RemoveBgSegmentationSuccessListener(activity))
                .addOnFailureListener(new RemoveBgFailureListener(activity));
        // Idling delivers the listener callbacks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smoothBarSoftensTheEdgeAndZeroShowsItSharp() throws Exception {
        Bitmap cut = activity.sourceBitmap;
        activity.smoothSeekBar.setProgress(8);
        // Smoothing runs off the main thread, so the wait ends when a different bitmap is shown.
        waitUntil(() -> activity.mainImage.getDrawable() instanceof BitmapDrawable
                && shown(activity.mainImage) != cut);
        Bitmap soft = shown(activity.mainImage);
        assertSame(soft, RemoveBgActivity.processedBitmap);
        StartAutoCutTest.screenshot(activity, "autocut-4-smooth");
        // x = 61 is one pixel inside the block's left edge at 60, so smoothing gives it partial
        // alpha; the centre at x = 100 stays opaque.
        int edge = Color.alpha(soft.getPixel(61, 150));
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
        assertEquals(255, Color.alpha(soft.getPixel(100, 150)));

        // Zero switches straight back to the sharp cut-out with no wait.
        activity.smoothSeekBar.setProgress(0);
        assertSame(cut, shown(activity.mainImage));
        // The picked picture stays the one "edit original" opens.
        assertSame(picture, RemoveBgActivity.originalBitmap);
    }

    @Test
    public void eachAdjustTabIsHighlightedAndItsBarResetsToTheMiddle() throws Exception {
        int[] tabs = {R.id.ll_img_brightness, R.id.ll_img_contrast, R.id.ll_img_saturation,
                R.id.ll_img_exposure, R.id.ll_img_hue};
        View[] indicators = {activity.brightnessIndicator, activity.contrastIndicator,
                activity.saturationIndicator, activity.exposureIndicator, activity.hueIndicator};
        TextView[] texts = {activity.brightnessText, activity.contrastText, activity.saturationText,
                activity.exposureText, activity.hueText};
        int main = activity.getColor(R.color.mainColor);
        for (int i = 0; i < tabs.length; i++) {
            // The bar is moved off the middle first, so the reset to 100 on each tab click is
            // visible.
            activity.adjustSeekBar.setProgress(160);
            activity.findViewById(tabs[i]).performClick();
            assertEquals(100, activity.adjustSeekBar.getProgress());
            for (int j = 0; j < tabs.length; j++) {
                // Unselected indicators are INVISIBLE, not GONE.
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, indicators[j].getVisibility());
                assertEquals(i == j, texts[j].getCurrentTextColor() == main);
            }
            activity.adjustSeekBar.setProgress(40);
            // A value off the middle must give a colour filter that differs from the identity
            // matrix.
            assertFalse(matrix(activity.mainImage).equals(new ColorMatrix()));
        }
        StartAutoCutTest.screenshot(activity, "autocut-3-hue");
    }

    static ColorMatrix matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix;
    }

    /** The tab's matrix at the bar's given progress. */
    float[] adjust(int tab, int progress) {
        activity.findViewById(tab).performClick();
        // A tab click resets the bar to 100, and SeekBar reports only real changes, so the bar
        // first goes to a neighbouring value to make the next call fire.
        activity.adjustSeekBar.setProgress(progress == 100 ? 99 : 100);
        activity.adjustSeekBar.setProgress(progress);
        return matrix(activity.mainImage).getArray();
    }

    static float[] scale(float s, float offset) {
        // A 4x5 row-major colour matrix with s on the red, green and blue diagonal, the offset in
        // the last column and alpha left alone.
        return new float[]{s, 0, 0, 0, offset, 0, s, 0, 0, offset, 0, 0, s, 0, offset, 0, 0, 0, 1, 0};
    }

    static float[] saturation(float s) {
        // With the luminance weights 0.3086, 0.6094 and 0.0820, which sum to 1, each row sums to
        // 1; s = 0 makes every row equal (grey) and s = 1 gives the identity.
        float r = (1 - s) * 0.3086f, g = (1 - s) * 0.6094f, b = (1 - s) * 0.0820f;
        return new float[]{r + s, g, b, 0, 0, r, g + s, b, 0, 0, r, g, b + s, 0, 0, 0, 0, 0, 1, 0};
    }

    @Test
    public void adjustmentMatricesAtTheirEndsAndMiddle() {
        float[] identity = new ColorMatrix().getArray();
        // Brightness adds progress − 100 to each channel: −100 at 0, none at 100, +100 at 200.
        assertArrayEquals(scale(1, -100), adjust(R.id.ll_img_brightness, 0), 1e-4f);
        assertArrayEquals(identity, adjust(R.id.ll_img_brightness, 100), 1e-4f);
        assertArrayEquals(scale(1, 100), adjust(R.id.ll_img_brightness, 200), 1e-4f);
        // Contrast -90 keeps a tenth of the range around mid-grey, +90 stretches it tenfold.
        assertArrayEquals(scale(0.1f, 114.75f), adjust(R.id.ll_img_contrast, 0), 1e-3f);
        assertArrayEquals(identity, adjust(R.id.ll_img_contrast, 100), 1e-4f);
        assertArrayEquals(scale(10, -1147.5f), adjust(R.id.ll_img_contrast, 200), 1e-2f);
        // Saturation from grey to four times, positive values counting three times.
        assertArrayEquals(saturation(0), adjust(R.id.ll_img_saturation, 0), 1e-4f);
        assertArrayEquals(identity, adjust(R.id.ll_img_saturation, 100), 1e-4f);
        // Centred +100 maps to 1 + 3 × 100/100 = 4, and −100 maps to 1 − 1 = 0.
        assertArrayEquals(saturation(4), adjust(R.id.ll_img_saturation, 200), 1e-4f);
        // Exposure scales by (120 + centred progress) / 100.
        assertArrayEquals(scale(0.2f, 0), adjust(R.id.ll_img_exposure, 0), 1e-4f);
        assertArrayEquals(scale(1.2f, 0), adjust(R.id.ll_img_exposure, 100), 1e-4f);
        assertArrayEquals(scale(2.2f, 0), adjust(R.id.ll_img_exposure, 200), 1e-4f);
        // Hue turns half a turn at either end; greys stay grey (each row sums to 1).
        float[] halfTurn = {-0.574f, 1.43f, 0.144f, 0, 0, 0.426f, 0.43f, 0.144f, 0, 0,
                0.426f, 1.43f, -0.856f, 0, 0, 0, 0, 0, 1, 0};
        assertArrayEquals(halfTurn, adjust(R.id.ll_img_hue, 0), 1e-4f);
        assertArrayEquals(identity, adjust(R.id.ll_img_hue, 100), 1e-4f);
        assertArrayEquals(halfTurn, adjust(R.id.ll_img_hue, 200), 1e-4f);
    }

    int centre(ImageView view) {
        Bitmap bitmap = shown(view);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void backgroundButtonCyclesThePreviewBackgrounds() {
        int[] order = {R.drawable.tbg1, R.drawable.tbg, R.drawable.tbg3, R.drawable.tbg4,
                R.drawable.tbg5, R.drawable.tbg2};
        // The screen opens on tbg2, and six taps through the list end back on it.
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tbg2).getPixel(100, 150),
                centre(activity.backgroundCoverImage));
        for (int res : order) {
            activity.findViewById(R.id.imageViewBg).performClick();
            int expected = BitmapFactory.decodeResource(activity.getResources(), res).getPixel(100, 150);
            assertEquals(expected, centre(activity.backgroundCoverImage));
            // The cover and the background view change together on every tap.
            assertEquals(expected, centre(activity.backgroundImage));
        }
    }

    @Test
    public void editButtonsOpenTheEraserAndItsResultComesBack() {
        activity.findViewById(R.id.linearLayoutCurrentImage).performClick();
        ShadowActivity.IntentForResult current = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EraserBgActivity.class.getName(), current.intent.getComponent().getClassName());
        // The eraser is started with "openFromRemoveBg", not the "openFromRemove" this screen was
        // given, and with request code 1024.
        assertEquals("openFromRemoveBg", current.intent.getStringExtra("openFrom"));
        assertEquals(1024, current.requestCode);
        // "Edit result" hands over the current cut-out; "edit original" below hands over the
        // picked picture itself.
        assertSame(activity.sourceBitmap, EraserBgActivity.previewBitmap);

        activity.findViewById(R.id.linearLayoutOriginalImage).performClick();
        ShadowActivity.IntentForResult original = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1024, original.requestCode);
        assertSame(picture, EraserBgActivity.previewBitmap);

        // The eraser's save hands its result over this way, then finishes with RESULT_OK.
        Bitmap erased = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        RemoveBgActivity.importedBitmap = erased;
        // On RESULT_OK the screen takes importedBitmap as both the shown picture and its new
        // source.
        shadowOf(activity).receiveResult(original.intent, Activity.RESULT_OK, null);
        assertSame(erased, shown(activity.mainImage));
        assertSame(erased, activity.sourceBitmap);
    }

    File savedFolder() {
        // DIRECTORY_DOWNLOADS is "Download", the same folder the smooth screen's save is checked
        // against.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.app_name));
    }

    /** Taps save and then the dialog's button; returns the result screen's intent. */
    Intent saveWith(int button) throws Exception {
        activity.findViewById(R.id.imageViewSaveWings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The save tap shows this dialog and starts writing at the same time.
        assertTrue(dialog.isShowing());
        // The tap itself writes the picture to the app's folder, behind the loading view.
        waitUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        // The picture is already on disk before any dialog button is pressed.
        assertTrue(savedFolder().list().length > 0);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // A one-element array lets the lambda store the intent it reads.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void saveWritesThePictureAsPngOrJpgAndOpensTheResult() throws Exception {
        Intent png = saveWith(R.id.btn_save_png);
        assertEquals(SavePhotoActivity.class.getName(), png.getComponent().getClassName());
        File pngFile = new File(png.getStringExtra("path"));
        assertEquals(savedFolder(), pngFile.getParentFile());
        assertTrue(pngFile.getName().endsWith(".png"));
        // PNG keeps the transparent corner of the cut-out.
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(pngFile.getPath()).getPixel(0, 0)));

        Intent jpg = saveWith(R.id.btn_save_jpg);
        assertEquals(SavePhotoActivity.class.getName(), jpg.getComponent().getClassName());
        File jpgFile = new File(jpg.getStringExtra("path"));
        assertEquals(savedFolder(), jpgFile.getParentFile());
        assertTrue(jpgFile.getName().endsWith(".jpg"));
        assertTrue(jpgFile.length() > 0);
    }

    @Test
    public void aWriteThatFailsSaysSo() throws Exception {
        Bitmap gone = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // A recycled bitmap cannot be compressed, so the runnable's write fails.
        gone.recycle();
        new SaveImageRunnable(activity, gone).run();
        // Idling delivers the failure toast posted from the runnable.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addBackgroundOpensTheNewBackgroundScreenWithThisCutOut() throws Exception {
        Intent next = saveWith(R.id.btn_add_bg);
        assertEquals(SetNewBackgroundImageActivity.class.getName(), next.getComponent().getClassName());
        Bitmap cut = shown(activity.mainImage);
        // Add background passes the cut-out through SharedBitmapHolder rather than the intent.
        assertSame(cut, SharedBitmapHolder.bitmap);
        Activity screen = Robolectric.buildActivity(SetNewBackgroundImageActivity.class, next).setup().get();
        // The new screen loads its picture after a delay, so the clock is moved one second on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(cut, shown(screen.findViewById(R.id.erased_image)));
    }

    @Test
    public void backAsksToDiscard() throws Exception {
        activity.findViewById(R.id.imageViewCloseWings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textViewCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.imageViewCloseWings).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Each close tap builds a new dialog instead of showing the old one again.
        assertNotSame(dialog, again);
        again.findViewById(R.id.textViewDiscard).performClick();
        assertTrue(activity.isFinishing());
    }

    /** scaledBitmap's size for a picture of w x h in a view of viewW x viewH. */
    int[] fit(int viewW, int viewH, int w, int h) {
        // Lays out the view at the given size so the fit reads these bounds, then reruns
        // segmentation on a blank picture of w x h.
        activity.mainImage.layout(0, 0, viewW, viewH);
        RemoveBgActivity.originalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        RemoveBgActivity.runSegmentation(activity);
        return new int[]{activity.scaledBitmap.getWidth(), activity.scaledBitmap.getHeight()};
    }

    @Test
    public void pictureFitsInsideTheViewKeepingItsShape() {
        // In a 300x200 view, 2000x1000 is limited by width: 300/2000 = 0.15 gives 300x150.
        assertArrayEquals(new int[]{300, 150}, fit(300, 200, 2000, 1000));
        // 1000x900 is limited by height: 200/900 gives 1000 × 0.222, truncated to 222.
        assertArrayEquals(new int[]{222, 200}, fit(300, 200, 1000, 900));
        // In a 200x300 view, 1000x3000 scales by 300/3000 = 0.1 to 100x300.
        assertArrayEquals(new int[]{100, 300}, fit(200, 300, 1000, 3000));
        // 900x1000 is limited by width: 200/900 gives 1000 × 0.222, truncated to 222.
        assertArrayEquals(new int[]{200, 222}, fit(200, 300, 900, 1000));
    }
}
