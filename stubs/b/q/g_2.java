// Stand-in for AndroidX Lifecycle: keeps its observers and hands each event to their generated adapters.
package b.q;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class g_2 {
    public enum a_2 { ON_START }

    final k owner;
    final Map<j, f_2> adapters = new LinkedHashMap<>();

    public g_2(k owner) {
        this.owner = owner;
    }

    /**
     * Adds an observer through its generated adapter, found by name as
     * {@code <ObserverClass>_LifecycleAdapter} with a constructor taking the observer.
     */
    public void a(j observer) {
        Class<?> type = observer.getClass();
        try {
            Class<?> adapter = Class.forName(type.getName().replace('$', '_') + "_LifecycleAdapter",
                    true, type.getClassLoader());
            adapters.put(observer, (f_2) adapter.getConstructor(type).newInstance(observer));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No generated lifecycle adapter for " + type, e);
        }
    }

    void dispatch(a_2 event) {
        for (f_2 adapter : new ArrayList<>(adapters.values())) {
            adapter.a(owner, event, false, null);
        }
    }
}
