/*
 * Takes the result of the last native-ad load in a fallback chain. On success it puts the MAX
 * native view into the layout in place of whatever was there, keeping AdManager.maxAd as the one
 * live MAX ad. On failure it hides the layout, so no empty slot stays on screen.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Last step of the native fallback chain: a loaded MAX native replaces the previous one in layout;
 * when MAX fails too, the empty layout is hidden.
 */
public final class MaxNativeFallbackListener extends MaxNativeAdListener {
    public final MaxNativeAdLoader loader;
    public final LinearLayout layout;
    public final Activity activity;

    public MaxNativeFallbackListener(MaxNativeAdLoader loader, LinearLayout layout, Activity activity) {
        this.loader = loader;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Only one MAX native is kept; the one shown before is released.
        if (AdManager.maxAd != null) {
            loader.destroy(AdManager.maxAd);
        }
        AdManager.maxAd = ad;
        // removeAllViews clears the native left by an earlier step of the chain before the new
        // view is added, so only one ad shows.
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        layout.setVisibility(View.GONE);
    }
}
