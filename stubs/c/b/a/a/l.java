// Stand-in for Play Billing's PurchasesUpdatedListener.
package c.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface l {
    void j(g_2 result, List<Purchase> purchases);
}
