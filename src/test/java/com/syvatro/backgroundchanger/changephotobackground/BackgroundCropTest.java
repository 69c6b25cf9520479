/*
 * Runs the manual crop screen the way users reach it: with a picked photo's Uri from home, or
 * through the tutorial on a fresh install. start and tutorial both go through open, which waits
 * until imageLoaded is set. After that, each test presses tool buttons, sends touches through drag
 * and pinch, and reads the edited picture through shown. Undo, redo and the auto cut run on worker
 * threads, so settle sleeps in real time while idling the main looper until their results are
 * posted back. The static AdManager fields and BackgroundCropActivty's backgroundIndex and
 * resultBitmap outlive one activity, so setUp resets the ad state first.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.ads.AdManager;

/**
 * The manual crop as the home screen opens it (a picked photo's Uri as the intent's data) and as
 * the tutorial runs it on the demo image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BackgroundCropTest.DecodingMedia.class)
public class BackgroundCropTest {

    /** Robolectric's MediaStore hands back a blank 100x100 bitmap; this decodes the Uri's data. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Used for every MediaStore.Images.Media.getBitmap call during these tests, through the
         * shadows entry on the class.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Try-with-resources closes the stream; a stream that is not an image decodes to null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    // The photo's halves; they differ by 0x44 on green, beyond the default threshold of 30.
    static final int LEFT = 0xFFCC3333, RIGHT = 0xFFCC7733;
    /**
     * Set afresh in setUp for each test.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Statics survive from one test to the next, so each test starts with no count and no
        // interstitial loaded.
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
    }

    /** An 800x600 photo, LEFT then RIGHT; the 320x350 image area scales it to 320x240. */
    Uri photo() throws IOException {
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // Fill everything with RIGHT, then paint LEFT over x 0 to 399; at the 0.4 scale the split
        // falls at x 160.
        photo.eraseColor(RIGHT);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 400; x++) {
                photo.setPixel(x, y, LEFT);
            }
        }
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri, so the resolver in DecodingMedia can open it as a stream.
        return Uri.fromFile(file);
    }

    /** A user past the tutorial, as finishing or skipping it stores, opens the crop on the Uri. */
    BackgroundCropActivty start(Uri uri) throws Exception {
        // commit writes at once, so the flag is stored before the activity reads it as it starts.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("needForTut", false).commit();
        return open(new Intent(app, BackgroundCropActivty.class).setData(uri));
    }

    /** Fresh app data: Settings' tutorial prompt, its OK, then the crop screen that it opens. */
    BackgroundCropActivty tutorial() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(settings).getNextStartedActivity());
    }

    BackgroundCropActivty open(Intent intent) throws Exception {
        BackgroundCropActivty activity = Robolectric.buildActivity(BackgroundCropActivty.class, intent)
                .setup().get();
        // Loading starts after a second and keeps its dialog up for another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 200 && !activity.imageLoaded; i++) {
            settle(20);
        }
        return activity;
    }

    /** Lets worker threads (undo, redo, auto) post back, running the main looper meanwhile. */
    static void settle(long millis) throws InterruptedException {
        // Sleeps in real time so worker threads can progress, idling the main looper every 10 ms
        // so their posts run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle catches anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One event with a finger at each (x, y) pair. */
    static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the pair order, starting at 0.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; meta state, buttons, device, edges, source and
        // flags are all 0, and both precisions are 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger down at the first point, through the others, up at the last. */
    static void drag(View view, float... xy) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, xy[0], xy[1]));
        // Skips the first and last pairs, so a two-pair drag is just a down and an up; the zoom
        // test repeats its last point to send a move there.
        for (int i = 2; i < xy.length - 2; i += 2) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]));
    }

    /** Two fingers 50 px apart move to 110 px apart. */
    static void pinch(View view) {
        // Puts pointer index 1 into the action, so the pointer down and up events refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 150, 100));
        // The gap grows from 50 to 110 px, a ratio of 2.2, which the zoom test expects as the new
        // scale.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 100, 190, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | second, 80, 100, 190, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 80, 100));
    }

    static int shown(BackgroundCropActivty activity, int x, int y) {
        // Reads the crop view's current drawable, so edits show up before any save; x and y are in
        // the 320 x 240 picture.
        return ((BitmapDrawable) activity.cropView.getDrawable()).getBitmap().getPixel(x, y);
    }

    static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, and the activity acts on release, so the
        // test calls the listener itself.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void pickedPhotoLoadsScaledToTheScreenAndShows() throws Exception {
        BackgroundCropActivty activity = start(photo());
        // Past the tutorial, the arrow stays hidden.
        assertEquals(View.GONE, activity.layArrowUp.getVisibility());
        assertTrue(activity.btnAuto.isEnabled());
        // 800 x 600 fitted into the 320 x 350 area: width is the limit, 800 × 0.4 = 320, so height
        // is 600 × 0.4 = 240.
        assertEquals(320, activity.cropView.sourceBitmap.getWidth());
        assertEquals(240, activity.cropView.sourceBitmap.getHeight());
        assertEquals(LEFT, shown(activity, 40, 120));
        assertEquals(RIGHT, shown(activity, 280, 120));
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        activity.cropView.getLocationInWindow(at);
        // Draws the whole window and checks the same pixel at the view's place in it, so the
        // picture really reaches the screen and not only the drawable.
        assertEquals(LEFT, screen.getPixel(at[0] + 40, at[1] + 120));
        AppStartTest.screenshot(activity, "crop-1-photo");
    }

    @Test
    public void withNoUriTheImportErrorShowsAndTheScreenCloses() throws Exception {
        BackgroundCropActivty activity = start(null);
        assertNull(activity.cropView);
        assertEquals(app.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eraseAndRestoreFollowTheOffsetAndRadiusBars() throws Exception {
        BackgroundCropActivty activity = start(photo());
        activity.btnErase.performClick();
        assertEquals(View.VISIBLE, activity.lay_offset_seek.getVisibility());
        // The bar starts at 225: the brush works 75 px above the finger, 20 px round.
        drag(activity.cropView, 20, 195, 100, 195);
        // The finger at y 195 puts the brush at 195 − 75 = 120; y 101 is 19 away and cleared, y 98
        // is 22 away and kept, and y 195 under the finger is left alone.
        assertEquals(0, Color.alpha(shown(activity, 60, 120)));
        assertEquals(0, Color.alpha(shown(activity, 60, 101)));
        assertEquals(LEFT, shown(activity, 60, 98));
        assertEquals(LEFT, shown(activity, 60, 195));
        // The test expects 150 to mean no offset (225 gave 75) and a radius of 3, so the stroke at
        // y 40 clears y 40 but not y 47, 7 away.
        activity.eraseSeekBar.setProgress(150);
        activity.radiusSeekBar.setProgress(3);
        drag(activity.cropView, 200, 40, 300, 40);
        assertEquals(0, Color.alpha(shown(activity, 250, 40)));
        assertEquals(RIGHT, shown(activity, 250, 47));
        activity.btnRestore.performClick();
        assertEquals(View.VISIBLE, activity.overlayImage.getVisibility());
        // Restore uses the same offset and radius: y 120 returns to LEFT, while y 104, 16 away,
        // stays cleared from the first stroke.
        drag(activity.cropView, 20, 120, 100, 120);
        assertEquals(LEFT, shown(activity, 60, 120));
        assertEquals(0, Color.alpha(shown(activity, 60, 104)));
    }

    @Test
    public void autoRemovesTheTouchedColourAndTheThresholdBarWidensIt() throws Exception {
        BackgroundCropActivty activity = start(photo());
        activity.btnAuto.performClick();
        assertEquals(View.VISIBLE, activity.lay_threshold_seek.getVisibility());
        // A tap at (40, 195) falls in the LEFT half, which goes; RIGHT differs by 0x44 = 68,
        // beyond the threshold, so it stays.
        drag(activity.cropView, 40, 195, 40, 195);
        settle(300);
        assertEquals(0, Color.alpha(shown(activity, 10, 230)));
        assertEquals(RIGHT, shown(activity, 280, 120));
        // Threshold 100 takes in the other half too, from the same touch.
        release(activity.thresholdSeekBar, 90);
        settle(300);
        assertEquals(0, Color.alpha(shown(activity, 280, 120)));
    }

    @Test
    public void lassoKeepsWhatIsInsideOrOutsideAsChosen() throws Exception {
        BackgroundCropActivty activity = start(photo());
        activity.btnLasso.performClick();
        activity.lassoSeekBar.setProgress(150);
        // A square from (20, 20) to (100, 100); the shown picture does not change until a side is
        // chosen.
        drag(activity.cropView, 20, 20, 100, 20, 100, 100, 20, 100);
        assertEquals(LEFT, shown(activity, 60, 60));
        activity.rel_inside_cut.performClick();
        assertEquals(0, Color.alpha(shown(activity, 60, 60)));
        assertEquals(RIGHT, shown(activity, 250, 200));
        // A second square from (200, 20) to (300, 100); outside cut keeps only its inside, so
        // (150, 60), LEFT that was outside the first square, goes too.
        drag(activity.cropView, 200, 20, 300, 20, 300, 100, 200, 100);
        activity.rel_outside_cut.performClick();
        assertEquals(RIGHT, shown(activity, 250, 60));
        assertEquals(0, Color.alpha(shown(activity, 250, 200)));
        assertEquals(0, Color.alpha(shown(activity, 150, 60)));
    }

    @Test
    public void zoomPinchesAndDragsThePictureWhileDrawingIsOff() throws Exception {
        BackgroundCropActivty activity = start(photo());
        activity.btnZoom.performClick();
        // The finger moves from (40, 150) to (60, 180), so the layout shifts by (20, 30), and the
        // picture's pixels stay as they were.
        drag(activity.mainLayout, 40, 150, 60, 180, 60, 180);
        assertEquals(20f, activity.mainLayout.getTranslationX(), 0.01f);
        assertEquals(30f, activity.mainLayout.getTranslationY(), 0.01f);
        assertEquals(LEFT, shown(activity, 50, 90));
        pinch(activity.mainLayout);
        assertEquals(2.2f, activity.mainLayout.getScaleX(), 0.01f);
        // Back on a brush, the radius is divided by the zoom so it looks the same on screen.
        activity.btnErase.performClick();
        // The default 20 px radius over a zoom of 2.2 is about 9.1, kept as 9.
        assertEquals(9, activity.cropView.brushSize);
    }

    /** Presses undo or redo and waits for its worker; checks the counts beside both buttons. */
    static void press(BackgroundCropActivty activity, View button, String undos, String redos)
            throws Exception {
        button.performClick();
        // Undo and redo finish on a worker, so 700 ms of settling comes before the counts are
        // read.
        settle(700);
        assertEquals(undos, activity.undoText.getText().toString());
        assertEquals(redos, activity.redoText.getText().toString());
    }

    @Test
    public void undoAndRedoStepThroughTheEditsAndStopAtEitherEnd() throws Exception {
        BackgroundCropActivty activity = start(photo());
        activity.btnErase.performClick();
        activity.eraseSeekBar.setProgress(150);
        // With no offset, these strokes clear rows 60 and 180 in the LEFT half.
        drag(activity.cropView, 20, 60, 100, 60);
        drag(activity.cropView, 20, 180, 100, 180);
        assertEquals("2", activity.undoText.getText().toString());
        assertFalse(activity.btnRedo.isEnabled());
        // Undo moves one step from the undo count to the redo count; at 0 undos the button is
        // disabled, and another press changes nothing.
        press(activity, activity.btnUndo, "1", "1");
        assertEquals(LEFT, shown(activity, 60, 180));
        assertEquals(0, Color.alpha(shown(activity, 60, 60)));
        assertTrue(activity.btnRedo.isEnabled());
        press(activity, activity.btnUndo, "0", "2");
        assertFalse(activity.btnUndo.isEnabled());
        press(activity, activity.btnUndo, "0", "2");
        assertEquals(LEFT, shown(activity, 60, 60));
        press(activity, activity.btnRedo, "1", "1");
        press(activity, activity.btnRedo, "2", "0");
        assertFalse(activity.btnRedo.isEnabled());
        press(activity, activity.btnRedo, "2", "0");
        assertEquals(0, Color.alpha(shown(activity, 60, 180)));
        // After two edits and redoing all of them, the index points at the second step, counting
        // from 0.
        assertEquals(1, activity.cropView.currentIndex);
    }

    @Test
    public void backgroundButtonCyclesThePreviews() throws Exception {
        BackgroundCropActivty activity = start(photo());
        int[] seen = new int[6];
        for (int i = 0; i < 6; i++) {
            seen[i] = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getPixel(5, 5);
            activity.btnBg.performClick();
            // backgroundIndex is static; each press moves it through 2 to 6 and the sixth press
            // returns it to 1, so six presses bring back the first preview.
            assertEquals(i == 5 ? 1 : i + 2, BackgroundCropActivty.backgroundIndex);
        }
        assertEquals(seen[0], ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getPixel(5, 5));
        assertNotEquals(seen[0], seen[1]);
    }

    @Test
    public void saveHandsTheFullSizeCutOutToTheSmoothScreen() throws Exception {
        BackgroundCropActivty activity = start(photo());
        activity.btnErase.performClick();
        drag(activity.cropView, 20, 195, 100, 195);
        activity.btnSave.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmoothCropedPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The cut-out is handed over in a static field, at the same 320 x 240 as the scaled
        // picture.
        Bitmap result = BackgroundCropActivty.resultBitmap;
        assertEquals(320, result.getWidth());
        assertEquals(240, result.getHeight());
        // The stroke at y 195 with the 75 px offset cleared row 120, while row 200 was never
        // touched.
        assertEquals(0, Color.alpha(result.getPixel(60, 120)));
        assertEquals(LEFT, result.getPixel(60, 200));
        activity.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tutorialWalksTheToolsInOrderAndEndsOnAPinch() throws Exception {
        BackgroundCropActivty activity = tutorial();
        assertNotNull(activity.cropView);
        // In the tutorial, every tool starts disabled and the arrow points at btnUp.
        assertEquals(View.VISIBLE, activity.layArrowUp.getVisibility());
        for (View tool : new View[] {activity.btnAuto, activity.btnErase, activity.btnRestore,
                activity.btnLasso, activity.btnZoom, activity.btnBack, activity.btnSave}) {
            assertFalse(tool.isEnabled());
        }
        AppStartTest.screenshot(activity, "crop-2-tutorial");
        activity.btnUp.performClick();
        // No frames are drawn here: run the panel's slide to its end as a device would.
        Animation slide = activity.rel_up_btns.getAnimation();
        // One sample at the start and one 400 ms later carry the animation past its end, the point
        // the test expects to enable btnAuto.
        slide.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        slide.getTransformation(AnimationUtils.currentAnimationTimeMillis() + 400, new Transformation());
        assertTrue(activity.btnAuto.isEnabled());
        activity.btnAuto.performClick();
        // Each finished step enables only the next tool: auto, then lasso, erase, restore and
        // zoom, and the tool just used turns off.
        drag(activity.cropView, 10, 90, 10, 90);
        settle(300);
        assertTrue(activity.btnLasso.isEnabled());
        assertFalse(activity.btnAuto.isEnabled());
        activity.btnLasso.performClick();
        drag(activity.cropView, 20, 95, 100, 95, 100, 175, 20, 175);
        // After the lasso, rel_instr asks the user to choose inside or outside.
        assertEquals(View.VISIBLE, activity.rel_instr.getVisibility());
        activity.rel_inside_cut.performClick();
        assertTrue(activity.btnErase.isEnabled());
        activity.btnErase.performClick();
        drag(activity.cropView, 150, 200, 200, 200);
        assertTrue(activity.btnRestore.isEnabled());
        activity.btnRestore.performClick();
        drag(activity.cropView, 150, 200, 200, 200);
        assertTrue(activity.btnZoom.isEnabled());
        activity.btnZoom.performClick();
        pinch(activity.mainLayout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> ok = new ArrayList<>();
        // The dialog's OK is found by its text among the dialog's views.
        dialog.getWindow().getDecorView().findViewsWithText(ok, app.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertFalse(activity.preferences.getBoolean("needForTut", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringTheTutorialOffersToSkip() throws Exception {
        BackgroundCropActivty activity = tutorial();
        // Back during the tutorial asks first and does not finish the screen.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        // Accepting the skip stores needForTut as false, as finishing the tutorial does, and
        // closes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.preferences.getBoolean("needForTut", true));
        assertTrue(activity.isFinishing());
    }
}
