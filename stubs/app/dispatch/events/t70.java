// Stand-in for the Google Mobile Ads wrapper around a native ad loaded listener.
package app.dispatch.events;

import c.e.b.d.a.b0.b_2;

public final class t70 {
    public t70(b_2.c_2 listener) {
    }
}
