// Stand-in for Play Core's app-update component: provides one AppUpdateManager.
package c.e.b.f.a.a;

import com.google.android.play.core.appupdate.AppUpdateManager;

public class w {
    public final Provider f = new Provider();

    public w(i_2 module) {
    }

    public static class Provider {
        AppUpdateManager manager;

        public synchronized Object zza() {
            if (manager == null) {
                manager = new AppUpdateManager();
            }
            return manager;
        }
    }
}
