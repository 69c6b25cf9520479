// Stand-in for Play Billing's ConsumeResponseListener.
package c.b.a.a;

public interface i_2 {
    void a(g_2 result, String purchaseToken);
}
