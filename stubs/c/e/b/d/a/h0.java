// Stand-in for the Google Mobile Ads task that sends a native ad request off the calling thread.
package c.e.b.d.a;

import android.os.RemoteException;

import app.dispatch.events.xe0;
import c.e.b.d.a.y.a.k2;
import com.google.android.gms.ads.AdLoader;

public class h0 implements Runnable {
    private final AdLoader loader;
    private final k2 request;

    public h0(AdLoader loader, k2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.c_4.P1(loader.a.a(loader.b, request));
        } catch (RemoteException e) {
            xe0.e("Failed to load ad.", e);
        }
    }
}
