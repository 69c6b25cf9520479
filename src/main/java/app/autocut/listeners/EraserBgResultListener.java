package app.autocut.listeners;

import android.graphics.Bitmap;

import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

/**
 * Keeps no state, so the one shared INSTANCE serves every caller.
 */
public final class EraserBgResultListener implements c.e.b.d.a.x.c_2 {
    public static final EraserBgResultListener INSTANCE = new EraserBgResultListener();

    @Override
    public final void a(c.e.b.d.a.x.b_2 status) {
        Bitmap resultBitmap = EraserBgActivity.resultBitmap;
    }
}
