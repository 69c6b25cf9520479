/*
 * Covers the settings screen reached from home: the tutorial prompt it shows on fresh data, help,
 * share, rate and the privacy policy. openFromHome builds SettingActivity from the intent that
 * home's settings button started. next idles the main looper before taking the next started
 * intent, so work a click posted has already run. Tutorial state lives in preferences that help
 * empties and that backing out of the tutorial writes, so the order of screens within a test
 * matters.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.ads.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Settings as the home screen's settings button opens it: the tutorial prompt, help, share, rate
 * and privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * An android.resource URI for demo_img built from its numeric id; the crop intents from both
     * the prompt and help must carry exactly this string.
     */
    private final String demoUri = "android.resource://" + app.getPackageName() + "/" + R.drawable.demo_img;

    /**
     * AdManager's counter and interstitials are static and outlive a test, so they are reset
     * before each.
     */
    @Before
    public void resetAds() {
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
    }

    /** Home, its settings button, then the settings screen started with the intent it sent. */
    private SettingActivity openFromHome() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.laySetting).performClick();
        // Idles first so that anything the click posted has started Settings before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, sent).setup().get();
    }

    /**
     * Runs posted work, then takes and consumes the next intent the screen started, or null if
     * none.
     */
    private Intent next(SettingActivity settings) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void tutorialPromptOnFreshDataUntilTheTutorialIsSkipped() {
        // On fresh data, opening Settings shows an alert. Its positive button starts the crop
        // screen on the demo resource.
        SettingActivity settings = openFromHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent crop = next(settings);
        assertEquals(BackgroundCropActivty.class.getName(), crop.getComponent().getClassName());
        assertEquals(demoUri, crop.getDataString());

        // Skipping the tutorial with back stores that it is done: Settings asks no more.
        assertTutorialRuns(crop).onBackPressed();
        // Back raises a confirmation, and its positive button ends the tutorial.
        // ShadowAlertDialog.reset clears the last recorded dialog, so the null below means the new
        // Settings showed none.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        openFromHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The crop screen opened with the intent shows the tutorial's first step: only the up arrow. */
    private BackgroundCropActivty assertTutorialRuns(Intent crop) {
        // Built from the captured intent; the first step shows layArrowUp and keeps btnAuto
        // disabled.
        BackgroundCropActivty activity = Robolectric.buildActivity(BackgroundCropActivty.class, crop).setup().get();
        assertEquals(View.VISIBLE, activity.layArrowUp.getVisibility());
        assertFalse(activity.btnAuto.isEnabled());
        return activity;
    }

    @Test
    public void helpClearsMyPrefsAndCropsTheDemoResource() {
        SettingActivity settings = openFromHome();
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("needForTut", false).putString("other", "x").commit();
        settings.findViewById(R.id.layHelp).performClick();
        Intent crop = next(settings);
        assertEquals(BackgroundCropActivty.class.getName(), crop.getComponent().getClassName());
        assertEquals(demoUri, crop.getDataString());
        assertTrue(app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTutorialRuns(crop);
    }

    @Test
    public void shareRateAndPolicyOpenTheirIntents() {
        SettingActivity settings = openFromHome();
        settings.findViewById(R.id.layShare).performClick();
        Intent share = next(settings);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is share_msg followed directly by the package name, with no separator.
        assertEquals(app.getString(R.string.share_msg) + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate first asks for the market: scheme details page.
        settings.findViewById(R.id.layRateus).performClick();
        Intent rate = next(settings);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        // Without a store app, rate opens the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        settings.findViewById(R.id.layRateus).performClick();
        assertEquals(web.getDataString(), next(settings).getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Policy views the privacyPolicy string as a URI, unchanged.
        settings.findViewById(R.id.layPolicy).performClick();
        Intent policy = next(settings);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(app.getString(R.string.privacyPolicy), policy.getDataString());
    }
}
