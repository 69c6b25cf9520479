package app.ads;

import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;

/**
 * Snackbar action that forwards the install click to the activity's appUpdateManager.
 */
public final class UpdateInstallClickListener implements View.OnClickListener {
    public final LandingActivity activity;

    @Override
    public final void onClick(final View view) {
        // If appUpdateManager is unset, the click does nothing.
        if (activity.appUpdateManager != null) {
            activity.appUpdateManager.completeUpdate();
        }
    }

    public UpdateInstallClickListener(final LandingActivity activity) {
        this.activity = activity;
    }
}
