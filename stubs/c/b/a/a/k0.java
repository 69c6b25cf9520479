// Stand-in for Play Billing's consume call: with no billing service it answers unavailable.
package c.b.a.a;

import java.util.concurrent.Callable;

public class k0 implements Callable<Object> {
    final d_2 client;
    final h_2 params;
    final i_2 listener;

    public k0(d_2 client, h_2 params, i_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.c_4.post(() -> listener.a(c0.unavailable, params.a));
        return null;
    }
}
