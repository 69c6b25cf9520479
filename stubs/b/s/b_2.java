// Stand-in for AndroidX MultiDexApplication: the platform loads every dex itself.
package b.s;

import android.app.Application;

public class b_2 extends Application {
}
