/*
 * PointF that rescales itself in place to unit length.
 */
package app.ads;

import android.graphics.PointF;

// Normalized point class
public class NormalizedPoint extends PointF {
    public static final int DEFAULT_VALUE = 0;
    public void normalize() {
        // (3,4) has length 5 and becomes (0.6,0.8).
        float correction = (float) Math.sqrt(x * x + y * y);
        this.x /= correction;
        this.y /= correction;
    }
}
