package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syvatro.backgroundchanger.changephotobackground.ChangePhotoBackApp;

// Listener to check when the ad closes and load the next one
public class AdCloseCallback extends FullScreenContentCallback {
    /**
     * On both outcomes the ad is cleared and the flags reset before the result is reported, and
     * then the next ad is loaded.
     */
    public final ChangePhotoBackApp.AppOpenAdManager interstitialCallback;
    public final ChangePhotoBackApp.AppOpenCallback splashListener;
    public final Activity activity;
    public AdCloseCallback(final ChangePhotoBackApp.AppOpenAdManager interstitialCallback, final ChangePhotoBackApp.AppOpenCallback splashListener, final Activity activity) {
        this.interstitialCallback = interstitialCallback;
        this.splashListener = splashListener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first so loadAd starts from an empty slot.
        interstitialCallback.appOpenAd = null;
        interstitialCallback.isShowingAd = false;
        // Reports true here; onAdFailedToShowFullScreenContent reports false.
        splashListener.onShowAdComplete(true);
        interstitialCallback.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError error) {
        interstitialCallback.appOpenAd = null;
        interstitialCallback.isShowingAd = false;
        splashListener.onShowAdComplete(false);
        interstitialCallback.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
