/*
 * Decides where the splash screen goes after each app-open ad attempt, counting attempts on the
 * activity.
 */
package app.ads;

import android.content.Intent;

import com.syvatro.backgroundchanger.changephotobackground.ChangePhotoBackApp;
import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;
import com.syvatro.backgroundchanger.changephotobackground.SplashActivity;

public class SplashLoadListener implements ChangePhotoBackApp.AppOpenCallback {

    public final SplashActivity activity;

    public SplashLoadListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowAdComplete(final boolean adLoaded) {
        activity.launchCount++;
        // AdCloseCallback reports true on dismissal. Failures call navigateNext until the fourth
        // report, when launchCount reaches 4 and the landing screen opens regardless.
        if (adLoaded || activity.launchCount > 3) {
            activity.startActivity(new Intent(activity, LandingActivity.class));
            activity.finish();
            return;
        }
        activity.navigateNext();
    }
}
