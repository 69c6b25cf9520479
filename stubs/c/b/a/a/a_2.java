// Stand-in for Play Billing's AcknowledgePurchaseParams.
package c.b.a.a;

public class a_2 {
    public String a;
}
