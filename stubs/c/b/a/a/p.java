// Stand-in for Play Billing's acknowledge timeout: tells the listener the call timed out.
package c.b.a.a;

public class p implements Runnable {
    final b_2 listener;

    public p(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(c0.m);
    }
}
