/*
 * Facebook native ad listener: on load it inflates a layout into adLayout, adds the AdChoices
 * view, fills the text assets and registers the title and call-to-action for clicks, and on error
 * it starts a MAX native ad load for the LinearLayout container. Only the NativeAd given to the
 * constructor is ever rendered.
 */
package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.syvatro.backgroundchanger.changephotobackground.R;

import java.util.ArrayList;

public final class FbNativeAdListener implements NativeAdListener {

    public final LinearLayout layout;
    public final NativeAd nativeAd;
    public final Activity activity;
    public final NativeAdLayout adLayout;

    public FbNativeAdListener(Activity activity, LinearLayout inactive, NativeAd nativeAd, NativeAdLayout adLayout) {
        this.activity = activity;
        this.layout = inactive;
        this.nativeAd = nativeAd;
        this.adLayout = adLayout;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        loadAppLovinAds(activity,layout);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Events for a null ad or for any ad object other than the one given to the constructor
        // are dropped.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Clears any earlier view registration before registerViewForInteraction below binds the
        // new views.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against adLayout with attachToRoot false so its layout parameters come from
        // that parent while it is added explicitly.
        LinearLayout inflated = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, adLayout, false);
        adLayout.addView(inflated);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = inflated.findViewById(R.id.ad_choices_container);
        // The options view needs both the ad and its NativeAdLayout; it is placed first in a
        // cleared choices container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = inflated.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = inflated.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = inflated.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = inflated.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = inflated.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = inflated.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = inflated.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action, the button is INVISIBLE and keeps its space, though its text is
        // still set.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        java.util.List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The media and icon MediaViews are not filled above; passing them here lets the SDK load
        // their content, and only the title and button are registered as clickable.
        nativeAd.registerViewForInteraction(inflated, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * A new MAX loader is created for each Facebook error; MaxNativeFallbackListener gets the
     * loader, the container layout and the activity, and handles the result.
     */
    private void loadAppLovinAds(Activity activity, LinearLayout inactive) {
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeFallbackListener(nativeAdLoader,layout,activity));
        nativeAdLoader.loadAd();
    }
}
