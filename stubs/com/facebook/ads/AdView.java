// Stand-in for the Facebook Audience Network banner view (no network: every load is answered "no fill").
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * Never calls onAdLoaded: Audience Network fetches a banner here, while this only posts
     * onError 100 ms later.
     */
    public void loadAd(AdViewLoadConfig config) {
        AdError.noFill(config.listener, this);
    }

    /** Releases the banner; it is invalid from then on. */
    public void destroy() {
        destroyed = true;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    /** The load settings, built in place. */
    public static final class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
