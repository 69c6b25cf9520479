/*
 * Robolectric tests of AdManager through LandingActivity and SettingActivity, timed by advancing
 * the main looper's clock. The interstitial test injects FakeInterstitial and counts its shows
 * over six settings clicks. The premium test sets the stored flag and expects no ad views, shows
 * or analytics events. The remaining tests follow failed loads over measured idles, checking which
 * source each slot falls back to and which events reach analytics.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;
import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.SettingActivity;
import com.yandex.metrica.YandexMetrica;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Ads for non-premium users only: the interstitial interval and the no-fill fallback chains. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void reset() {
        // AdManager keeps its counter, threshold and ads in static fields, which outlive each
        // test's activities, so every one is reset here. The permissions are also granted before
        // any screen is built.
        AdManager.adCounter = 0;
        AdManager.showThreshold = 3;
        AdManager.admobInterstitial = null;
        AdManager.fbInterstitial = null;
        AdManager.skipReloadOnDismiss = false;
        // Both event lists are cleared so that adEvents and the Yandex Metrica count see only this
        // test's events.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).b.events.clear();
        YandexMetrica.events.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
    }

    /** Created and resumed but not yet drawn: drawing the first frame moves the clock on. */
    private static <T extends Activity> T open(Class<T> screen) {
        // Unlike setup(), this chain stops after resume and never makes the activity visible.
        return Robolectric.buildActivity(screen).create().start().postCreate(null).resume().get();
    }

    private static void idle(long millis) {
        // Runs every main-looper task that falls due within the given time, moving the scheduler's
        // clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void setPremium() {
        // commit writes synchronously, so the flag is stored before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefForTutorial", 0).edit()
                .putBoolean("isPremium", true).commit();
    }

    private static List<String> adEvents() {
        // Keeps only event names that contain "ads", in the order they were logged.
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).b.events.stream()
                .map(e -> e.first).filter(n -> n.contains("ads")).collect(Collectors.toList());
    }

    /** Clicks home's settings button; tells whether settings opened right away. */
    private static boolean clickSettings(LandingActivity home) {
        home.findViewById(R.id.laySetting).performClick();
        return settingsOpened(home);
    }

    private static boolean settingsOpened(LandingActivity home) {
        // getNextStartedActivity removes the intent it returns, so each click's result can be read
        // only once.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(SettingActivity.class.getName());
    }

    @Test
    public void heldInterstitialShowsEveryThresholdthCallAndTheFlowAlwaysGoesOn() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // A second of idling runs the landing screen's pending start-up tasks before the counting
        // starts.
        idle(1000);
        AdManager.showThreshold = 3;
        FakeInterstitial ad = new FakeInterstitial();
        for (int call = 1; call <= 6; call++) {
            // The ad is put back every round, since a shown and dismissed ad is cleared from the
            // field.
            AdManager.admobInterstitial = ad;
            boolean opened = clickSettings(home);
            // With threshold 3, calls 3 and 6 show the ad and hold navigation until the dismissal;
            // every other call opens settings at once.
            if (call % 3 == 0) {
                assertEquals(call / 3, ad.shows);
                assertFalse(opened);
                // Firing the dismissal by hand is what lets navigation go on to settings.
                ad.callback.onAdDismissedFullScreenContent();
                assertTrue(settingsOpened(home));
                // The dismissal asks for the next ad; until it lands none is held.
                assertNull(AdManager.admobInterstitial);
            } else {
                assertTrue("call " + call, opened);
            }
        }
        assertEquals(2, ad.shows);
        // Two shows give exactly two show events in analytics.
        assertEquals(2, adEvents().stream().filter("event_ads_init_show"::equals).count());
    }

    @Test
    public void premiumUserGetsNoAdRequestedOrShown() {
        setPremium();
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // For a premium user, the native placeholder is already gone right after setup.
        assertEquals(View.GONE, home.findViewById(R.id.shimmerContainer).getVisibility());
        FakeInterstitial ad = new FakeInterstitial();
        AdManager.admobInterstitial = ad;
        for (int call = 1; call <= 6; call++) {
            // Every click opens settings directly, the third and the sixth included.
            assertTrue(clickSettings(home));
        }
        assertEquals(0, ad.shows);

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(1000);
        assertEquals(View.GONE, settings.findViewById(R.id.layBottomAds).getVisibility());
        assertEquals(0, ((LinearLayout) settings.findViewById(R.id.layBanner)).getChildCount());
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.layNativeGoogle)).getChildCount());
        // Not one ad event reaches analytics, so no ad was even requested.
        assertTrue(adEvents().isEmpty());
        assertNull(AdManager.fbInterstitial);
    }

    @Test
    public void interstitialFallsBackToFacebookAndTheEventsReachAnalytics() {
        open(LandingActivity.class);
        // Right after opening, the first interstitial request is the only event logged.
        assertEquals(List.of("event_ads_init_request"), adEvents());
        idle(150);
        // After 150 ms the first load has failed. The threshold has dropped to 2, and a Facebook
        // interstitial exists but has not loaded.
        assertEquals(2, AdManager.showThreshold);
        assertFalse(AdManager.fbInterstitial.isAdLoaded());
        idle(100);
        // By 250 ms the fallback has failed as well, leaving two requests and two failures in this
        // order.
        assertEquals(List.of("event_ads_init_request", "event_ads_fb_init_request", "event_ads_init_fail",
                "event_ads_fb_init_fail"), adEvents());
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).b.events.stream().anyMatch(
                e -> e.first.equals("event_ads_init_fail") && "No fill.".equals(e.second.getString("error"))));
        // The same four ad events are also sent to Yandex Metrica.
        assertEquals(4, YandexMetrica.events.stream().filter(e -> e.first.contains("ads")).count());
    }

    @Test
    public void nativeSlotFallsThroughFacebookAndMaxThenHides() {
        LandingActivity home = open(LandingActivity.class);
        View shimmer = home.findViewById(R.id.shimmerContainer);
        View slot = home.findViewById(R.id.layNativeGoogle);
        // The shimmer placeholder shows while the first native load is pending.
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        idle(150);
        // At 150 ms the first source has failed. The shimmer is gone, but the slot stays visible
        // for the next source.
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(View.VISIBLE, slot.getVisibility());
        idle(200);
        // After another 200 ms the remaining sources have failed too, and the slot is hidden.
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void bannerFallsBackBetweenFacebookAndMax() {
        Activity settings = open(SettingActivity.class);
        LinearLayout banner = settings.findViewById(R.id.layBanner);
        View shimmer = settings.findViewById(R.id.layShimmer);
        // The banner layout starts out holding a Google AdView.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        idle(150);
        assertEquals(View.GONE, shimmer.getVisibility());
        // At 150 ms a Facebook banner has taken the Google banner's place.
        AdView facebook = (AdView) banner.getChildAt(0);
        idle(100);
        // 100 ms later the Facebook banner has failed and made way for MAX.
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        // The banner that made way is released, not only taken off the screen.
        assertTrue(facebook.isAdInvalidated());
        idle(100);
        // After MAX fails, the chain goes back to Facebook, and the layout never holds more than
        // one banner.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(1, banner.getChildCount());
    }

    /** A loaded interstitial, which the stand-in never delivers: it counts its shows. */
    static class FakeInterstitial extends com.google.android.gms.ads.interstitial.InterstitialAd {
        /**
         * Counts the show calls; nothing is ever displayed.
         */
        int shows;
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            // Keeps the callback that AdManager sets, so that the test can fire the dismissal
            // itself.
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }
}
