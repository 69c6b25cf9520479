// Stand-in for Play Billing's BillingClientImpl: no billing service here, so it answers unpaid.
package c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Connecting always reports BILLING_UNAVAILABLE, the client never becomes ready and no purchase
 * arrives, unless a test calls {@link #deliverTestPurchase}.
 */
public class d_2 extends c_2 {
    /** The client made last, whose listener a test purchase goes to. */
    static d_2 last;

    public final String b = "stand-in";
    public final Context e;
    public final Handler c_4 = new Handler(Looper.getMainLooper());
    /** Features the connected service would support; none without a service. */
    public boolean h, j, k, m, n, o, p, q, r;
    final l listener;
    ExecutorService executor;

    public d_2(boolean enablePendingPurchases, Context context, l listener) {
        this.e = context;
        this.q = enablePendingPurchases;
        this.listener = listener;
        last = this;
    }

    public d_2(boolean enablePendingPurchases, Context context) {
        this(enablePendingPurchases, context, null);
    }

    /** Test hook: hands a purchase to the purchases listener of the client made last. */
    public static void deliverTestPurchase(Purchase purchase) {
        if (last == null || last.listener == null) {
            throw new IllegalStateException("No billing client with a purchases listener");
        }
        last.listener.j(c0.k, new ArrayList<>(Collections.singletonList(purchase)));
    }

    @Override
    public void e(e_2 listener) {
        c_4.post(() -> listener.a(c0.unavailable));
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void d(m params, n listener) {
        listener.a(c0.l, new ArrayList<>());
    }

    /** Reports a result to the purchases listener. */
    public void g(g_2 result) {
        if (listener != null) {
            listener.j(result, null);
        }
    }

    /** Runs a service call in the background; onTimeout runs on handler if it is not done in time. */
    public Future<?> j(Callable<?> call, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(c.e.b.d.g.g.i_2.a);
        }
        Future<?> future = executor.submit(call);
        if (onTimeout != null && handler != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** The handler that listeners are called on. */
    public Handler f() {
        return c_4;
    }

    /** Why a service call could not be run. */
    public g_2 h() {
        return c0.l;
    }
}
