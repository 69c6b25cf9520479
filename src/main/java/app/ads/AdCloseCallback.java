/*
 * Reacts to a full-screen ad ending. Whether the ad is dismissed or fails to show, it clears the
 * manager's current ad and showing flag, reports the outcome to the completion listener, then asks
 * the manager to load the next ad for the same activity.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syvatro.backgroundchanger.changephotobackground.ChangePhotoBackApp;

// Listener to check when the ad closes and load the next one
public class AdCloseCallback extends FullScreenContentCallback {
    public final ChangePhotoBackApp.AppOpenAdManager appOpenAdManager;
    public final ChangePhotoBackApp.AppOpenCallback onShowAdCompleteListener;
    public final Activity activity;
    public AdCloseCallback(final ChangePhotoBackApp.AppOpenAdManager appOpenAdManager, final ChangePhotoBackApp.AppOpenCallback onShowAdCompleteListener, final Activity activity) {
        this.appOpenAdManager = appOpenAdManager;
        this.onShowAdCompleteListener = onShowAdCompleteListener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // These are reset before the listener runs, so code reached from onShowAdComplete sees no
        // ad held and none showing.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        // Reports true here; onAdFailedToShowFullScreenContent reports false.
        onShowAdCompleteListener.onShowAdComplete(true);
        appOpenAdManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError error) {
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        onShowAdCompleteListener.onShowAdComplete(false);
        appOpenAdManager.loadAd(activity);
    }

    /**
     * Nothing happens when the ad appears; all cleanup waits for dismissal or failure.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
