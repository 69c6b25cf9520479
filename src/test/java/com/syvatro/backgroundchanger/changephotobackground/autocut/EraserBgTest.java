/*
 * Robolectric tests for EraserBgActivity, opened the way RemoveBgActivity opens it. setUp builds
 * the auto-cut screen on a red block on white with a darker lower band, then clicks "edit result"
 * and keeps the intent-for-result. open() builds the eraser from that intent and waits through its
 * delayed import. Touches are given in picture coordinates: at() adds the 42 dp margin and applies
 * the preview scale, and alpha() reads the editor's final bitmap at the same point. A test-wide
 * uncaught-exception handler records failures on worker threads, and the @After method fails the
 * test if one occurred.
 */
package com.syvatro.backgroundchanger.changephotobackground.autocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.backgroundchanger.changephotobackground.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdManager;
import app.image.ShareHelper;

/**
 * The eraser as the auto-cut screen opens it: its "edit result" button puts the cut picture in
 * EraserBgActivity.previewBitmap and starts the eraser for result 1024.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserBgTest {
    /**
     * Fills the block's lower band, x 60 to 139 and y 170 to 199, so a colour threshold can tell
     * it from the plain red above.
     */
    static final int DARK_RED = 0xFFC80000;
    RemoveBgActivity removeBg;
    ShadowActivity.IntentForResult opened;
    EraserBgActivity eraser;
    /**
     * Captured when each test instance is made, and restored in noThreadFailed.
     */
    Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * The last exception any thread left unhandled during the test.
     */
    Throwable uncaught;

    /** A red block whose lower part is a darker red, on white. */
    static Bitmap picture() {
        // A 200x300 white picture with red over x 60 to 139 and y 100 to 199; the loop below
        // repaints the block's last 30 rows.
        Bitmap picture = RemoveBgTest.subjectOnWhite();
        for (int x = 60; x < 140; x++) {
            for (int y = 170; y < 200; y++) {
                picture.setPixel(x, y, DARK_RED);
            }
        }
        return picture;
    }

    @Before
    public void setUp() throws Exception {
        // The screens' crash handler hands on to this one, as it would to the system's.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught = e);
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        RemoveBgActivity.importedBitmap = null;
        RemoveBgActivity.originalBitmap = picture();
        removeBg = Robolectric.buildActivity(RemoveBgActivity.class,
                new Intent().putExtra("openFrom", "openFromRemove")).setup().get();
        // Two seconds of clock take the auto-cut screen past its delayed segmentation, so the
        // "edit result" button hands over a cut picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        removeBg.findViewById(R.id.linearLayoutCurrentImage).performClick();
        opened = shadowOf(removeBg).getNextStartedActivityForResult();
    }

    /** Undo and redo time their cover on a worker thread, which must leave views to the UI thread. */
    @After
    public void noThreadFailed() {
        // The system handler is restored before the assert, so a failing test does not leave this
        // one installed.
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
        assertNull(uncaught);
    }

    /** Starts the eraser and waits through its delayed import. */
    void open() throws Exception {
        eraser = Robolectric.buildActivity(EraserBgActivity.class, opened.intent).setup().get();
        // 1100 ms passes the eraser's delayed import; the wait then ends once the editor exists or
        // the screen finishes because of an import error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RemoveBgTest.waitUntil(() -> eraser.imageEditor != null || eraser.isFinishing());
    }

    @Test
    public void leavingWithinTheFirstSecondImportsNothingAndKeepsTheAutoCutPicture() {
        // The screen is destroyed before the delayed import runs; no import dialog may appear for
        // it and the auto-cut screen's bitmap must stay usable.
        EraserBgActivity left = Robolectric.buildActivity(EraserBgActivity.class, opened.intent).setup()
                .pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getOwnerActivity() == left));
        assertFalse(removeBg.sourceBitmap.isRecycled());
    }

    /** The preview's scale: the padded picture shrunk to fit the screen. */
    float scale() {
        // For example, if the margin came to 42 px, padded would be 200 + 84 = 284, and a
        // 142-px-wide editor bitmap would give a scale of 0.5.
        int padded = EraserBgActivity.imageWidth + 2 * ShareHelper.dpToPx(eraser, 42);
        return eraser.imageEditor.sourceBitmap.getWidth() / (float) padded;
    }

    /** The editor's point over the picture's point (x, y); the editor draws its bitmap 1:1. */
    float at(int v) {
        // With those numbers, at(100) = (100 + 42) × 0.5 = 71; negative values land in the margin,
        // so at(-20) = 11.
        return (v + ShareHelper.dpToPx(eraser, 42)) * scale();
    }

    /** One finger through the picture's points (x0, y0, x1, y1, ...), sent to view. */
    void stroke(View view, int... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is DOWN and the last is UP; the DOWN test comes first, so a stroke of
            // one point sends DOWN only, and two identical points make a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, at(xy[i]), at(xy[i + 1]), 0));
        }
        // Runs the work the editor posted while drawing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edited picture's alpha at the picture's point (x, y). */
    int alpha(int x, int y) {
        // The float position is cut to an int, so neighbouring picture points can read the same
        // editor pixel.
        return Color.alpha(eraser.imageEditor.getFinalBitmap().getPixel((int) at(x), (int) at(y)));
    }

    /** The tool's icon and text in the main colour, its panel (if any) the only one shown. */
    void assertSelected(int icon, int text, View panel) {
        int main = eraser.getColor(R.color.mainColor);
        // PorterDuffColorFilter equality compares colour and mode, so this checks the tint itself
        // and not just that a filter is set.
        assertEquals(new PorterDuffColorFilter(main, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) eraser.findViewById(icon)).getColorFilter());
        assertEquals(main, ((TextView) eraser.findViewById(text)).getCurrentTextColor());
        // Passing null, as for zoom, means all three panels must be GONE.
        for (View each : new View[] {eraser.eraserLayout, eraser.autoLayout, eraser.lassoLayout}) {
            assertEquals(each == panel ? View.VISIBLE : View.GONE, each.getVisibility());
        }
    }

    @Test
    public void thePictureShowsWithItsMarginOverThePreviewBackground() throws Exception {
        open();
        StartAutoCutTest.screenshot(eraser, "eraser-1-open");
        Bitmap screen = Bitmap.createBitmap(eraser.getWindow().getDecorView().getWidth(),
                eraser.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole window into a bitmap so the check sees the editor and the background
        // view together.
        eraser.getWindow().getDecorView().draw(new Canvas(screen));
        int[] origin = new int[2];
        eraser.imageEditor.getLocationInWindow(origin);
        // The picture's subject, and its margin left clear over the background.
        assertEquals(Color.RED, screen.getPixel(origin[0] + (int) at(100), origin[1] + (int) at(120)));
        Bitmap background = BitmapFactory.decodeResource(eraser.getResources(), R.drawable.tbg2);
        // Two pixels into the editor lies in the clear margin, where the background image shows
        // through.
        assertEquals(background.getPixel(100, 150), screen.getPixel(origin[0] + 2, origin[1] + 2));
        assertEquals(0, alpha(-20, -20));
        // imageWidth and imageHeight hold the imported picture's own size, without the margin.
        assertEquals(200, EraserBgActivity.imageWidth);
        assertEquals(300, EraserBgActivity.imageHeight);
        assertEquals(View.VISIBLE, eraser.eraserLayout.getVisibility());
        assertFalse(eraser.undoButton.isEnabled());
        assertFalse(eraser.redoButton.isEnabled());
    }

    @Test
    public void withNoPictureTheImportErrorShowsAndTheScreenCloses() throws Exception {
        // With no preview picture, the import shows its error and the screen finishes without
        // creating an editor.
        EraserBgActivity.previewBitmap = null;
        open();
        assertEquals(eraser.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertTrue(eraser.isFinishing());
        assertNull(eraser.imageEditor);
    }

    @Test
    public void eraserAndRestoreBrushesFollowTheirBars() throws Exception {
        open();
        eraser.findViewById(R.id.relativeLayoutEraser).performClick();
        assertSelected(R.id.imageViewEraser, R.id.textViewEraser, eraser.eraserLayout);
        // The brush 30 px above the finger, radius 2 + 3.
        eraser.brushSizeSeekBar.setProgress(150 + 30);
        eraser.sizeSeekBar.setProgress(3);
        stroke(eraser.imageEditor, 80, 150, 120, 150);
        assertEquals(255, alpha(100, 150));
        // An offset of 30 editor pixels is 30 / scale picture pixels, so the stroke at y = 150
        // erases the row that far above, while y = 150 itself keeps full alpha.
        assertEquals(0, alpha(100, (int) (150 - 30 / scale())));
        assertEquals(255, alpha(100, (int) (150 - 30 / scale()) + 12));

        eraser.findViewById(R.id.relativeLayoutRestore).performClick();
        assertSelected(R.id.imageViewRestore, R.id.textViewRestore, eraser.eraserLayout);
        // Offset back to zero and a wide brush, so a restore stroke along y = 120 covers the line
        // erased above.
        eraser.brushSizeSeekBar.setProgress(150);
        eraser.sizeSeekBar.setProgress(30);
        stroke(eraser.imageEditor, 80, 120, 120, 120);
        assertEquals(255, alpha(100, (int) (150 - 30 / scale())));
        // Restore brings back the picture only: its cleared ground stays clear.
        stroke(eraser.imageEditor, 40, 120, 45, 120);
        assertEquals(0, alpha(40, 120));
    }

    @Test
    public void autoCutsTheTouchedColourAndTheThresholdBarRedoesIt() throws Exception {
        open();
        eraser.findViewById(R.id.relativeLayoutAuto).performClick();
        assertSelected(R.id.imageViewAuto, R.id.textViewAuto, eraser.autoLayout);
        // Two identical points make a tap on the plain red, which starts the colour cut on a
        // worker thread.
        stroke(eraser.imageEditor, 100, 120, 100, 120);
        RemoveBgTest.waitUntil(() -> !eraser.imageEditor.processing);
        assertEquals(0, alpha(100, 120));
        // At the first threshold the darker band at y = 185 is not reached.
        assertEquals(255, alpha(100, 185));

        // Released at 50: threshold 60 reaches the darker red too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View bar = eraser.thresholdSeekBar;
        // The touch is placed 50/90 of the way along the track, which selects progress 50 on the
        // bar's range of 90 steps; a real touch is used because setProgress alone does not deliver
        // the release that reruns the cut.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 50 / 90f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(50, eraser.thresholdSeekBar.getProgress());
        RemoveBgTest.waitUntil(() -> !eraser.imageEditor.processing);
        assertEquals(0, alpha(100, 185));
        assertEquals(0, alpha(100, 120));
    }

    @Test
    public void lassoCutsInsideOrOutsideTheDrawnPath() throws Exception {
        open();
        eraser.findViewById(R.id.relativeLayoutLasso).performClick();
        assertSelected(R.id.imageViewLasso, R.id.textViewLasso, eraser.lassoLayout);
        // The lasso path is the rectangle x 70 to 130 by y 110 to 160; drawing it alone changes no
        // pixel.
        stroke(eraser.imageEditor, 70, 110, 130, 110, 130, 160, 70, 160);
        assertEquals(255, alpha(100, 135));
        // Cut in clears inside the path; y = 180 lies below it and stays.
        eraser.cutInButton.performClick();
        assertEquals(0, alpha(100, 135));
        assertEquals(255, alpha(100, 180));

        stroke(eraser.imageEditor, 70, 170, 130, 170, 130, 190, 70, 190);
        // Cut out clears outside the second rectangle, so (100, 180) inside stays and (65, 195)
        // outside goes.
        eraser.cutOutButton.performClick();
        assertEquals(255, alpha(100, 180));
        assertEquals(0, alpha(65, 195));
        // Each cut adds one history entry; drawing a path adds none.
        assertEquals(2, eraser.imageEditor.history.size());
    }

    @Test
    public void zoomMovesAndScalesThePictureWithoutEditingIt() throws Exception {
        open();
        eraser.findViewById(R.id.relativeLayoutZoom).performClick();
        assertSelected(R.id.imageViewZoom, R.id.textViewZoom, null);
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = b.x = 100;
        a.y = 100;
        b.y = 150;
        MotionEvent.PointerCoords[] two = {a, b};
        int[] ids = {0, 1};
        long t = SystemClock.uptimeMillis();
        eraser.mainLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, two, 0, 1, 1, 0, 0, 0, 0));
        // The index of the second pointer sits in the action's high byte (shift 8), so this is
        // pointer 1 going down.
        eraser.mainLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, ids, two, 0, 1, 1, 0, 0, 0, 0));
        // obtain copies the coordinates, so changing b.y now affects only the next event: the
        // fingers go from 50 apart to 100 apart, doubling the scale.
        b.y = 200;
        eraser.mainLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_MOVE, 2, ids, two, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2f, eraser.mainLayout.getScaleX(), 0.01f);
        stroke(eraser.mainLayout, 80, 150, 100, 150, 120, 150);
        assertTrue(eraser.mainLayout.getTranslationX() != 0);
        assertEquals(255, alpha(100, 150));
        // Zoom and pan record no edit, so the history index stays -1.
        assertEquals(-1, eraser.imageEditor.historyIndex);
    }

    /** Taps undo or redo and waits for its loading cover to go. */
    void step(ImageView button) throws Exception {
        button.performClick();
        // The cover must be visible right after the tap, because undo and redo finish on a worker
        // thread.
        assertEquals(View.VISIBLE, eraser.loadingLayout.getVisibility());
        RemoveBgTest.waitUntil(() -> eraser.loadingLayout.getVisibility() == View.GONE);
    }

    @Test
    public void undoAndRedoStepThroughTheEditsAndUpdateTheirButtons() throws Exception {
        open();
        stroke(eraser.imageEditor, 80, 120, 120, 120);
        // Two separate strokes make two history steps, one on each row.
        stroke(eraser.imageEditor, 80, 150, 120, 150);
        assertTrue(eraser.undoButton.isEnabled());
        assertFalse(eraser.redoButton.isEnabled());
        step(eraser.undoButton);
        // The first undo removes only the later stroke at y = 150.
        assertEquals(0, alpha(100, 120));
        assertEquals(255, alpha(100, 150));
        assertTrue(eraser.redoButton.isEnabled());
        step(eraser.undoButton);
        assertEquals(255, alpha(100, 120));
        assertFalse(eraser.undoButton.isEnabled());
        step(eraser.redoButton);
        // Redo twice returns both strokes; the end of history disables redo and the icons change
        // to match each button's state.
        step(eraser.redoButton);
        assertEquals(0, alpha(100, 150));
        assertFalse(eraser.redoButton.isEnabled());
        assertTrue(eraser.undoButton.isEnabled());
        assertEquals(R.drawable.ic_undo_active, shadowOf(eraser.undoButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_redo1, shadowOf(eraser.redoButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBackgroundButtonCyclesThePreviewBackgrounds() throws Exception {
        open();
        // Six taps walk through the backgrounds and end on tbg2, the one the screen opened with,
        // so the cycle holds six and wraps.
        int[] order = {R.drawable.tbg1, R.drawable.tbg, R.drawable.tbg3, R.drawable.tbg4, R.drawable.tbg5, R.drawable.tbg2};
        for (int res : order) {
            eraser.findViewById(R.id.relativeLayoutBackground).performClick();
            Bitmap shown = RemoveBgTest.shown(eraser.backgroundView);
            assertEquals(BitmapFactory.decodeResource(eraser.getResources(), res).getPixel(100, 150),
                    shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }

    @Test
    public void saveReturnsTheEditedPictureAtItsSizeToTheAutoCutScreen() throws Exception {
        open();
        // Erases the row y = 120 across the block before saving.
        stroke(eraser.imageEditor, 70, 120, 130, 120);
        eraser.saveButton.performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // receiveResult matches the pending request by its intent, so the one the eraser was
        // started with is passed back.
        shadowOf(removeBg).receiveResult(opened.intent, Activity.RESULT_OK, null);
        Bitmap shown = RemoveBgTest.shown(removeBg.mainImage);
        assertSame(EraserBgActivity.resultBitmap, shown);
        // The result drops the margin and comes back at the picture's own 200x300 size.
        assertEquals(200, shown.getWidth());
        assertEquals(300, shown.getHeight());
        assertEquals(0, Color.alpha(shown.getPixel(100, 120)));
        assertEquals(Color.RED, shown.getPixel(100, 150));
        assertEquals(DARK_RED, shown.getPixel(100, 185));
        // (20, 20) was white ground that the auto-cut cleared, and it stays clear after editing.
        assertEquals(0, Color.alpha(shown.getPixel(20, 20)));
        StartAutoCutTest.screenshot(removeBg, "eraser-2-back");
    }
}
