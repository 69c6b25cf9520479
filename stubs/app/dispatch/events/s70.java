// Stand-in for the Google Mobile Ads native ad as delivered (never made: every load is answered "no fill").
package app.dispatch.events;

import android.graphics.drawable.Drawable;

import c.e.b.d.a.b0.b_2;

public abstract class s70 extends b_2 {
    /** The icon, or null. */
    public Image c_4;

    public static final class Image {
        public Drawable b;
    }
}
