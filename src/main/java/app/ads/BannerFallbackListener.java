/*
 * MAX banner listener that, on a load or display failure, calls AdManager.loadBannerAd with the
 * saved context and container so a new Facebook banner is tried; every other event is ignored.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class BannerFallbackListener implements MaxAdViewAdListener {
    /**
     * Container handed back to loadBannerAd, which destroys and removes its banners before adding
     * the next one.
     */
    public final LinearLayout layout;
    public final Context context;

    public BannerFallbackListener(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdManager.loadBannerAd(context,layout);
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        AdManager.loadBannerAd(context,layout);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {

    }
}
