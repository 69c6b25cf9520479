// Stand-in for the Google Mobile Ads banner size.
package com.google.android.gms.ads;

public class AdSize {
    /** The invalid size, for when the screen cannot be measured. */
    public static final AdSize INVALID = new AdSize(0, 0);

    public boolean n;

    /**
     * Width and height are dropped here, while the SDK's AdSize keeps them.
     */
    public AdSize(int width, int height) {
    }
}
