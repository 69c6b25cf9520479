// Stand-in for Play Billing's BillingClient.
package c.b.a.a;

public abstract class c_2 {
    public abstract void e(e_2 listener);

    public abstract boolean b();

    public abstract void d(m params, n listener);
}
