/*
 * Callback for the app-open ad that starts the stored intent on the given activity once the ad
 * step completes. The intent is started for both values of executed.
 */
package app.autocut.listeners;

import android.content.Intent;

import com.syvatro.backgroundchanger.changephotobackground.ChangePhotoBackApp;
import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;

public class StartAutoCutIntentListener implements ChangePhotoBackApp.AppOpenCallback {
    public final StartAutoCutActivity activity;
    public final Intent intent;

    public StartAutoCutIntentListener(StartAutoCutActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onShowAdComplete(boolean executed) {
        activity.startActivity(intent);
    }
}
