// Stand-in for the Google Mobile Ads request builder.
package c.e.b.d.a.y.a;

import java.util.HashSet;
import java.util.Set;

public final class j2 {
    /** Test device ids. */
    public final Set<String> d = new HashSet<>();
}
