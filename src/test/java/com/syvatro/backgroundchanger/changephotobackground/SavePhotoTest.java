/*
 * Checks the result screen for an already saved picture, reached by home, My creations and a tap
 * on the first grid cell, as a user would get there. Setup clears AdManager's static ad fields,
 * grants the media, camera and storage permissions, and writes a picture through
 * MyAlbumTest.picture so the album has that file to list. openFromAlbum then builds
 * SavePhotoActivity from the intent the cell started. The tests cover the shown bitmap, sharing
 * through a chooser or per-app buttons, and the gallery and home buttons.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import app.ads.AdManager;

import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumActivity;
import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The result screen on a picture saved in the app's folder, opened from My creations as a user
 * reaches it from home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePhotoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The picture written before each test; its path must reach the screen, and its name must end
     * the share stream's path.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        saved = MyAlbumTest.picture(app, "Photo_1700000000000.jpg");
    }

    /** Home, My creations, the first picture's cell, then the result screen it opened. */
    private SavePhotoActivity openFromAlbum() throws Exception {
        MyAlbumActivity album = MyAlbumTest.openFromHome(app);
        AppStartTest.screenshot(album, "album");
        // The cell starts the result screen with a plain start, not one for a result. Building
        // from that captured intent hands the screen whatever the album put on it. The idle
        // afterwards lets loading posted during setup finish before the caller inspects the
        // screen.
        album.photoGrid.getChildAt(0).performClick();
        SavePhotoActivity result = Robolectric.buildActivity(SavePhotoActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void showsThePictureAtPath() throws Exception {
        SavePhotoActivity result = openFromAlbum();
        assertEquals(saved.getPath(), result.photoPath);
        Bitmap shown = ((BitmapDrawable) result.mainPhoto.getDrawable()).getBitmap();
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(file.getWidth(), shown.getWidth());
        assertEquals(file.getHeight(), shown.getHeight());
        assertEquals(file.getPixel(30, 10), shown.getPixel(30, 10));
        AppStartTest.screenshot(result, "result");
    }

    @Test
    public void shareSendsThePictureToAnyAppOrTheNamedOne() throws Exception {
        SavePhotoActivity result = openFromAlbum();
        // The chooser is not started within the click itself, so the test polls up to 500 rounds
        // of a 20 ms sleep and a looper idle, about ten seconds, and stops as soon as an activity
        // has been started.
        result.findViewById(R.id.layShare).performClick();
        Intent chooser = null;
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(result).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A null package on the inner SEND intent lets any app answer it. The stream is a content
        // URI under the app's ".provider" authority, its path ends in the file's name, and it must
        // actually open.
        assertEquals(null, send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + saved.getName()));
        assertNotNull(app.getContentResolver().openInputStream(stream));

        // Each button must start SEND aimed at the package at the same index in apps, reusing the
        // stream URI the chooser carried; the two arrays must stay the same length and order.
        int[] buttons = {R.id.layFb, R.id.layInsta, R.id.layWhatsApp, R.id.layTwitter};
        String[] apps = {"com.facebook.orca", "com.instagram.android", "com.whatsapp", "com.twitter.android"};
        for (int i = 0; i < buttons.length; i++) {
            result.findViewById(buttons[i]).performClick();
            Intent named = shadowOf(result).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, named.getAction());
            assertEquals(apps[i], named.getPackage());
            assertEquals(stream, named.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void myGalleryOpensTheAlbumAndHomeGoesHome() throws Exception {
        SavePhotoActivity result = openFromAlbum();
        result.findViewById(R.id.layMyGallery).performClick();
        Intent gallery = shadowOf(result).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("gallery", gallery.getStringExtra("key"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, gallery.getFlags());
        assertTrue(result.isFinishing());

        // A second result screen is opened because the first is already finishing.
        result = openFromAlbum();
        result.findViewById(R.id.layGoHome).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(result.isFinishing());
    }
}
