// Stand-in for the AppLovin MAX native ad listener.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Both methods are abstract here, while AppLovin's listener gives them empty defaults.
 */
public abstract class MaxNativeAdListener {
    /** Never sent by the stand-in: no ad ever loads. */
    public abstract void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad);

    public abstract void onNativeAdLoadFailed(String adUnitId, MaxError error);
}
