package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BackgroundCropTest.DecodingMedia.class)
public class BackgroundCropTest {

    /** Robolectric's MediaStore hands back a blank 100x100 bitmap; this decodes the Uri's data. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
    }

    BackgroundCropActivty start(Uri uri) throws Exception {
        Intent intent = new Intent(app, BackgroundCropActivty.class).setData(uri);
        BackgroundCropActivty activity = Robolectric.buildActivity(BackgroundCropActivty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 100 && !activity.imageLoaded; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void explore() throws Exception {
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        for (int y = 0; y < 600; y++) for (int x = 0; x < 400; x++) photo.setPixel(x, y, 0xFFCC3333);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackgroundCropActivty a = start(Uri.fromFile(file));
        System.out.println("EXPL screen " + a.screenWidth + "x" + a.screenHeight + " loaded " + a.imageLoaded + " cv " + a.cropView);
        System.out.println("EXPL src " + a.cropView.sourceBitmap.getWidth() + "x" + a.cropView.sourceBitmap.getHeight()
            + " view " + a.cropView.getWidth() + "x" + a.cropView.getHeight() + " main " + a.mainLayout.getWidth() + "x" + a.mainLayout.getHeight()
            + " at " + a.mainLayout.getLeft() + "," + a.mainLayout.getTop() + " vis " + a.cropView.getVisibility() + " attached " + a.cropView.isAttachedToWindow());
        AppStartTest.screenshot(a, "crop-explore");
    }
}
