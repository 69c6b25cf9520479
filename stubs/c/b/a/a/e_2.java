// Stand-in for Play Billing's BillingClientStateListener.
package c.b.a.a;

public interface e_2 {
    void a(g_2 result);

    void b();
}
