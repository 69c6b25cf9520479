// Stand-in for the Google Mobile Ads full-screen content callback (never called: nothing is shown).
package com.google.android.gms.ads;

/**
 * Two methods are abstract here, while the SDK gives them empty defaults.
 */
public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError error);

    public void onAdShowedFullScreenContent() {
    }
}
