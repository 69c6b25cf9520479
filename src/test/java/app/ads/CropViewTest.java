/*
 * Robolectric tests, with native graphics, of CropView on a 100x100 picture in four vertical
 * bands. Mode 1 strokes erase, mode 4 strokes restore, mode 2 seeds an automatic colour removal
 * that runs off the main thread, and mode 3 draws a lasso. The tests also cover the undo history
 * and its listener calls. drag turns a list of points into down, move and up events; settle waits
 * for a pending removal; alpha reads the view's final bitmap; told records the listener calls in
 * order.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The crop view's rules on a 100x100 picture shown at its own size, so view and picture points
 * are the same.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropViewTest {

    // Columns: the seed's colour, one 30 away on each channel, a wall 31 away, the seed's colour.
    static final int SEED = 0xFF404040, NEAR = 0xFF5E5E5E, WALL = 0xFF5F5F5F;
    CropView view;
    final StringBuilder told = new StringBuilder();

    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                // The bands are columns 0-29 of the seed colour, 30-49 near it, 50-69 the wall,
                // and 70-99 the seed colour again.
                picture.setPixel(x, y, x < 30 ? SEED : x < 50 ? NEAR : x < 70 ? WALL : SEED);
            }
        }
        view = new CropView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // A radius of 5 makes a stroke along y = 50 clear roughly rows 45 to 55.
        view.setRadius(5);
        view.setUndoRedoListener(new CropView.UndoRedoListener() {
            @Override
            public void onRedoStateChanged(boolean enabled, int count) {
                told.append("redo ").append(enabled).append(' ').append(count).append(", ");
            }

            @Override
            public void onUndoStateChanged(boolean enabled, int count) {
                told.append("undo ").append(enabled).append(' ').append(count).append(", ");
            }
        });
    }

    void drag(float... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first point is a down, the last an up, and the ones between are moves, so two
            // points give a tap with no move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, action, xy[i], xy[i + 1], 0));
        }
    }

    /** Waits for a running auto removal to post its result. */
    void settle() throws InterruptedException {
        // Polls for up to 200 × 10 ms = 2 s, idling the main looper each time so that the posted
        // result gets applied; the assertion fails if work is still pending.
        for (int i = 0; i < 200 && view.isProcessing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(view.isProcessing);
    }

    int alpha(int x, int y) {
        return Color.alpha(view.getFinalBitmap().getPixel(x, y));
    }

    @Test
    public void offsetPutsTheBrushAndTheAutoPointAboveTheFinger() throws Exception {
        view.setMODE(1);
        view.setOffset(-20);
        // The drawn point is the finger's y minus the offset: a finger at y = 30 with offset -20
        // erases along y = 50 and leaves y = 30 alone.
        drag(10, 30, 90, 30);
        assertEquals(0, alpha(50, 50));
        assertEquals(255, alpha(50, 30));
        view.setMODE(2);
        view.setOffset(40);
        drag(80, 90, 80, 90);
        settle();
        // A finger at y = 90 with offset 40 puts the seed at y = 90 - 40 = 50.
        assertEquals(new Point(80, 50), CropView.seedPoint);
    }

    @Test
    public void autoCutsTheJoinedColoursWithinTheThresholdAndTheBarRedoesItFromTheSameStart()
            throws Exception {
        view.setMODE(2);
        drag(10, 50, 10, 50);
        settle();
        // At threshold 30 the seed's band and the near band join and are cleared. The wall, 31
        // away, stops the fill, so the far band of the seed colour stays.
        assertEquals(0, alpha(10, 90));
        assertEquals(0, alpha(49, 10));
        assertEquals(255, alpha(50, 10));
        assertEquals(255, alpha(90, 10));
        // As the threshold bar does on release: 31 goes through the wall to the far column.
        view.setThreshold(31);
        // settle waits only while isProcessing is true, so it is raised before the task starts.
        view.isProcessing = true;
        view.new ThresholdTask(CropView.seedPoint).execute();
        settle();
        assertEquals(0, alpha(90, 10));
        view.setThreshold(30);
        view.isProcessing = true;
        view.new ThresholdTask(CropView.seedPoint).execute();
        settle();
        // Going back to 30 restores the wall and the far band, so each run starts from the picture
        // before the removal, not from the last result.
        assertEquals(255, alpha(50, 10));
        assertEquals(0, alpha(49, 10));
    }

    @Test
    public void lassoWaitsForTheChosenCutAndCutsOnlyOnce() {
        view.setMODE(3);
        view.setInsideCut(true);
        assertEquals(-1, view.currentIndex);
        drag(20, 20, 80, 20, 80, 80, 20, 80);
        // The lasso is closed but nothing is cut yet; the view waits for the inside or outside
        // choice.
        assertTrue(view.processing);
        assertEquals(255, alpha(50, 50));
        view.setInsideCut(false);
        // Choosing outside clears everything outside the square and keeps the inside.
        assertEquals(255, alpha(50, 50));
        assertEquals(0, alpha(10, 10));
        view.setInsideCut(true);
        assertEquals(255, alpha(50, 50));
        // Choosing again cuts nothing more, and the history holds one entry at index 0.
        assertEquals(0, view.currentIndex);
    }

    @Test
    public void anEditAfterUndoDropsTheStepsAhead() {
        view.setMODE(1);
        drag(10, 10, 90, 10);
        drag(10, 50, 90, 50);
        drag(10, 90, 90, 90);
        // Undo twice as the screen does.
        view.currentIndex = 0;
        view.applyState();
        assertEquals(255, alpha(50, 50));
        told.setLength(0);
        view.setMODE(4);
        drag(10, 10, 50, 10);
        // The new stroke replaced the two undone strokes, so the history holds two entries and the
        // index is at the last one.
        assertEquals(2, view.history.size());
        assertEquals(1, view.currentIndex);
        assertEquals("undo true 2, redo false 0, ", told.toString());
        assertEquals(SEED, view.getFinalBitmap().getPixel(20, 10));
        // The restore stroke ends near x = 55, so x = 70 is still erased from the first stroke.
        assertEquals(0, alpha(70, 10));
    }
}
