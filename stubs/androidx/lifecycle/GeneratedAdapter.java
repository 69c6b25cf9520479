// Stand-in for AndroidX GeneratedAdapter, implemented by <Observer>_LifecycleAdapter classes.
package androidx.lifecycle;

public interface GeneratedAdapter {
    void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger);
}
