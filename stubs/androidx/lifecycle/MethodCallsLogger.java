// Stand-in for AndroidX MethodCallsLogger: which observer methods were already called.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no approveCall method, unlike AndroidX.
 */
public class MethodCallsLogger {
    public final Map<String, Integer> calledMethods = new HashMap<>();
}
