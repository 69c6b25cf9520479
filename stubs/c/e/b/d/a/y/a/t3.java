// Stand-in for the Google Mobile Ads wrapper that hands loader events to an ad listener.
package c.e.b.d.a.y.a;

import c.e.b.d.a.c_2;

public final class t3 {
    final c_2 a;

    public t3(c_2 listener) {
        a = listener;
    }
}
