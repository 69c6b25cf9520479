// Stand-in for AndroidX LifecycleObserver (marker).
package b.q;

public interface j {
}
