/*
 * Application class that sets up multidex, Firebase, analytics and, for non-premium users only,
 * the ad SDKs and an app-open ad shown when the process comes back to the foreground. Activity
 * lifecycle callbacks keep currentActivity pointing at the latest started or resumed activity. The
 * process lifecycle ON_START event reaches onStart, which passes that activity to
 * showAdIfAvailable unless it is one of three excluded screens. AppOpenAdManager holds the loaded
 * ad and the loading and showing flags that both loadAd and showAdIfAvailable read and set. It is
 * created in the same premium-gated branch that registers both observers, so the path to
 * showAdIfAvailable is only wired up when it exists.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import b.b.g.h1;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ads.AdCloseCallback;
import app.ads.AdManager;
import app.analytics.AnalyticsLogger;
import app.shared.code.util.Utils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;
import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class ChangePhotoBackApp extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set in onCreate, so getAppContext returns null if called before the application has been
     * created.
     */
    public static ChangePhotoBackApp instance = null;
    public AppOpenAdManager appOpenAdManager;
    public Activity currentActivity;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex in attachBaseContext loads the secondary dex files before onCreate
        // and any class they contain is used.
        MultiDex.install(this);
    }

    public void showAdIfAvailable(Activity activity,
                                  final AppOpenCallback onShowAdCompleteListener) {

        // While an ad is on screen the call returns without invoking the listener, so the caller
        // gets no completion in this case.
        if (appOpenAdManager.isShowingAd) {
            return;
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (appOpenAdManager.appOpenAd == null) {
            // The listener hears false at once; the load started next only serves a later
            // foreground event.
            onShowAdCompleteListener.onShowAdComplete(false);
            appOpenAdManager.loadAd(activity);
            return;
        }


        // The close callback receives the manager, listener and activity so that full-screen
        // events can update the manager's state and complete the listener.
        appOpenAdManager.appOpenAd.setFullScreenContentCallback(
                new AdCloseCallback(appOpenAdManager, onShowAdCompleteListener, activity));
        // The flag is raised before show, so an ON_START arriving while the ad is displayed stops
        // at the check at the top.
        appOpenAdManager.isShowingAd = true;
        Log.e("appOpen-->>", "show");
        appOpenAdManager.appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that was not current; the next
        // start or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so by the time the process ON_START arrives
        // the visible activity is usually already stored.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code running later in startup can reach the context through
        // getAppContext.
        instance = this;
        FirebaseApp.initializeApp(this);
        h1.a = true;

        if (!AdManager.isPremium(this)) {
            // Initialize the ads SDK.
            MobileAds.initialize(this, initializationStatus -> {
            });
            // Only non-premium users get these observers, so for premium users onStart never runs
            // and appOpenAdManager stays null.
            this.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            appOpenAdManager = new AppOpenAdManager();
            // Starts caching an app-open ad at launch so one can be ready for the first return to
            // the foreground.
            appOpenAdManager.loadAd(getApplicationContext());
            // The mediation provider is set on the SDK instance before initializeSdk is called.
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });

        }
        AnalyticsLogger analyticsSetup = AnalyticsLogger.getInstance();
        // The application context is stored in the logger's field and kept locally for the
        // Firebase call.
        Context context = analyticsSetup.context = getApplicationContext();
        try {
            // A failure here is only logged, so application startup continues without Firebase
            // Analytics.
            analyticsSetup.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            Log.d(AnalyticsLogger.TAG, Utils.newBuilder("error setting up analytics, e = ").append(e.getMessage()).toString());
        }
        Context appContext = getApplicationContext();
        try {
            // Activates AppMetrica with logging, crash reporting, app-open tracking and statistics
            // sending; any exception is logged and startup goes on.
            YandexMetrica.activate(appContext, YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").withLogs()
                    .withCrashReporting(true).withAppOpenTrackingEnabled(true).withStatisticsSending(true).build());
            YandexMetrica.enableActivityAutoTracking(this);
        } catch (Exception e) {
            StringBuilder message = Utils.newBuilder("initializeAppMetrica: ");
            message.append(e.getLocalizedMessage());
            Log.d(AnalyticsLogger.TAG, message.toString());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs when the whole process moves to the foreground; with no recorded activity it does
        // nothing.
        Activity activity = null;
        if (currentActivity != null) {
            activity = currentActivity;
            // Splash and the auto-cut screens never trigger the app-open ad.
            if (!(activity instanceof SplashActivity)
                    && !(activity instanceof StartAutoCutActivity)
                    && !(activity instanceof RemoveBgActivity)) {
                Log.e("appOpen-->>", "appopen");
                // The completion result is ignored here.
                showAdIfAvailable(currentActivity, isAdShow -> {

                });
            } else {
                Log.e("appOpen-->>", "else app open");
            }
        }
    }

    public interface AppOpenCallback {
        void onShowAdComplete(boolean isAdShow);
    }

    /**
     * Inner, non-static class tied to this application instance; its public fields are read and
     * written directly by showAdIfAvailable.
     */
    public class AppOpenAdManager {
        public boolean isLoadingAd = false;
        public boolean isShowingAd = false;

        public AppOpenAd appOpenAd = null;

        public AppOpenAdManager() {

        }

        public final void loadAd(Context context) {
            Log.e("appOpen-->>", "YOUR_APP_OPEN_AD_UNIT_ID");


            // A null context, a load already in flight or an ad already held makes this a no-op,
            // so at most one request runs and at most one ad is cached.
            if (context == null || isLoadingAd || appOpenAd != null) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest(new AdRequest.Builder());
            AppOpenAd.load(
                    context, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                    1, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Nothing in this class resets appOpenAd, so later loadAd calls return
                            // early while this ad is held.
                            appOpenAd = ad;
                            isLoadingAd = false;
                        }
                    });
        }


    }

}
