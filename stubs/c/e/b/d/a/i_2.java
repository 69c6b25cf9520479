// Stand-in for the Google Mobile Ads banner ad view (see k).
package c.e.b.d.a;

import android.content.Context;
import android.util.AttributeSet;

public class i_2 extends k {
    public i_2(Context context) {
        super(context);
    }

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
