// Stand-in for the Facebook Audience Network interstitial ad (no network: every load is answered "no fill").
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /**
     * Audience Network fetches an ad here, while this only schedules onError, so
     * onInterstitialDisplayed never fires.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        AdError.noFill(config.listener, this);
    }

    /** No load ever succeeds. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing: no ad is ever loaded. */
    public void show() {
    }

    /** The load settings, built in place. */
    public static final class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
