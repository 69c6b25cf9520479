/*
 * Robolectric tests for SplashActivity and the app-open ad logic held by ChangePhotoBackApp's
 * appOpenAdManager. Tests step the main looper clock with idle() to reach the splash's two-second
 * wait and check which activity starts. The premium flag in "prefForTutorial" skips ads, an ad
 * already held is shown on the splash and opens home when dismissed, and a return to the
 * foreground starts an ad load only from LandingActivity. FakeAppOpenAd records show calls and
 * keeps the callback the manager registers, so a test can close the ad by hand.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash screen's two ways home and the app-open ad on coming back to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The cast fails if the test application is not ChangePhotoBackApp; the tests read and set its
     * appOpenAdManager directly.
     */
    private final ChangePhotoBackApp app = (ChangePhotoBackApp) RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        // idleFor advances the looper clock and runs every delayed post that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<SplashActivity> launch() {
        // The package manager's launch intent starts the splash the way the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    @Test
    public void premiumUserReachesHomeAfterTwoSecondsWithNoAdCall() {
        // The user bought Pro earlier in this process; the launcher opens the splash again.
        idle(500);
        app.getSharedPreferences("prefForTutorial", 0).edit().putBoolean("isPremium", true).commit();
        SplashActivity splash = launch().get();
        // At 1900 ms nothing has started; at 2000 ms LandingActivity opens, so the splash waits
        // exactly two seconds.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The premium path leaves launchCount at 0 and starts no ad load, while the ad path below
        // ends with launchCount 1.
        assertEquals(0, splash.launchCount);
        assertFalse(app.appOpenAdManager.isLoadingAd);
    }

    @Test
    public void leavingDuringTheWaitOpensNothing() {
        ActivityController<SplashActivity> splash = launch();
        idle(1000);
        splash.get().onBackPressed();
        // Back is pressed at one second and the screen is destroyed; ten more seconds of clock
        // must still start nothing, so the delayed launch is dropped.
        splash.pause().stop().destroy();
        idle(10000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(0, splash.get().launchCount);
    }

    @Test
    public void heldAppOpenAdIsShownOnceAndHomeOpensWhenItCloses() {
        idle(500);
        FakeAppOpenAd ad = new FakeAppOpenAd();
        // The manager holds the fake ad before the splash starts, so the two-second timer shows it
        // instead of opening home.
        app.appOpenAdManager.appOpenAd = ad;
        SplashActivity splash = launch().get();
        idle(2000);
        assertSame(splash, ad.shownOn);
        assertTrue(app.appOpenAdManager.isShowingAd);
        // A second attempt while it shows is dropped.
        app.showAdIfAvailable(splash, shown -> ad.shows = -1);
        assertEquals(1, ad.shows);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The callback the manager registered is fired as if the user closed the ad; this is what
        // opens home.
        ad.closed.onAdDismissedFullScreenContent();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, splash.launchCount);
        // The used ad is released and a new load starts right away, so isLoadingAd is true.
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);
        assertTrue(app.appOpenAdManager.isLoadingAd);
    }

    @Test
    public void comingBackToTheForegroundTriesAnAppOpenAdOnHomeOnly() {
        // With no ad held, an attempt shows up as a new app-open load in flight.
        ActivityController<SplashActivity> splash = launch();
        idle(500);
        assertFalse(app.appOpenAdManager.isLoadingAd);
        splash.pause().stop();
        // Restarting the splash itself tries no ad.
        splash.restart();
        assertFalse(app.appOpenAdManager.isLoadingAd);

        idle(10_000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Home is built from the intent the splash started, after its ten-second window has
        // passed.
        ActivityController<LandingActivity> home = Robolectric.buildActivity(LandingActivity.class, next).setup();
        splash.pause().stop().destroy();
        idle(1000);
        assertFalse(app.appOpenAdManager.isLoadingAd);
        home.pause().stop();
        home.restart();
        // Coming back to LandingActivity starts an app-open load.
        assertTrue(app.appOpenAdManager.isLoadingAd);
        idle(1000);
        home.pause().stop();

        ActivityController<StartAutoCutActivity> autoCut = Robolectric.buildActivity(StartAutoCutActivity.class).setup();
        idle(1000);
        autoCut.pause().stop();
        autoCut.restart();
        // Returning to the auto-cut screen leaves no load in flight.
        assertFalse(app.appOpenAdManager.isLoadingAd);
    }

    /** An app-open ad that the stand-in never delivers: it keeps where it was shown and its callback. */
    static class FakeAppOpenAd extends AppOpenAd {
        /**
         * The activity passed to the last show call.
         */
        Activity shownOn;
        /**
         * Counts show calls; the tests expect exactly one.
         */
        int shows;
        /**
         * The callback the manager set; the tests call its dismiss method to close the ad.
         */
        FullScreenContentCallback closed;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            closed = callback;
        }

        @Override
        public void show(Activity activity) {
            // Records the call without displaying anything.
            shownOn = activity;
            shows++;
        }
    }
}
