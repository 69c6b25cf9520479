// Stand-in for the Google Mobile Ads native ad as delivered (never made: every load is answered "no fill").
package app.dispatch.events;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class s70 extends NativeAd {
    /** The icon, or null. */
    public Image c_4;

    public static final class Image {
        public Drawable b;
    }
}
