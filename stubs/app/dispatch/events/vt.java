// Stand-in for the Google Mobile Ads flag registry (no remote config: flags keep their defaults).
package app.dispatch.events;

import android.content.Context;

public final class vt {
    /** Load native ads on a background executor. */
    public static final nt Z7 = new nt(false);

    /** Sets the flags up for the context; there is nothing to fetch. */
    public static void c(Context context) {
    }

    public Object a(nt flag) {
        return flag.e();
    }
}
