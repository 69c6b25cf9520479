/*
 * Shared, stateless callback for Google Mobile Ads initialization. It does nothing when
 * initialization completes, whatever the status.
 */
package app.autocut.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EraserBgResultListener implements OnInitializationCompleteListener {
    public static final EraserBgResultListener INSTANCE = new EraserBgResultListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
