// Stand-in for Play Billing's ConsumeParams.
package c.b.a.a;

public class h_2 {
    public String a;
}
