// Stand-in for Play Billing's BillingFlowParams.
package c.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import c.e.b.d.g.g.s;

public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public s e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    /** Stand-in for ProductDetailsParams. */
    public static class a_2 {
    }

    /** Stand-in for SubscriptionUpdateParams: old purchase token and proration mode. */
    public static class b_2 {
        public String a;
        public int b;
    }
}
