// Stand-in for FirebaseApp: nothing to set up, as nothing is sent.
package c.e.d;

import android.content.Context;
import android.util.Log;

public class h_2 {
    public static void e(Context context) {
        Log.d("FirebaseApp", "initialized for " + context.getPackageName());
    }
}
