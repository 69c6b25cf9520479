// Stand-in for Play Billing's acknowledge call: with no billing service it answers unavailable.
package c.b.a.a;

import java.util.concurrent.Callable;

public class o implements Callable<Object> {
    final d_2 client;
    final b_2 listener;

    public o(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.c_4.post(() -> listener.a(c0.unavailable));
        return null;
    }
}
