// Stand-in for the Google Mobile Ads banner view (no network: every load is answered "no fill").
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private AdListener listener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    /**
     * Every load fails after 100 ms, without the SDK's check that the unit id and size are set.
     */
    public void loadAd(AdRequest request) {
        // The listener is read when the answer comes, so one set after this call still hears it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onAdFailedToLoad(new LoadAdError("No fill."));
        }, 100);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
