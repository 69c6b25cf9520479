// Stand-in for the Google Mobile Ads holder of the flag reader.
package c.e.b.d.a.y.a;

import app.dispatch.events.vt;

public final class u {
    public static final u a = new u();

    public final vt d = new vt();
}
