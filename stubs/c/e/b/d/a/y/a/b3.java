// Stand-in for the Google Mobile Ads native loader (no network: every load is answered "no fill").
package c.e.b.d.a.y.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

public class b3 {
    private final c3 listeners;

    public b3(c3 listeners) {
        this.listeners = listeners;
    }

    public void P1(k2 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listeners.adListener != null) listeners.adListener.a.onAdFailedToLoad(new LoadAdError("No fill."));
        }, 100);
    }
}
