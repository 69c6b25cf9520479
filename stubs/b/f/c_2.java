// Stand-in for AndroidX ArraySet.
package b.f;

import java.util.HashSet;

public class c_2<E> extends HashSet<E> {
}
