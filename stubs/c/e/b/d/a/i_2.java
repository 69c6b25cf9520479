// Stand-in for the Google Mobile Ads banner ad view (see k).
package c.e.b.d.a;

import android.content.Context;

public class i_2 extends k {
    public i_2(Context context) {
        super(context);
    }
}
