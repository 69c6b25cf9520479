// Stand-in for Play Billing's fixed BillingResults.
package c.b.a.a;

public class c0 {
    /**
     * Every caller shares these objects and can rewrite their public fields; Play Billing's
     * BillingResult has only getters.
     */
    public static final g_2 k = result(0, "");
    public static final g_2 l = result(-1, "Service connection is disconnected.");
    public static final g_2 m = result(-3, "Timeout communicating with service.");
    public static final g_2 b = result(-2, "Client does not support acknowledging purchases.");
    public static final g_2 h = result(-2, "Client does not support extra params.");
    public static final g_2 n = result(-2, "Client does not support subscriptions.");
    public static final g_2 p = result(-2, "Client does not support multi-item purchases.");
    public static final g_2 q = result(-2, "Client does not support offer id token.");
    public static final g_2 r = result(-2, "Client does not support ProductDetails.");
    public static final g_2 i = result(5, "Invalid purchase token.");
    /** BILLING_UNAVAILABLE: there is no billing service on this device. */
    static final g_2 unavailable = result(3, "Billing service unavailable on device.");

    static g_2 result(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
