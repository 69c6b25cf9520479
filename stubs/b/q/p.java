// Stand-in for AndroidX MethodCallsLogger: which observer methods were already called.
package b.q;

import java.util.HashMap;
import java.util.Map;

public class p {
    public final Map<String, Integer> a = new HashMap<>();
}
