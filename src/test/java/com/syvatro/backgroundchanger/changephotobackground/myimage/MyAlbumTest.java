/*
 * Opens MyAlbumActivity the way the home screen does and checks which pictures its grid lists, in
 * what order, and what the back button does. The static helpers build the fixture: folder gives
 * the directory the album reads, picture fills it with files that pass the size limit, and
 * openFromHome clicks through LandingActivity and builds the album from the intent it sent. Each
 * test grants or denies the storage permission before opening the album, since setUp grants only
 * what the home screen needs.
 */
package com.syvatro.backgroundchanger.changephotobackground.myimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.ads.AdManager;

import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;
import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.SavePhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * My creations as the home screen opens it: the pictures saved in the app's folder, or the empty
 * image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAlbumTest {

    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Permissions granted through this application's shadow hold for every activity the tests
     * build afterwards.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static ad state survives between tests, so each one starts with no counter and no
        // interstitial.
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
        // What the home screen asks for before it opens My creations.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
    }

    /** The app's folder for saved pictures, as the save screens write it. */
    public static File folder(Application app) {
        // Calling this from several helpers is harmless: mkdirs on an existing directory changes
        // nothing, and its result is not checked.
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name));
        dir.mkdirs();
        return dir;
    }

    /** Writes a picture of random pixels, which no compression gets under 1 KB. */
    public static File picture(Application app, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        // Seeding with the name's hash makes the same name give the same pixels on every run.
        Random random = new Random(name.hashCode());
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 48; x++) {
                // OR-ing 0xff000000 keeps every pixel opaque; 48 x 64 = 3072 pixels of random
                // colour carry about 9 KB of noise, far over 1 KB.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        // The bytes are PNG whatever the extension in the name, so a .jpg or .jpeg name still
        // holds a PNG.
        File file = new File(folder(app), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Home, its My creations button, then the album started with the intent it sent. */
    public static MyAlbumActivity openFromHome(Application app) {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.layMyCreation).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), sent.getComponent().getClassName());
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, sent).setup().get();
        // Lets work the album posted to the main looper during creation finish before the test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    @Test
    public void gridShowsThePicturesOver1KbNewestNameFirst() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Written out of name order, so only sorting by name, not by creation order, yields 3000,
        // 2000, 1000.
        File oldest = picture(app, "Photo_1000.jpg");
        File newest = picture(app, "Photo_3000.png");
        File middle = picture(app, "Photo_2000.jpeg");
        // Exactly 1024 bytes and kept out, so the limit admits only files over 1 KB.
        try (FileOutputStream out = new FileOutputStream(new File(folder(app), "Photo_4000.jpg"))) {
            out.write(new byte[1024]);
        }
        // Big enough, but kept out by its .txt extension.
        try (FileOutputStream out = new FileOutputStream(new File(folder(app), "Photo_5000.txt"))) {
            out.write(new byte[4096]);
        }

        MyAlbumActivity album = openFromHome(app);
        assertEquals(View.VISIBLE, album.photoGrid.getVisibility());
        assertEquals(View.GONE, album.noPhotosImage.getVisibility());
        assertArrayEquals(new Object[]{newest.getPath(), middle.getPath(), oldest.getPath()},
                album.adapter.paths.toArray());
        assertEquals(3, album.photoGrid.getChildCount());

        album.photoGrid.getChildAt(0).performClick();
        Intent result = shadowOf(album).getNextStartedActivity();
        assertEquals(SavePhotoActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(newest.getPath(), result.getStringExtra("path"));
    }

    @Test
    public void emptyImageWithNoPicturesAndWhileStorageIsAskedFor() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        MyAlbumActivity album = openFromHome(app);
        assertEquals(View.VISIBLE, album.noPhotosImage.getVisibility());
        assertEquals(View.GONE, album.photoGrid.getVisibility());

        File picture = picture(app, "Photo_1000.jpg");
        // The picture now exists, so the empty image below comes from the missing permission, not
        // an empty folder.
        shadowOf(app).denyPermissions(STORAGE);
        album = openFromHome(app);
        // Kept so the check after the denial can show that no new request was recorded.
        Object request = shadowOf(album).getLastRequestedPermission();
        assertEquals(5, shadowOf(album).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, album.noPhotosImage.getVisibility());
        assertEquals(View.GONE, album.photoGrid.getVisibility());

        // A denial the system won't ask about again is not asked for again.
        album.onRequestPermissionsResult(5, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The same object means no further permission request was recorded after the denial.
        assertSame(request, shadowOf(album).getLastRequestedPermission());
        // A grant shows the pictures at once.
        shadowOf(app).grantPermissions(STORAGE);
        // The application's grant is set first so the album's own permission check agrees with the
        // result code.
        album.onRequestPermissionsResult(5, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, album.noPhotosImage.getVisibility());
        assertEquals(View.VISIBLE, album.photoGrid.getVisibility());
        assertArrayEquals(new Object[]{picture.getPath()}, album.adapter.paths.toArray());
    }

    @Test
    public void backFinishesWhenOpenedFromHomeAndElseGoesHome() {
        shadowOf(app).grantPermissions(STORAGE);
        MyAlbumActivity album = openFromHome(app);
        album.findViewById(R.id.imgBack).performClick();
        assertTrue(album.isFinishing());
        // Opened from home, back only finishes; nothing new is started.
        assertNull(shadowOf(album).getNextStartedActivity());

        // As the result screen's My gallery opens it.
        album = Robolectric.buildActivity(MyAlbumActivity.class,
                new Intent(app, MyAlbumActivity.class).putExtra("key", "gallery")).setup().get();
        // An extra key of gallery, as the result screen sends, leaves fromHome false, so back
        // starts LandingActivity before finishing.
        assertFalse(album.fromHome);
        album.findViewById(R.id.imgBack).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertTrue(album.isFinishing());
    }
}
