// Stand-in for AndroidX ProcessLifecycleOwner: ON_START each time the app comes to the foreground.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    /**
     * Adding an Application as observer also starts following its activities; a new Application
     * (a new process, as in each test) replaces the one before.
     */
    final Lifecycle registry = new Lifecycle(this) {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // AndroidX follows activities on its own; this stub starts only when an Application
            // observer is added.
            if (observer instanceof Application && observer != app) {
                adapters.keySet().removeIf(o -> o instanceof Application);
                app = (Application) observer;
                started = 0;
                app.registerActivityLifecycleCallbacks(ProcessLifecycleOwner.this);
            }
            super.addObserver(observer);
        }
    };

    Application app;
    int started;

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            registry.dispatch(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // AndroidX sends ON_STOP after a delay once the last activity stops; this only lowers the
        // count.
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
