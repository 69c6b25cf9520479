// Stand-in for the Google Mobile Ads wrapper around a native ad loaded listener.
package app.dispatch.events;

import com.google.android.gms.ads.nativead.NativeAd;

public final class t70 {
    public t70(NativeAd.OnNativeAdLoadedListener listener) {
    }
}
