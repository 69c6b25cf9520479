/*
 * Dexter permission-request error listener that shows a short "Error occurred!" toast on the given
 * activity for any error. It does not read the DexterError, changes no state and does not retry
 * the request.
 */
package app.autocut.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;

public final class StartAutoCutPermissionErrorHandler implements PermissionRequestErrorListener {
    public final StartAutoCutActivity activity;

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(this.activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public StartAutoCutPermissionErrorHandler(StartAutoCutActivity activity) {
        this.activity = activity;
    }
}
