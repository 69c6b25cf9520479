// Stand-in for AndroidX MultiDex: nothing to install where the platform loads every dex.
package b.s;

import android.content.Context;

public class a_2 {
    public static void e(Context context) {
    }
}
