/*
 * Exercises the screen that places the smoothed cut-out over a new background. Setup puts a 100x80
 * magenta cut-out, with one transparent pixel, into the static
 * SmoothCropedPhotoActivity.processedBitmap and then builds the screen from a plain intent; the
 * screen shows that same bitmap, so the field must be set before building. Helpers read the
 * background's centre pixel, sample a bundled drawable, send touches through
 * BackgroundCropTest.event and write solid PNGs into the cache to hand back as picks. The tests
 * cover presets, the pinch limit, saving with the logo, failed saves, and new backgrounds from the
 * gallery, the camera and a colour.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AdManager;
import widgets.color.ColorPickerDialog;

/**
 * The new background screen as "add background" on the smooth screen opens it: the smoothed
 * cut-out in SmoothCropedPhotoActivity.processedBitmap and a plain intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetNewBackgroundTest {

    /**
     * Rebuilt in setUp before every test; the activity is set up and the looper idled once, so its
     * first random background is already in place.
     */
    Application app;
    Bitmap cutout;
    SetNewBackgroundImageActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
        cutout = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.MAGENTA);
        cutout.setPixel(0, 0, Color.TRANSPARENT);
        SmoothCropedPhotoActivity.processedBitmap = cutout;
        activity = Robolectric.buildActivity(SetNewBackgroundImageActivity.class,
                new Intent(app, SetNewBackgroundImageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pixel at the middle of the bitmap imageView shows. It needs imageView to hold a
     * BitmapDrawable, which is no longer so once a colour has been chosen.
     */
    int backgroundCentre() {
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * Decodes the named bundled drawable and returns its pixel at (100,150), the sample that
     * backgrounds are compared with. The resource must be at least 101 by 151 pixels, or getPixel
     * throws.
     */
    int drawable(String name) {
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(100, 150);
    }

    /**
     * Dispatches one motion event built by BackgroundCropTest.event, with an x,y pair for each
     * pointer in index order.
     */
    static void touch(ImageView view, int action, float... xy) {
        view.dispatchTouchEvent(BackgroundCropTest.event(action, xy));
    }

    /**
     * Writes a 120x90 PNG of one colour into the cache directory and returns its file URI, to hand
     * back as a gallery pick.
     */
    Uri image(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void presetsReplaceTheRandomBackgroundAndSaveWritesThePictureWithTheLogo() throws Exception {
        // The starting background must be one of the bundled b1 to b25 drawables, found by
        // matching its centre pixel with each one's sample.
        int first = backgroundCentre();
        boolean bundled = false;
        for (int i = 1; i <= 25; i++) {
            bundled |= drawable("b" + i) == first;
        }
        assertTrue(bundled);
        assertSame(cutout, ((BitmapDrawable) activity.erasedImageView.getDrawable()).getBitmap());
        // Each of the first ten preset buttons must show the matching bN drawable; the assert
        // message names the preset that failed.
        int[] presets = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10};
        for (int i = 0; i < presets.length; i++) {
            activity.findViewById(presets[i]).performClick();
            assertEquals("b" + (i + 1), drawable("b" + (i + 1)), backgroundCentre());
        }
        // The background fits the area, keeping its 2:3 shape; the canvas takes its size.
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        // Width times 3 must equal height times 2 within 3: a 400x600 background gives 1200 and
        // 1200.
        assertEquals(shown.getWidth() * 3, shown.getHeight() * 2, 3);
        // The canvas takes its width in a later layout pass, hence the idle before comparing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown.getWidth(), activity.canvasLayout.getWidth());

        // A pinch that closes the fingers to a twentieth stops at 10%.
        touch(activity.erasedImageView, MotionEvent.ACTION_DOWN, 0, 40);
        // The action carries pointer index 1 in its index bits. The fingers start 100 px apart;
        // moving them to x 45 and 50 leaves 5 px, a twentieth, which would scale to 0.05 but is
        // held at 0.1.
        touch(activity.erasedImageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 40, 100, 40);
        touch(activity.erasedImageView, MotionEvent.ACTION_MOVE, 45, 40, 50, 40);
        assertEquals(0.1f, activity.erasedImageView.getScaleX(), 0.001f);
        touch(activity.erasedImageView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 45, 40, 50, 40);
        touch(activity.erasedImageView, MotionEvent.ACTION_UP, 45, 40);
        AppStartTest.screenshot(activity, "newbg-1-preset");

        // The last preset clicked was b10, so the saved file's top-left corner must equal b10's
        // sample and its width must equal the shown background's.
        activity.findViewById(R.id.btn_save).performClick();
        File file = SmoothCropedPhotoTest.savedFile(activity);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(drawable("b10"), saved.getPixel(2, 2));
        // The logo's 80% black panel over the background's colour.
        int bg = drawable("b10"), corner = saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2);
        // An 80% black panel keeps a fifth of each channel: a red of 200 becomes 40, allowed to
        // differ by 2 for rounding.
        assertEquals(Color.red(bg) / 5, Color.red(corner), 2);
        assertEquals(Color.green(bg) / 5, Color.green(corner), 2);
    }

    /** Taps save and waits for the save thread to close its dialog; says whether the result opened. */
    boolean save() throws Exception {
        activity.findViewById(R.id.btn_save).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Up to 100 rounds of a 50 ms sleep, about five seconds, idling the looper each time so
        // anything the save thread posts back can run.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        // Any started activity counts as the result opening; reading it consumes the queue, so
        // each call sees only what its own save started.
        return shadowOf(activity).getNextStartedActivity() != null;
    }

    @Test
    public void aFailedSaveSaysSoAndLeavesTheScreenFree() throws Exception {
        // A file stands where the folders go: the app's folder can't be made.
        File downloads = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(downloads, activity.getString(R.string.app_name));
        // Replacing the Downloads directory with an empty file makes creating the app folder fail;
        // the specific toast shows first and the generic one last.
        downloads.delete();
        new FileOutputStream(downloads).close();
        assertFalse(save());
        assertTrue(ShadowToast.showedToast("Can't create directory to save image."));
        assertEquals(activity.getString(R.string.Something_went_wrong), ShadowToast.getTextOfLatestToast());
        // Puts the directory back, so the next case gets past folder creation.
        downloads.delete();
        downloads.mkdirs();

        // Or where the app's folder goes: the picture can't be written.
        new FileOutputStream(folder).close();
        // Cleared so that the latest toast can only come from this save.
        ShadowToast.reset();
        assertFalse(save());
        assertEquals(activity.getString(R.string.Something_went_wrong), ShadowToast.getTextOfLatestToast());

        // Nothing left to see: a clear picture as the background and the cut-out dragged off it.
        folder.delete();
        // The gallery intent is answered with a fully transparent PNG.
        activity.galleryButton.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(image("clear.png", Color.TRANSPARENT)));
        // The drag runs from (0,0) to (5000,5000), far past the canvas whatever its size.
        touch(activity.erasedImageView, MotionEvent.ACTION_DOWN, 0, 0);
        touch(activity.erasedImageView, MotionEvent.ACTION_MOVE, 5000, 5000);
        touch(activity.erasedImageView, MotionEvent.ACTION_UP, 5000, 5000);
        ShadowToast.reset();
        assertFalse(save());
        assertEquals(activity.getString(R.string.Something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryCameraAndColourReplaceTheBackgroundAndABadPickSaysSo() throws Exception {
        ShadowActivity screen = shadowOf(activity);
        activity.galleryButton.performClick();
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image("red.png", Color.RED)));
        assertEquals(Color.RED, backgroundCentre());

        File notImage = new File(app.getCacheDir(), "note.txt");
        new FileOutputStream(notImage).close();
        activity.galleryButton.performClick();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notImage)));
        assertEquals(activity.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, backgroundCentre());

        // The camera result comes back with no data intent, and the screen still shows blue, so it
        // reads the picture from activity.tmpFile; the test writes that file between the click and
        // the result.
        activity.cameraButton.performClick();
        Intent camera = screen.getNextStartedActivityForResult().intent;
        Bitmap blue = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(activity.tmpFile)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, backgroundCentre());

        // The picker dialog's content holds a grid whose fifth cell is COLORS[4]. Choosing it
        // clears imageView's drawable and paints canvasLayout with that colour.
        activity.colorBackImage.performClick();
        ViewGroup grid = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        grid.getChildAt(4).performClick();
        assertNull(activity.imageView.getDrawable());
        assertEquals(ColorPickerDialog.COLORS[4], ((ColorDrawable) activity.canvasLayout.getBackground()).getColor());
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.screenshot(activity, "newbg-2-colour");
    }
}
