/*
 * Acts on the result of an app update check. When availability is 2 and result.a accepts default
 * options of type 1, it starts the update flow. When install status is 11, it shows an indefinite
 * snackbar whose Install action completes the update through UpdateInstallClickListener.
 */
package app.ads;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;
import com.syvatro.backgroundchanger.changephotobackground.R;

public final class UpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final LandingActivity activity;

    @Override
    public final void onSuccess(final AppUpdateInfo result) {
        if (result.updateAvailability() == 2 && result.a(AppUpdateOptions.defaultOptions(1)) != null) {
            try {
                // Request code 555 identifies this flow when the activity receives its result; a
                // failed intent send is only logged.
                activity.appUpdateManager.startUpdateFlowForResult(result, 1, activity, 555);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } else if (result.installStatus() == 11) {
            // The bar stays until acted on.
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content).getRootView(), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Install", new UpdateInstallClickListener(activity));
            // The action text is recoloured by reaching into the snackbar's first child view.
            int actionColor = activity.getResources().getColor(R.color.colorAccent);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView().setTextColor(actionColor);
            snackbar.show();
        }
    }

    public UpdateSuccessListener(final LandingActivity activity) {
        this.activity = activity;
    }
}
