/*
 * Click handler that dismisses the dialog and asks AdManager to show an interstitial, subject to
 * its interval. SetNewBackgroundImageActivity is opened from the AdManager callback once the ad
 * flow finishes. The handler also logs an analytics event with no parameters, and any exception
 * from logging is reported to Crashlytics instead of being thrown.
 */
package app.autocut.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.analytics.AnalyticsLogger;
import app.shared.code.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syvatro.backgroundchanger.changephotobackground.SetNewBackgroundImageActivity;
import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

import java.util.HashMap;
import java.util.Map;

public class RemoveBgAddBackgroundClickListener implements View.OnClickListener {
    public final RemoveBgActivity activity;
    public final Dialog dialog;

    public RemoveBgAddBackgroundClickListener(RemoveBgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AdManager.showInterstitialWithInterval(activity, new AdManager.AdCallback() {
            @Override
            public void onFinished() {
                activity.startActivity(new Intent(activity, SetNewBackgroundImageActivity.class));
            }
        });
        // Logging runs as soon as showInterstitialWithInterval returns, not when the callback
        // fires.
        try {
            Map<String, String> eventParams = new HashMap<String, String>();
            AnalyticsLogger logger = AnalyticsLogger.getInstance();
            logger.logEvent("event_app_AutoCrop_corner_addBg", eventParams);
        } catch (Exception e) {
            Utils.reportException(e, FirebaseCrashlytics.getInstance());
        }
    }
}
