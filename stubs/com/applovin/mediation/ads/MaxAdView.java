// Stand-in for the AppLovin MAX banner view (no network: every load is answered "no fill").
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /**
     * AppLovin fetches a banner here, while this only schedules onAdLoadFailed 100 ms later, so
     * onAdLoaded never fires.
     */
    public void loadAd() {
        // The listener is read when the answer comes, so one set after this call still hears it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
        }, 100);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Releases the banner: a pending answer no longer reaches its listener. */
    public void destroy() {
        listener = null;
    }
}
