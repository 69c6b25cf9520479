// Stand-in for the Google Mobile Ads banner view (no network: every load is answered "no fill").
package c.e.b.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class k extends FrameLayout {
    private c_2 listener;

    public k(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 size) {
    }

    public void a(f_2 request) {
        // The listener is read when the answer comes, so one set after this call still hears it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.e(new m("No fill."));
        }, 100);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }
}
