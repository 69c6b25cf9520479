// Stand-in for Play Billing's buy-intent call: with no billing service it answers unavailable.
package c.b.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class q implements Callable<Bundle> {
    public q(d_2 client, int apiVersion, String skuDetailsToken, String skuType, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return r.unavailable();
    }
}
