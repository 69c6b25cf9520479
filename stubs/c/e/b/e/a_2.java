// Stand-in for a Play services helper class: the app-update component holder, and the bitmap and
// dp helpers, which are the app's own ShareHelper under other names.
package c.e.b.e;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.ShareHelper;
import c.e.b.f.a.a.w;

public class a_2 {
    /** The app-update component, built once per process. */
    public static w a;

    public static Bitmap f0(Bitmap bitmap, int width, int height) {
        return ShareHelper.scaleBitmap(bitmap, width, height);
    }

    public static Bitmap g0(Bitmap bitmap, int width, int height) {
        return ShareHelper.scaleBitmap(bitmap, width, height);
    }

    public static int r(Context context, float dp) {
        return ShareHelper.dpToPx(context, dp);
    }
}
