/*
 * Drives StartAutoCutActivity under Robolectric, from the first tap to the hand-off of a picked
 * picture. setUp clears static ad and bitmap state, then builds a freshly resumed activity for
 * every test. tapAndAnswer keeps a fixed order: click, take Dexter's intent from the started
 * queue, build DexterActivity from it, grant if asked, deliver the result, then idle the main
 * looper. Each test then reads the next started intent or toast to see which branch the answer
 * took.
 */
package com.syvatro.backgroundchanger.changephotobackground.autocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;
import com.syvatro.backgroundchanger.changephotobackground.AppStartTest;
import com.syvatro.backgroundchanger.changephotobackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AdManager;

/**
 * The auto-cut start screen: a tap asks for the read permission through Dexter's own activity,
 * the answer opens the picker or tells the user, and a picked picture goes on to RemoveBgActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAutoCutTest {
    static final String READ = "android.permission.READ_MEDIA_IMAGES";

    StartAutoCutActivity activity;

    @Before
    public void setUp() {
        // These statics outlive each test in the same JVM, so they start from zero and null here;
        // otherwise the hand-off check could read a bitmap left by an earlier test.
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        RemoveBgActivity.originalBitmap = null;
        activity = Robolectric.buildActivity(StartAutoCutActivity.class).setup().get();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        AppStartTest.screenshot(activity, name);
    }

    /** Taps the start area and answers Dexter's system request with the given result. */
    void tapAndAnswer(int result) {
        activity.findViewById(R.id.layAutoCutStart).performClick();
        // Taking the intent removes it from the shadow's queue, so later reads of started
        // activities see only what the answer causes.
        Intent dexterIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexterIntent.getComponent().getClassName());
        // Building Dexter's activity from the captured intent makes it issue the real permission
        // request, which the shadow records instead of showing a dialog.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(READ, request.requestedPermissions[0]);
        // Only a grant changes the application's permission state, so a later permission check
        // agrees with the answer delivered below.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(READ);
        }
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Runs whatever the answer posted to the main thread before the caller inspects started
        // activities or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedReadPermissionOpensThePickerAndThePickOpensAutoCut() throws Exception {
        screenshot(activity, "autocut-1-start");
        tapAndAnswer(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(3, pick.requestCode);

        // A 400 by 3000 picture written as PNG gives the activity a real file to decode from the
        // returned Uri.
        Bitmap picture = Bitmap.createBitmap(400, 3000, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoveBgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openFromRemove", next.getStringExtra("openFrom"));
        // The tall picture fills the screen's height less the bars, keeping its shape.
        Bitmap handed = RemoveBgActivity.originalBitmap;
        assertEquals(StartAutoCutActivity.cropHeight, handed.getHeight());
        // Float arithmetic keeps the fraction before rounding; were cropHeight 1500, the width
        // would be round(400 * 1500 / 3000) = 200.
        assertEquals(Math.round(400f * StartAutoCutActivity.cropHeight / 3000), handed.getWidth());
    }

    @Test
    public void refusedReadPermissionTellsTheUser() {
        tapAndAnswer(PackageManager.PERMISSION_DENIED);
        // Only the system's permission request was started: no picker.
        ShadowActivity.IntentForResult started;
        // Drains every start queued for a result; with nothing queued the loop body never runs.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            assertNotEquals(Intent.ACTION_PICK, started.intent.getAction());
        }
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }
}
