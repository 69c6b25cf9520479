// Stand-in for the Google Mobile Ads wrapper that hands loader events to an ad listener.
package c.e.b.d.a.y.a;

import com.google.android.gms.ads.AdListener;

public final class t3 {
    final AdListener a;

    public t3(AdListener listener) {
        a = listener;
    }
}
