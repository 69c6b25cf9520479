/*
 * Starts the app the way the launcher would and checks the path from the splash to the home
 * screen. The test takes the launch intent from the package manager, runs the splash on
 * Robolectric's main looper for ten simulated seconds, and then checks that the splash handed over
 * to LandingActivity and finished. screenshot draws an activity's decor view into a PNG;
 * BackgroundCropTest calls it as well.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would: its Application, then the manifest's launcher activity, the
 * main looper run through the splash; every screen it reaches is written to target/screens/.
 * README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherReachesHomeThroughTheAppOpenAttempts() throws Exception {
        // Robolectric creates the manifest's Application before the test runs, so this checks that
        // the app class is the one in place.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChangePhotoBackApp);
        // Taking the intent from the package manager gives the splash the same launcher intent
        // that a home-screen tap would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        screenshot(splash, "1-splash");
        // Four app-open attempts, each after the 2 s wait and a "no fill" answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // launchCount counts the attempts made before the splash gave up and moved on.
        assertEquals(4, ((SplashActivity) splash).launchCount);
        Activity home = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        // Lets the home screen's posted and delayed work run before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenshot(home, "2-home");
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so a decor view that was never measured
        // still gets a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each name maps to a single file, so a later run overwrites the earlier image.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
