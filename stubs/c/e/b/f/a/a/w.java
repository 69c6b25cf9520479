// Stand-in for Play Core's app-update component: provides one AppUpdateManager.
package c.e.b.f.a.a;

public class w {
    public final Provider f = new Provider();

    public w(i_2 module) {
    }

    public static class Provider {
        b_2 manager;

        public synchronized Object zza() {
            if (manager == null) {
                manager = new b_2();
            }
            return manager;
        }
    }
}
