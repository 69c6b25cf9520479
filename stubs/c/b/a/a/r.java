// Stand-in for Play Billing's older buy-intent call: with no billing service it answers unavailable.
package c.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class r implements Callable<Bundle> {
    public r(d_2 client, String skuDetailsToken, String skuType) {
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", c0.unavailable.a);
        bundle.putString("DEBUG_MESSAGE", c0.unavailable.b);
        return bundle;
    }
}
