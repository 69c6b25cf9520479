// Stand-in for the Google Mobile Ads interstitial ad (no network: every load is answered "no fill").
package c.e.b.d.a.z;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.e.b.d.a.f_2;
import c.e.b.d.a.l;
import c.e.b.d.a.m;

public abstract class a_2 {
    public static void b(Activity activity, String adUnitId, f_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.a(new m("No fill.")), 100);
    }

    public abstract void c(l callback);

    public abstract void e(Activity activity);
}
