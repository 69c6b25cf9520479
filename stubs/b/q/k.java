// Stand-in for AndroidX LifecycleOwner.
package b.q;

public interface k {
}
