package app.ads;

import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;

/**
 * Snackbar action that forwards the install click to the activity's reviewManager.
 */
public final class UpdateInstallClickListener implements View.OnClickListener {
    public final LandingActivity activity;

    @Override
    public final void onClick(final View view) {
        final c.e.b.f.a.a.b_2 reviewmanager;
        // If reviewManager is unset, the click does nothing.
        if ((reviewmanager = activity.reviewManager) != null) {
            reviewmanager.a();
        }
    }

    public UpdateInstallClickListener(final LandingActivity activity) {
        this.activity = activity;
    }
}
