/*
 * Static helpers that load and show AdMob, Facebook and AppLovin MAX ads, with each placement
 * falling back to another network when a load fails. Interstitials share static fields:
 * loadAdmobInterstitial clears both cached ads and requests an AdMob one, whose load failure calls
 * loadFbInterstitial, and the two show methods prefer a cached AdMob ad, then a loaded Facebook
 * ad, and otherwise just run the caller's callback. Banners go from AdMob adaptive to Facebook to
 * MAX, and BannerFallbackListener restarts the Facebook step when MAX fails; native ads go from
 * AdMob to Facebook to MAX through FbNativeAdListener. The show methods and the three AdMob
 * loaders return early for premium users, as read by isPremium.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.analytics.AnalyticsLogger;
import app.shared.code.util.Utils;

import c.e.b.d.a.h0;
import c.e.b.d.a.y.a.b3;
import c.e.b.d.a.y.a.b4;
import c.e.b.d.a.y.a.c3;
import c.e.b.d.a.y.a.j2;
import c.e.b.d.a.y.a.k0;
import c.e.b.d.a.y.a.k2;
import c.e.b.d.a.y.a.t3;
import app.dispatch.events.fv;
import app.dispatch.events.hw;
import app.dispatch.events.me0;
import app.dispatch.events.nt;
import app.dispatch.events.s70;
import app.dispatch.events.t40;
import app.dispatch.events.t70;
import app.dispatch.events.vt;
import app.dispatch.events.xe0;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syvatro.backgroundchanger.changephotobackground.R;

import java.util.HashMap;
import java.util.Objects;

public class AdManager {

    /**
     * Reassigned on every isPremium call, so it holds whatever preferences were read last rather
     * than a value set up once.
     */
    public static SharedPreferences prefs;
    public static MaxAd maxAd;
    /**
     * Ready AdMob interstitial, or null while none is loaded; only the load callback fills it, and
     * each loadAdmobInterstitial call clears it first.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * Number of showInterstitialWithInterval calls per ad shown; starts at 3 and is lowered to 2
     * by loadFbInterstitial, after which every second call reaches the show branch.
     */
    public static int showThreshold = 3;
    /**
     * One-shot flag set by showInterstitialNow after it shows a Facebook ad; the Facebook dismiss
     * listener reads it, skips one reload and resets it to false.
     */
    public static boolean skipReloadOnDismiss;


    /**
     * Continuation the caller runs when the ad step is over: after dismissal or a failed show for
     * AdMob, just before showing for Facebook, or at once when nothing is shown.
     */
    public interface AdCallback {
        void onFinished();
    }

    /**
     * Counts every call, premium ones included, and shows an ad only once the counter reaches
     * showThreshold. With threshold 3 and the counter at 0, calls one and two just run the
     * callback, and the third resets the counter and shows the cached AdMob ad, else a loaded
     * Facebook ad, else nothing.
     */
    public static void showInterstitialWithInterval(Activity activity, AdCallback callback) {
        adCounter++;
        if (isPremium(activity)) {
            callback.onFinished();
            return;
        }
        if (adCounter >= showThreshold) {
            // Reset before looking for an ad, so a turn with no ad ready still uses up this
            // interval and the count starts over.
            adCounter = 0;

            if (admobInterstitial != null) {
                admobInterstitial.show(activity);
                Log.e("load:-", "show Ads Admob full");
                // Both outcomes continue the caller's flow and then request a fresh AdMob ad to
                // replace the one just used; loadAdmobInterstitial nulls the field first, so this
                // ad is not offered again.
                admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        callback.onFinished();
                        loadAdmobInterstitial(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                        callback.onFinished();
                        loadAdmobInterstitial(activity);
                    }
                });
                // Analytics failures are reported to Crashlytics and swallowed, so logging can
                // never stop the ad flow; the same guard wraps every event in this file.
                try {
                    AnalyticsLogger.getInstance().logEvent("event_ads_init_show", new HashMap<>());
                } catch (Exception e) {
                    Utils.reportException(e, FirebaseCrashlytics.getInstance());
                }
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                // The Facebook path continues the caller's flow before the ad is shown, without
                // waiting for dismissal. Whether dismissal loads a new Facebook ad depends on
                // skipReloadOnDismiss, which this method leaves as it is.
                callback.onFinished();
                fbInterstitial.show();
                try {
                    AnalyticsLogger.getInstance().logEvent("event_ads_fb_init_show", new HashMap<>());
                } catch (Exception e) {
                    Utils.reportException(e, FirebaseCrashlytics.getInstance());
                }
                Log.e("load:-", "show Ads Fb full");

            } else {
                // Threshold reached but neither network has an ad ready: continue without showing.
                callback.onFinished();
            }
        } else {
            callback.onFinished();
        }
    }

    /**
     * Shows regardless of the counter and restarts the interval. As in the interval version, the
     * AdMob callbacks continue the flow and then request a new ad.
     */
    public static void showInterstitialNow(Activity activity, AdCallback callback) {
        // Reset even for premium users and even when no ad is ready, so the next interval always
        // starts from zero after this call.
        adCounter = 0;

        if (isPremium(activity)) {
            callback.onFinished();
            return;
        }
        if (admobInterstitial != null) {
            admobInterstitial.show(activity);
            Log.e("load:-", "show Ads Admob full");
            admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    callback.onFinished();
                    loadAdmobInterstitial(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                    callback.onFinished();
                    loadAdmobInterstitial(activity);
                }
            });
            try {
                AnalyticsLogger.getInstance().logEvent("event_ads_init_show", new HashMap<>());
            } catch (Exception e) {
                Utils.reportException(e, FirebaseCrashlytics.getInstance());
            }
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            callback.onFinished();
            fbInterstitial.show();
            // Set after a Facebook show here so the dismiss listener in loadFbInterstitial does
            // not load another Facebook ad for this dismissal.
            skipReloadOnDismiss = true;
            try {
                AnalyticsLogger.getInstance().logEvent("event_ads_fb_init_show", new HashMap<>());
            } catch (Exception e) {
                Utils.reportException(e, FirebaseCrashlytics.getInstance());
            }
            Log.e("load:-", "show Ads FB full");

        }else {
            // No ad of either network is ready: continue at once.
            callback.onFinished();
        }
    }


    /**
     * Shows a Facebook banner in container and swaps in a MAX banner when it fails. It has no
     * premium check of its own; in this file it is reached after an AdMob adaptive banner fails to
     * load or from BannerFallbackListener after a MAX banner fails.
     */
    public static void loadBannerAd(Context context, LinearLayout container) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Earlier Facebook or MAX banners are destroyed before removal so their ad views are
        // released; any exception here is swallowed so the new banner is still added.
        try {
            destroyBanners(container);
            container.removeAllViews();
        } catch (Exception ignored) {}

        container.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On Facebook failure a MAX banner replaces it, sized to full width and the
                // banner_height dimension; its BannerFallbackListener calls loadBannerAd again on
                // failure, so a MAX failure starts over from a new Facebook banner.
                MaxAdView maxAdView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", context);
                int heightPx = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        heightPx
                );
                maxAdView.setLayoutParams(params);

                try {
                    destroyBanners(container);
                    container.removeAllViews();
                } catch (Exception ignored) {}

                container.addView(maxAdView);
                maxAdView.loadAd();
                maxAdView.setListener(new BannerFallbackListener(context,container));
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        AdView.AdViewLoadConfig loadConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();

        adView.loadAd(loadConfig);
    }
    /** Destroys the Facebook and MAX banners in container, which is about to drop them. */
    private static void destroyBanners(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof AdView) ((AdView) child).destroy();
            if (child instanceof MaxAdView) ((MaxAdView) child).destroy();
        }
    }

    /**
     * Reads the flag from the prefForTutorial preferences on each call and returns false when it
     * was never written; as a side effect it stores those preferences in prefs.
     */
    public static boolean isPremium(Context context) {
        prefs = context.getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE);
        return prefs.getBoolean("isPremium",false);
    }
    /**
     * Loads an AdMob native ad through the SDK builder classes, renders it into container when it
     * arrives, and on load failure starts a Facebook native ad that renders into adLayout. The
     * placeholder is hidden on premium, on load, on failure, or when any exception escapes the
     * setup.
     */
    public static void loadNativeAd(Activity activity, LinearLayout container, ShimmerFrameLayout shimmer, NativeAdLayout adLayout) {
        try {
            if (isPremium(activity)) {
                hideShimmer(shimmer);
                return;
            }
            Preconditions.checkNotNull(activity, "context cannot be null");
            c.e.b.d.a.y.a.r clientFactory = c.e.b.d.a.y.a.t.a.c;
            t40 adapterCreator = new t40();
            Objects.requireNonNull(clientFactory);
            k0 loaderBuilder = (k0) new c.e.b.d.a.y.a.l(clientFactory, activity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", adapterCreator).d(activity, false);

            com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    // The placeholder goes away as soon as an ad arrives, before the ad view is
                    // built.
                    hideShimmer(shimmer);

                    // Each asset view is registered with the NativeAdView so the SDK can attribute
                    // clicks and impressions to it.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_ad_unified, null);
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                    // Optional assets: a missing one is made INVISIBLE and keeps its layout space,
                    // while a missing icon below is set to GONE and gives up its space.
                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }

                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    s70 loadedAd = (s70) nativeAd;
                    if (loadedAd.c_4 == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(loadedAd.c_4.b);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                    }

                    if (nativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                    }

                    if (nativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Called after every asset view is set and filled so the SDK binds the ad to
                    // those views.
                    adView.setNativeAd(nativeAd);

                    // Clear previous ad and add this one
                    container.removeAllViews();
                    container.addView(adView);
                }
            };
            // Each builder step catches RemoteException and only logs it, so one failing step does
            // not stop the remaining setup.
            try {
                loaderBuilder.P0(new t70(nativeAdLoadedListener));
            } catch (RemoteException e) {
                xe0.h("Failed to add google native ad listener", e);
            }

            com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // On AdMob failure, a Facebook native ad is requested; FbNativeAdListener
                    // renders it into adLayout, not container, and itself falls back to MAX on
                    // error.
                    hideShimmer(shimmer);
                    NativeAd nativeAd = new NativeAd(activity, "YOUR_FB_NATIVE_PLACEMENT_ID");
                    FbNativeAdListener nativeAdListener = new FbNativeAdListener(activity, container,nativeAd, adLayout);
                    // load the ad
                    nativeAd.loadAd(
                            nativeAd.buildLoadAdConfig()
                                    .withAdListener(nativeAdListener)
                                    .build()
                    );

                }
            };
            try {
                loaderBuilder.D0(new t3(adListener));
            } catch (RemoteException e) {
                xe0.h("Failed to set AdListener.", e);
            }
            try {
                loaderBuilder.A0(new hw(4, false, -1, false, 1, null, false, 0));
            } catch (RemoteException e) {
                xe0.h("Failed to specify native ad options", e);
            }

            AdLoader adLoader;
            try {
                // If building the loader fails, a loader built from c3 and b3 keeps adLoader
                // non-null for the request steps below.
                adLoader = new AdLoader(activity, loaderBuilder.j(), b4.a);
            } catch (RemoteException e) {
                xe0.e("Failed to build AdLoader.", e);
                c3 stub = new c3();
                adLoader = new AdLoader(activity, new b3(stub), b4.a);
            }

            j2 requestBuilder = new j2();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            k2 adRequest = new k2(requestBuilder);
            vt.c(adLoader.b);
            // load on a background executor when that is enabled
            if ((Boolean) fv.c_4.e()) {
                nt backgroundLoadFlag = vt.Z7;
                if ((Boolean) c.e.b.d.a.y.a.u.a.d.a(backgroundLoadFlag)) {
                    // Return after handing the request off so it is not also sent synchronously
                    // below.
                    me0.b.execute(new h0(adLoader, adRequest));
                    return;
                }
            }
            try {
                adLoader.c_4.P1(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                xe0.e("Failed to load ad.", e);
            }
        } catch (Exception e) {
            // Any exception during setup only hides the placeholder; nothing is shown and no other
            // network is tried.
            hideShimmer(shimmer);
        }
    }

    /**
     * Loads an AdMob banner sized to the screen width into bannerContainer and falls back to
     * loadBannerAd on load failure. For premium users both containers are hidden instead;
     * nativeContainer is only used there and may be null.
     */
    public static void loadAdaptiveBanner(Activity activity, LinearLayout bannerContainer, ShimmerFrameLayout shimmer, LinearLayout nativeContainer) {
        if (isPremium(activity)) {
            hideShimmer(shimmer);
            bannerContainer.setVisibility(View.GONE);
            if (nativeContainer != null) nativeContainer.setVisibility(View.GONE);
            return;
        }

        // The view is added to the container before its size is known; setAdSize below still runs
        // before loadAd.
        BaseAdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");

        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

        com.google.android.gms.ads.AdSize adSize;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp, truncated by the cast: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density); // in dp

        // Uses the activity's own resources when there is no application context.
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity).getResources();
        int screenLengthDp;
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    int orientation = configuration.orientation;
                    // always true, so the height of the current orientation is used
                    if (orientation == orientation) {
                        screenLengthDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    } else {
                        screenLengthDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                    }
                } else {
                    // -1 marks an unknown screen length and leads to the INVALID ad size below.
                    screenLengthDp = -1;
                }
            } else {
                screenLengthDp = -1;
            }
        } else {
            screenLengthDp = -1;
        }

        if (screenLengthDp == -1) {
            adSize = com.google.android.gms.ads.AdSize.INVALID;
        } else {
            // adaptive height: at most 15% of the screen and 90dp, at least 50dp
            int maxHeight = Math.min(90, Math.round(screenLengthDp * 0.15F));
            // Width bands: above 655 dp scales 728x90, 633 to 655 is fixed at 81, 527 to 632
            // scales 468x60, 433 to 526 is fixed at 68, and anything narrower scales 320x50. For
            // 392 dp wide and 851 dp tall, maxHeight is min(90, 128) = 90 and the height is
            // round(392 / 320 * 50) = 61, giving 392x61.
            int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F) : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F),
                    maxHeight), 50);
            adSize = new com.google.android.gms.ads.AdSize(adWidth, adHeight);
        }

        adSize.n = true;
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        adView.loadAd(adRequest);

        // The failure handler hides the placeholder and hands the same container to loadBannerAd.
        // The loaded handler only hides the placeholder.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                hideShimmer(shimmer);
                loadBannerAd(activity, bannerContainer);
            }

            @Override
            public void onAdLoaded() {
                try {
                    hideShimmer(shimmer);

                } catch (Exception ignored) {
                }
            }
        });
    }


    /**
     * Calls counted toward showThreshold, shared by both show methods;
     * showInterstitialWithInterval resets it when the threshold is reached, and
     * showInterstitialNow resets it on every call.
     */
    public static int adCounter;
    /**
     * Facebook interstitial from the latest loadFbInterstitial call, replaced on each call and
     * nulled by loadAdmobInterstitial; the show methods also require isAdLoaded before showing it.
     */
    public static InterstitialAd fbInterstitial;

    /**
     * Creates and loads a new Facebook interstitial without a premium check and lowers
     * showThreshold from 3 to 2. Each dismissal loads another one unless skipReloadOnDismiss is
     * set, and a load error is only logged to analytics, with no retry.
     */
    public static void loadFbInterstitial(Activity activity) {
        showThreshold=2;
        Log.e("load:-", "Fb full"+"YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitial = new InterstitialAd(activity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG","Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The flag is consumed by the first dismissal after showInterstitialNow, so later
                // dismissals reload again.
                if(skipReloadOnDismiss) {
                    skipReloadOnDismiss=false;
                }else {
                    loadFbInterstitial(activity);
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("error",adError.getErrorMessage());
                    AnalyticsLogger.getInstance().logEvent("event_ads_fb_init_fail", hashMap);
                } catch (Exception e) {
                    Utils.reportException(e, FirebaseCrashlytics.getInstance());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG","load.");
                try {
                    AnalyticsLogger.getInstance().logEvent("event_fb_ads_init_load", new HashMap<>());
                } catch (Exception e) {
                    Utils.reportException(e, FirebaseCrashlytics.getInstance());
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG","Interstitial ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG","Interstitial ad impression logged!");
            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitial
                .buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        fbInterstitial.loadAd(loadAdConfig);
        // The request event is logged after the load has been started, whatever its outcome.
        try {
            AnalyticsLogger.getInstance().logEvent("event_ads_fb_init_request", new HashMap<>());
        } catch (Exception e) {
            Utils.reportException(e, FirebaseCrashlytics.getInstance());
        }
    }

    /**
     * Clears both cached interstitials before anything else, so neither network's old ad can be
     * shown while the new request runs, then requests an AdMob ad and, if that fails, moves to
     * Facebook. For premium users it returns after clearing, leaving both fields null.
     */
    public static void loadAdmobInterstitial(Activity activity) {
        admobInterstitial = null;
        fbInterstitial=null;
        Log.e("load:-", "Admob fullscreen "+"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        if (isPremium(activity)) {
            return;
        }

        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                activity,
                "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The Facebook fallback starts before the failure is logged, so an
                        // analytics error cannot block it.
                        admobInterstitial = null;
                        loadFbInterstitial(activity);
                        try {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("error", loadAdError.getMessage());
                            AnalyticsLogger.getInstance().logEvent("event_ads_init_fail", hashMap);
                        } catch (Exception e) {
                            Utils.reportException(e, FirebaseCrashlytics.getInstance());
                        }
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Only a successful load fills the field that the show methods check for
                        // null.
                        admobInterstitial = ad;
                        try {
                            AnalyticsLogger.getInstance().logEvent("event_ads_init_load", new HashMap<>());
                        } catch (Exception e) {
                            Utils.reportException(e, FirebaseCrashlytics.getInstance());
                        }
                    }
                });
        try {
            AnalyticsLogger.getInstance().logEvent("event_ads_init_request", new HashMap<>());
        } catch (Exception e) {
            Utils.reportException(e, FirebaseCrashlytics.getInstance());
        }
    }

    /**
     * Each step is guarded on its own so a null shimmer is tolerated and a failing stopShimmer
     * still lets the visibility change run.
     */
    public static void hideShimmer(ShimmerFrameLayout shimmer) {
        try {
            shimmer.stopShimmer();
        } catch (Exception ignored) { }
        try {
            shimmer.setVisibility(View.GONE);
        } catch (Exception ignored) { }
    }
}
