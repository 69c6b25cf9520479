// Stand-in for the Google Mobile Ads call that makes a native loader builder.
package c.e.b.d.a.y.a;

import android.content.Context;

import app.dispatch.events.t40;

public final class l {
    public l(r clientFactory, Context context, String adUnitId, t40 adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new k0();
    }
}
