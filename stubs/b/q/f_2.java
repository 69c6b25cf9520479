// Stand-in for AndroidX GeneratedAdapter, implemented by <Observer>_LifecycleAdapter classes.
package b.q;

public interface f_2 {
    void a(k owner, g_2.a_2 event, boolean onAny, p logger);
}
