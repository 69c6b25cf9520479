// Stand-in for Play Billing's SkuDetailsResponseListener.
package c.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface n {
    void a(g_2 result, List<SkuDetails> details);
}
