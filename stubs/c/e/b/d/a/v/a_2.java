// Stand-in for the Google Mobile Ads app-open ad (no network: every load is answered "no fill").
package c.e.b.d.a.v;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.d.a.f_2;
import c.e.b.d.a.l;
import c.e.b.d.a.m;

public abstract class a_2 {
    public static void b(Context context, String adUnitId, f_2 request, int orientation, a_3 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.a(new m("No fill.")), 100);
    }

    public abstract void c(l callback);

    public abstract void d(Activity activity);

    /** The load callback. */
    public abstract static class a_3 {
        public abstract void a(m error);

        public abstract void b(Object ad);
    }
}
