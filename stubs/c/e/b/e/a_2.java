// Stand-in for a Play services helper class: the app-update component holder and bitmap/dp helpers.
package c.e.b.e;

import android.content.Context;
import android.graphics.Bitmap;

import c.e.b.f.a.a.w;

public class a_2 {
    /** The app-update component, built once per process. */
    public static w a;

    /** Scales the bitmap to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap f0(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Same as {@link #f0}. */
    public static Bitmap g0(Bitmap bitmap, int width, int height) {
        return f0(bitmap, width, height);
    }

    /** dp to pixels. */
    public static int r(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
