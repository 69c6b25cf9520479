package app.ads;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;
import com.syvatro.backgroundchanger.changephotobackground.R;

/**
 * Handles the update check result by taking one of two paths, or doing nothing.
 */
public final class UpdateSuccessListener implements OnSuccessListener {
    public final LandingActivity activity;

    @Override
    public final void onSuccess(final Object o) {
        final c.e.b.f.a.a.a_2 result = (c.e.b.f.a.a.a_2) o;
        final LandingActivity activity = this.activity;
        // The first branch wins when both conditions hold.
        if (result.a == 2 && result.a(c.e.b.f.a.a.c_2.c(1)) != null) {
            try {
                activity.reviewManager.c(result, 1, activity, 555);
            } catch (IntentSender.SendIntentException e) {
                // A failed start is only logged; no fallback follows.
                e.printStackTrace();
            }

        } else if (result.b == 11) {
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until acted on.
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content).getRootView(), "New app is ready!", -2);
            snackbar.setAction("Install", new UpdateInstallClickListener(activity));
            int actionColor = activity.getResources().getColor(R.color.colorAccent);
            ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getActionView().setTextColor(actionColor);
            snackbar.l();
        }
    }

    public UpdateSuccessListener(final LandingActivity activity) {
        this.activity = activity;
    }
}
