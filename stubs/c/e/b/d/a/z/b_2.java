// Stand-in for the Google Mobile Ads interstitial load callback.
package c.e.b.d.a.z;

import c.e.b.d.a.m;

public abstract class b_2 {
    public abstract void a(m error);

    public abstract void b(Object ad);
}
