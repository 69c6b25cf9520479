// Stand-in for Play Core's app-update module: holds the context it was built with.
package c.e.b.f.a.a;

import android.content.Context;

public class i_2 {
    final Context context;

    public i_2(Context context) {
        this.context = context;
    }
}
