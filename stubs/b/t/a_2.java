// Stand-in for the Google Mobile Ads initializer (no network: initialization ends with no adapters).
package b.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.d.a.x.b_2;
import c.e.b.d.a.x.c_2;

public final class a_2 {
    public static void t(Context context, c_2 listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.a(new b_2()), 100);
    }
}
