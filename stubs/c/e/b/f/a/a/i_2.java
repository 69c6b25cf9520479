// Stand-in for Play Core's app-update module (no store here: there is nothing to hold).
package c.e.b.f.a.a;

import android.content.Context;

public class i_2 {
    public i_2(Context context) {
    }
}
