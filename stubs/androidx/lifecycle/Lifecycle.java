// Stand-in for AndroidX Lifecycle: keeps its observers and hands each event to their generated adapters.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Lifecycle {
    /**
     * Only ON_START exists here; the AndroidX enum also has ON_CREATE through ON_DESTROY and
     * ON_ANY.
     */
    public enum Event { ON_START }

    final LifecycleOwner owner;
    final Map<LifecycleObserver, GeneratedAdapter> adapters = new LinkedHashMap<>();

    public Lifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Adds an observer through its generated adapter, found by name as
     * {@code <ObserverClass>_LifecycleAdapter} with a constructor taking the observer.
     */
    public void addObserver(LifecycleObserver observer) {
        Class<?> type = observer.getClass();
        try {
            Class<?> adapter = Class.forName(type.getName().replace('$', '_') + "_LifecycleAdapter",
                    true, type.getClassLoader());
            adapters.put(observer, (GeneratedAdapter) adapter.getConstructor(type).newInstance(observer));
        } catch (ReflectiveOperationException e) {
            // AndroidX falls back to reflection over @OnLifecycleEvent methods; this stub throws
            // instead.
            throw new IllegalArgumentException("No generated lifecycle adapter for " + type, e);
        }
    }

    void dispatch(Event event) {
        for (GeneratedAdapter adapter : new ArrayList<>(adapters.values())) {
            adapter.callMethods(owner, event, false, null);
        }
    }
}
