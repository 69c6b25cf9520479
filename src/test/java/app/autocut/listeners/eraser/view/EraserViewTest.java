/*
 * Drives the eraser view the way a finger would and reads back what it erased. Each test builds
 * the view through show, sends one-finger strokes through touch, and reads each result with alpha
 * from the view's final bitmap, in picture pixels. The listener that show installs appends every
 * undo and redo notice to told, so a test can compare the whole run of states as one string. The
 * tests also read and set view fields such as history, historyIndex, processing and progressDialog
 * directly.
 */
package app.autocut.listeners.eraser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The eraser view's rules, on a 100 x 100 picture shown at twice its size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserViewTest {
    EraserView view;
    /**
     * Shared by every view this test builds: a second show call in the same test adds a listener
     * that writes to this same builder, and nothing clears it.
     */
    final StringBuilder told = new StringBuilder();

    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // 100 picture pixels in 200 view pixels, so one picture pixel spans two view pixels.
        show(picture, 200);
    }

    void show(Bitmap picture, int size) {
        // Each call builds a new activity and view and replaces the field; the view from setUp is
        // simply dropped.
        view = new EraserView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setImageBitmap(picture);
        // The laid-out size against the picture's size sets the scale the touch points pass
        // through.
        view.layout(0, 0, size, size);
        // Mode 1 is the brush every test starts from; tests switch to 0, the zoom mode, or to 2,
        // auto, where they need it.
        view.setMODE(1);
        view.setRadius(3);
        view.setUndoRedoListener(new EraserView.UndoRedoListener() {
            public void onUndoStateChanged(boolean enabled, int count) {
                told.append("undo ").append(enabled).append(count).append(' ');
            }

            public void onRedoStateChanged(boolean enabled, int count) {
                told.append("redo ").append(enabled).append(count).append(' ');
            }
        });
    }

    /** One finger through the view's points (x0, y0, x1, y1, ...); whether the view took it. */
    boolean touch(float... xy) {
        // One base time; event i is stamped t + i, so successive events are 2 ms apart.
        long t = SystemClock.uptimeMillis();
        boolean taken = true;
        for (int i = 0; i < xy.length; i += 2) {
            // Down at the first pair, up at the last, moves between; a lone pair would send only a
            // down, because the first check wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The compound &= still evaluates its right side, so every event is sent even after
            // one is refused, and the result is false if any was.
            taken &= view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        return taken;
    }

    int alpha(int x, int y) {
        return Color.alpha(view.getFinalBitmap().getPixel(x, y));
    }

    @Test
    public void theBrushMeetsThePictureThroughTheViewsScaleAndSitsOffsetAboveTheFinger() {
        view.setOffset(20);
        // The three-pixel radius decides the checks below: (51, 61) is about 1.4 away and cleared,
        // (55, 60) is 5 away and (50, 70) is 10 away, and both stay opaque.
        touch(100, 140, 100, 140);
        // (100, 140 - 20) on the view is (50, 60) on the picture; radius 3 is in picture pixels.
        assertEquals(0, alpha(50, 60));
        assertEquals(0, alpha(51, 61));
        assertEquals(255, alpha(55, 60));
        assertEquals(255, alpha(50, 70));
        // One stroke enables undo with a count of one, and redo stays off with zero.
        assertEquals("undo true1 redo false0 ", told.toString());
    }

    @Test
    public void touchesAreLeftAloneWhenDisabledInZoomAndWhileAutoRuns() {
        view.enableTouch(false);
        assertFalse(touch(100, 100, 120, 100));
        view.enableTouch(true);
        view.setMODE(0);
        assertFalse(touch(100, 100, 120, 100));
        view.setMODE(1);
        // While processing is set, the view still claims the events but does not erase: (50, 50)
        // lies under this stroke, which maps to picture (50, 50) through (60, 50), and it stays
        // opaque.
        view.processing = true;
        assertTrue(touch(100, 100, 120, 100));
        // With no lasso drawn, a cut has nothing to cut.
        view.setCutInside(true);
        assertEquals(255, alpha(50, 50));
        assertEquals(0, view.history.size());
    }

    @Test
    public void anEditAfterUndoDropsTheStepsPastIt() {
        // With no offset, these strokes land on picture rows 10 and 50, from x 10 to 30.
        touch(20, 20, 60, 20);
        touch(20, 100, 60, 100);
        // Back one step, as the undo button does.
        view.setImageBitmap(view.baseBitmap);
        view.historyIndex--;
        view.refreshPreview();
        assertEquals(255, alpha(20, 50));
        // Lands on picture row 90 in place of the undone row-50 step, so history stays at two
        // entries and the index at 1.
        touch(20, 180, 60, 180);
        assertEquals(2, view.history.size());
        assertEquals(1, view.historyIndex);
        assertEquals(0, alpha(20, 10));
        assertEquals(255, alpha(20, 50));
        assertEquals(0, alpha(20, 90));
        assertTrue(told.toString().endsWith("undo true2 redo false0 "));
    }

    @Test
    public void autoCutsOnlyTheJoinedColoursWithinTheThreshold() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                // A near red (20 off) joined to the touched red, then a blue wall, then red again.
                picture.setPixel(x, y, x < 20 ? 0xFFEB0000 : x < 40 ? Color.RED : x < 60 ? Color.BLUE : Color.RED);
            }
        }
        // At 100 view pixels, view and picture pixels match one to one.
        show(picture, 100);
        view.setMODE(2);
        view.setThreshold(10);
        touch(30, 50, 30, 50);
        // The dialog is up straight after the touch, so the cut finishes later, off this call; the
        // loop allows up to about 3 s and idles the main looper so results posted back from that
        // work are applied.
        assertTrue(view.progressDialog.isShowing());
        for (int i = 0; i < 300 && view.processing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(view.progressDialog.isShowing());
        assertEquals(0, alpha(30, 50));
        assertEquals(255, alpha(10, 50));
        assertEquals(255, alpha(50, 50));
        assertEquals(255, alpha(80, 50));
    }
}
