// Stand-in for the Google Mobile Ads interstitial ad (no network: every load is answered "no fill").
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Activity activity, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // Every load fails with no fill after 100 ms, and the unit id and request are ignored.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> callback.onAdFailedToLoad(new LoadAdError("No fill.")), 100);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
