// Stand-in for the AppLovin MAX native ad loader (no network: every load is answered "no fill").
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Where AppLovin fetches a native ad, this only schedules onNativeAdLoadFailed 100 ms later.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(adUnitId, new MaxError("No fill"));
        }, 100);
    }

    /** Releases a loaded ad; none is ever loaded, so there is nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
