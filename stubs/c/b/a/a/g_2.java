// Stand-in for Play Billing's BillingResult: a response code and a debug message.
package c.b.a.a;

public class g_2 {
    public int a;
    public String b;
}
