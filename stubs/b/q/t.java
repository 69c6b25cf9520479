// Stand-in for AndroidX ProcessLifecycleOwner: ON_START each time the app comes to the foreground.
package b.q;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class t implements k, Application.ActivityLifecycleCallbacks {
    public static final t b_4 = new t();

    /**
     * Adding an Application as observer also starts following its activities; a new Application
     * (a new process, as in each test) replaces the one before.
     */
    public final g_2 h = new g_2(this) {
        @Override
        public void a(j observer) {
            if (observer instanceof Application && observer != app) {
                adapters.keySet().removeIf(o -> o instanceof Application);
                app = (Application) observer;
                started = 0;
                app.registerActivityLifecycleCallbacks(t.this);
            }
            super.a(observer);
        }
    };

    Application app;
    int started;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            h.dispatch(g_2.a_2.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
