/*
 * Robolectric tests for SmoothCropedPhotoActivity, fed by a generated 300x200 photo and a
 * half-size cut-out whose left half is cleared. setUp writes the photo to the cache as a PNG and
 * points BackgroundCropActivty's static fields at it, so each test starts the screen with start()
 * and works on the same inputs. save() drives the save dialog and then the HD size dialog.
 * savedFile() then polls until the save thread has started SavePhotoActivity, and returns the path
 * from that intent. The tests check feathering and its undo at zero, dragging, PNG and JPG output
 * at the photo's own size, the Pro gate on larger sizes, and the add-background route.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import app.ads.AdManager;

/**
 * The smooth screen as the manual crop leaves it: BackgroundCropActivty's static source Uri,
 * cut-out and preview background, and the plain intent its save button sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmoothCropedPhotoTest {

    /**
     * The opaque colour of the photo's lower half; pixel checks expect it unchanged after
     * nearest-neighbour scaling, feathering and PNG saving.
     */
    static final int SOLID = 0xFF3366CC;
    Application app;
    /**
     * The crop's bitmap; tests compare by identity (assertSame), so they prove the screen shows
     * this very object rather than an equal copy.
     */
    Bitmap cutout;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These are static fields, so values left by an earlier test would otherwise carry into
        // this one.
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
        SmoothCropedPhotoActivity.processedBitmap = null;
        // The source photo, 300x200: noise in the top half, one colour below.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise on every run.
        Random random = new Random(1);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                // OR-ing in 0xFF000000 makes every noise pixel fully opaque, since
                // nextInt(0xFFFFFF) only yields the colour bits.
                photo.setPixel(x, y, y < 100 ? 0xFF000000 | random.nextInt(0xFFFFFF) : SOLID);
            }
        }
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 PNG is lossless, so the screen decodes exactly these pixels from
            // imageUri.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop works on a screen-sized copy; its cut removed the left half.
        cutout = Bitmap.createScaledBitmap(photo, 150, 100, false);
        // Clearing x < 75 of 150 matches source x < 150 of 300, the region the saved file must
        // leave transparent.
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 75; x++) {
                cutout.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        // The smooth screen reads these statics when it starts, so they must be set before start()
        // builds it.
        BackgroundCropActivty.imageUri = Uri.fromFile(file);
        BackgroundCropActivty.resultBitmap = cutout;
        BackgroundCropActivty.backgroundIndex = 3;
    }

    /**
     * setup() runs create through resume; idling the main looper then runs any work the screen
     * posted while starting.
     */
    SmoothCropedPhotoActivity start() {
        SmoothCropedPhotoActivity activity = Robolectric.buildActivity(SmoothCropedPhotoActivity.class,
                new Intent(app, SmoothCropedPhotoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Save, then a format in the save dialog, then a size in the HD dialog. */
    static void save(SmoothCropedPhotoActivity activity, int format, int size) {
        activity.findViewById(R.id.imgBtnSave).performClick();
        // The format button is looked up in the first dialog; clicking it opens the HD dialog,
        // which becomes the latest.
        ShadowDialog.getLatestDialog().findViewById(format).performClick();
        Dialog hd = ShadowDialog.getLatestDialog();
        // The HD dialog reuses the save dialog's button ids for its size choices, so this check
        // confirms the second dialog is the one being read.
        assertNotNull(hd.findViewById(R.id.btn_save_png));
        hd.findViewById(size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the save thread; returns the file handed to the result screen. */
    static File savedFile(Activity activity) throws Exception {
        // Up to 200 rounds of 50 ms, about ten seconds; idling each round lets the save thread's
        // posted startActivity run on the main looper.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity consumes the intent; if the loop timed out it returns null and
        // the next line fails.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavePhotoActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("path"));
        // Saved files go in a folder named after app_name inside the external files "Download"
        // directory.
        File folder = new File(activity.getExternalFilesDir("Download"), activity.getString(R.string.app_name));
        assertEquals(folder, file.getParentFile());
        return file;
    }

    @Test
    public void showsTheCutOutFeathersDragsAndSavesPngAtTheSourceSize() throws Exception {
        SmoothCropedPhotoActivity activity = start();
        // The background chosen on the crop screen (index 3 = tbg2), stretched over the canvas.
        Bitmap tbg2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.tbg2);
        Bitmap background = shown(activity.backgroundImage);
        assertEquals(tbg2.getPixel(5, 5), background.getPixel(5, 5));
        // At bar zero the screen shows the crop's own bitmap, not a copy.
        assertSame(cutout, shown(activity.mainImage));
        AppStartTest.screenshot(activity, "smooth-1-cutout");

        SeekBar bar = activity.findViewById(R.id.seekbar);
        bar.setProgress(8);
        // setProgress does not call onStopTrackingTouch, so the listener is invoked directly; the
        // feathering runs on that call.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Bitmap soft = shown(activity.mainImage);
        // Feathering returns a new bitmap of the cut-out's own 150x100 size.
        assertEquals(150, soft.getWidth());
        assertEquals(100, soft.getHeight());
        // Soft near the cut line, the photo's own pixels well inside it, nothing left of it.
        int edge = Color.alpha(soft.getPixel(80, 50));
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
        // (115, 75) is 40 pixels from the cut and in the solid half, so feathering leaves it
        // exact.
        assertEquals(SOLID, soft.getPixel(115, 75));
        assertEquals(0, Color.alpha(soft.getPixel(40, 50)));
        AppStartTest.screenshot(activity, "smooth-2-feathered");
        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Going back to zero swaps the original cut-out back in by identity.
        assertSame(cutout, shown(activity.mainImage));
        // Feathering is applied again so that the drag and the save below run on a softened image.
        bar.setProgress(8);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        long t = SystemClock.uptimeMillis();
        activity.mainImage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger moves from (10, 10) to (40, 30), so the image should shift by (30, 20).
        activity.mainImage.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        activity.mainImage.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
        assertEquals(30f, activity.mainImage.getTranslationX(), 0.01f);
        assertEquals(20f, activity.mainImage.getTranslationY(), 0.01f);

        // PNG format at the HD dialog's first size, the one the Pro test shows saving without Pro.
        save(activity, R.id.btn_save_png, R.id.btn_save_jpg);
        File file = savedFile(activity);
        assertTrue(file.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        // The saved file has the source photo's 300x200 size, not the 150x100 screen copy.
        assertEquals(300, png.getWidth());
        assertEquals(200, png.getHeight());
        // Source (20, 150) lies in the cleared left half, so PNG keeps it transparent; (240, 150)
        // maps to cut-out (120, 75), deep in the solid part.
        assertEquals(0, Color.alpha(png.getPixel(20, 150)));
        assertEquals(SOLID, png.getPixel(240, 150));

        // MyAlbumActivity needs the write permission before it lists saved pictures, and its list
        // must include the file just written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        assertTrue(album.imagePaths.contains(file.getPath()));
    }

    @Test
    public void leavingWithTheBarAtZeroKeepsTheCropsCutOut() {
        // A screen that never moved its bar is destroyed; the crop's bitmap must not be recycled,
        // so a new smooth screen can still show it.
        Robolectric.buildActivity(SmoothCropedPhotoActivity.class).setup().pause().stop().destroy();
        assertFalse(cutout.isRecycled());
        assertSame(cutout, shown(start().mainImage));
    }

    @Test
    public void jpgHasAWhiteFillAndTheLogoInTheBottomRightCorner() throws Exception {
        SmoothCropedPhotoActivity activity = start();
        // JPG format at the free size.
        save(activity, R.id.btn_save_jpg, R.id.btn_save_jpg);
        File file = savedFile(activity);
        assertTrue(file.getName().endsWith(".jpg"));
        Bitmap jpg = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, jpg.getWidth());
        // JPEG has no alpha, so the cleared half is filled white; assertClose allows for lossy
        // compression.
        assertClose(Color.WHITE, jpg.getPixel(20, 150));
        assertClose(SOLID, jpg.getPixel(200, 150));
        // The logo's dark panel (80% black) over the photo's colour.
        int w = jpg.getWidth(), h = jpg.getHeight();
        // SOLID is (51, 102, 204); 80% black over it leaves 20%, about (10.2, 20.4, 40.8), which
        // rounds to (10, 20, 41).
        assertClose(Color.rgb(10, 20, 41), jpg.getPixel(w - 2, h - 2));
    }

    static void assertClose(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha; for example, white
        // against (250, 250, 250) gives 15, which passes under 24.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " not " + Integer.toHexString(expected), d < 24);
    }

    @Test
    public void hdSizesAboveFortyPercentOpenProUnlessPremium() throws Exception {
        SmoothCropedPhotoActivity activity = start();
        // The HD dialog's second and third size buttons both open ProBenefitActivity for a user
        // without Pro.
        save(activity, R.id.btn_save_png, R.id.btn_save_png);
        assertEquals(ProBenefitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        save(activity, R.id.btn_save_png, R.id.btn_add_bg);
        assertEquals(ProBenefitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // commit() writes synchronously, so the premium flag is already stored when the next save
        // reads it.
        app.getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE).edit().putBoolean("isPremium", true).commit();
        save(activity, R.id.btn_save_png, R.id.btn_save_png);
        assertTrue(savedFile(activity).exists());
    }

    @Test
    public void addBackgroundOpensTheNewBackgroundScreenWithTheCutOut() throws Exception {
        SmoothCropedPhotoActivity activity = start();
        activity.findViewById(R.id.imgBtnSave).performClick();
        // Add background goes straight from the first dialog to the new screen, with no HD size
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetNewBackgroundImageActivity.class.getName(), next.getComponent().getClassName());
        SetNewBackgroundImageActivity screen = Robolectric.buildActivity(SetNewBackgroundImageActivity.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The background screen shows the same cut-out object the crop left.
        assertSame(cutout, shown(screen.erasedImageView));
    }
}
