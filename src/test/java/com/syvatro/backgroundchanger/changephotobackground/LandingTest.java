/*
 * Checks the home screen's start-up behaviour and buttons: the pro offer every third visit unless
 * the user is premium, the screen each button opens, and the answers to the in-app update check.
 * Each test builds a fresh LandingActivity through home and reads what it started through next and
 * drain. Analytics events are read from the FirebaseAnalytics and YandexMetrica event lists, and
 * the update check's answer is set through AppUpdateManager.answer. All of these are shared
 * statics or instances, so reset clears or restores them before each test and noUpdate puts back
 * the no-update answer after it.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;
import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumActivity;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ads.AdManager;

/** The home screen: the pro offer on every third visit, its buttons and the in-app update check. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {

    private final ChangePhotoBackApp app = (ChangePhotoBackApp) RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance from the app's analytics instance; reset clears it.
     */
    private final List<Pair<String, Bundle>> firebaseEvents = FirebaseAnalytics.getInstance(app).b.events;

    @Before
    public void reset() {
        // Ad state is static, so every test starts at count 0 with the threshold at 3, no
        // interstitial loaded and reload on dismiss on.
        AdManager.adCounter = 0;
        AdManager.showThreshold = 3;
        AdManager.admobInterstitial = null;
        AdManager.skipReloadOnDismiss = false;
        firebaseEvents.clear();
        YandexMetrica.events.clear();
    }

    @After
    public void noUpdate() {
        // The answer that updateCheckAnswerReachesTheHomeScreen treats as no update: no Install
        // button and no update request.
        AppUpdateManager.answer = new AppUpdateInfo(1, 0, null);
    }

    private static LandingActivity home() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Runs the work posted during start-up, such as the pro offer and the update check.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class name for an explicit intent, the action for an implicit one, or null once
        // nothing is left.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void everyThirdVisitOpensProUnlessPremium() {
        // Granted first so that permission requests do not add started activities.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
        SharedPreferences prefs = app.getSharedPreferences("prefForTutorial", 0);
        for (int visit = 1; visit <= 6; visit++) {
            LandingActivity home = home();
            ShadowActivity.IntentForResult pro = shadowOf(home).getNextStartedActivityForResult();
            // userComeCount starts at 1 and goes up by one per visit, so after visit n it is n +
            // 1; on visits 3 and 6 the offer opens with request code 777.
            if (visit % 3 == 0) {
                assertEquals(ProBenefitActivity.class.getName(), pro.intent.getComponent().getClassName());
                assertEquals(777, pro.requestCode);
            } else {
                assertNull("visit " + visit, pro);
            }
            assertEquals(visit + 1, prefs.getInt("userComeCount", 1));
        }
        assertTrue(firebaseEvents.stream().anyMatch(e -> e.first.equals("event_app_home_on_create")
                && "Home".equals(e.second.getString("activity"))));
        assertTrue(YandexMetrica.events.stream().anyMatch(e -> e.first.equals("event_app_premium_page_open")));

        // A premium user gets no offer, and the stored count stays at 9.
        prefs.edit().putInt("userComeCount", 9).putBoolean("isPremium", true).commit();
        assertNull(shadowOf(home()).getNextStartedActivityForResult());
        assertEquals(9, prefs.getInt("userComeCount", 1));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        LandingActivity home = home();
        // Clears whatever the screen started on create, so next sees only what the clicks start.
        drain(home);
        home.findViewById(R.id.layPro).performClick();
        assertEquals(ProBenefitActivity.class.getName(), next(home));
        home.findViewById(R.id.layAiAutoCut).performClick();
        assertEquals(StartAutoCutActivity.class.getName(), next(home));
        home.findViewById(R.id.laySetting).performClick();
        assertEquals(SettingActivity.class.getName(), next(home));

        // Without the permissions, the buttons that need them only ask again; a refusal opens the
        // app's settings.
        home.findViewById(R.id.layMyCreation).performClick();
        home.findViewById(R.id.layCamera).performClick();
        home.findViewById(R.id.layGallery).performClick();
        // A TreeSet sorts the names and merges repeats, so three refusals appear as one settings
        // intent.
        assertEquals("[android.settings.APPLICATION_DETAILS_SETTINGS]", drain(home).toString());

        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
        home.findViewById(R.id.layMyCreation).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getBooleanExtra("isHome", false));

        home.findViewById(R.id.layCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        assertEquals(906, camera.requestCode);
        assertEquals("content", ((Uri) camera.intent.getParcelableExtra("output")).getScheme());
        // The result carries no data: the crop receives the temp file the camera was told to write
        // to.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(BackgroundCropActivty.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(home.tempFile), crop.getData());

        home.findViewById(R.id.layGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(907, gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery's Uri goes to the crop unchanged.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(home).getNextStartedActivity();
        assertEquals(BackgroundCropActivty.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
        // Each success logs its own event and no other request's failure.
        assertTrue(firebaseEvents.stream().anyMatch(e -> e.first.equals("event_app_home_camera_result_success")));
        assertTrue(firebaseEvents.stream().noneMatch(e -> e.first.endsWith("_result_fail")));
        // A cancelled request 907 logs only the gallery's failure.
        home.onActivityResult(907, Activity.RESULT_CANCELED, null);
        assertTrue(firebaseEvents.stream().anyMatch(e -> e.first.equals("event_app_home_gallery_result_fail")));
    }

    @Test
    public void updateCheckAnswerReachesTheHomeScreen() {
        LandingActivity none = home();
        assertNull(findButton(none.getWindow().getDecorView(), "Install"));
        assertNull(shadowOf(none).getLastIntentSenderRequest());

        AppUpdateManager.answer = new AppUpdateInfo(2, 0, PendingIntent.getActivity(app, 0, new Intent("update"), PendingIntent.FLAG_IMMUTABLE));
        LandingActivity asked = home();
        Object request = shadowOf(asked).getLastIntentSenderRequest();
        assertEquals(555, shadowOf(asked).getLastIntentSenderRequest().requestCode);
        // A cancel shows its toast and asks for nothing new, so the last request is the same
        // object.
        asked.onActivityResult(555, Activity.RESULT_CANCELED, null);
        assertEquals("Update canceled by user! Result Code: 0", ShadowToast.getTextOfLatestToast());
        assertSame(request, shadowOf(asked).getLastIntentSenderRequest());
        // A failed update is asked for again.
        asked.onActivityResult(555, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update Failed! Result Code: 1", ShadowToast.getTextOfLatestToast());
        assertNotSame(request, shadowOf(asked).getLastIntentSenderRequest());

        // This answer shows an Install button; pressing it logs completeUpdate and hides the
        // button.
        AppUpdateManager.answer = new AppUpdateInfo(3, 11, null);
        LandingActivity downloaded = home();
        View decor = downloaded.getWindow().getDecorView();
        Button install = findButton(decor, "Install");
        install.performClick();
        assertTrue(ShadowLog.getLogsForTag("AppUpdateManager").stream().anyMatch(l -> l.msg.startsWith("completeUpdate")));
        assertNull(findButton(decor, "Install"));
    }

    private static java.util.Set<String> drain(Activity activity) {
        java.util.Set<String> started = new java.util.TreeSet<>();
        for (String name = next(activity); name != null; name = next(activity)) {
            started.add(name);
        }
        return started;
    }

    private static Button findButton(View view, String text) {
        // Depth first, returning the first visible Button whose text matches exactly; a hidden
        // button counts as not found.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())
                && view.getVisibility() == View.VISIBLE) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
