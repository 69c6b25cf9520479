// Stand-in for Play Billing's consume timeout: tells the listener the call timed out.
package c.b.a.a;

public class l0 implements Runnable {
    final i_2 listener;
    final h_2 params;

    public l0(i_2 listener, h_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.a(c0.m, params.a);
    }
}
