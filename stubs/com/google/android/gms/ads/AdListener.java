// Stand-in for the Google Mobile Ads ad listener.
package com.google.android.gms.ads;

/**
 * Subclasses must override onAdFailedToLoad here, while in the SDK every AdListener method has an
 * empty default.
 */
public abstract class AdListener {
    /** The load failed. */
    public abstract void onAdFailedToLoad(LoadAdError error);

    /** Never sent by the stand-in. */
    public void onAdLoaded() {
    }
}
