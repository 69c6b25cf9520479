/*
 * Settings screen that shows an adaptive banner and, while the "needForTut" flag in the private
 * "MyPrefs" preferences is true, a non-cancelable tutorial dialog. The dialog's OK button leads to
 * the crop screen on a bundled demo image. The Help row clears that preferences file and opens the
 * same demo crop, so the tutorial appears again on the next open. The other rows open the Pro
 * screen, a text share, the store listing and the privacy policy.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import app.ads.AdManager;
import app.shared.code.util.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

public class SettingActivity extends RootActivity {

    /**
     * Private "MyPrefs" preferences that hold the tutorial flag.
     */
    public SharedPreferences prefs;
    /**
     * Demo image Uri passed to BackgroundCropActivty; static, and set by both the Help row and the
     * tutorial OK button.
     */
    public static Uri cropSourceUri;
    public boolean needForTutorial = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Hands AdManager the banner container, the shimmer layout and the bottom ads container
        // for an adaptive banner.
        AdManager.loadAdaptiveBanner(this,
                (LinearLayout) findViewById(R.id.layBanner),
                (ShimmerFrameLayout) findViewById(R.id.layShimmer),
                (LinearLayout) findViewById(R.id.layBottomAds));
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Defaults to true, so the tutorial dialog appears until "needForTut" is stored as false.
        needForTutorial = prefs.getBoolean("needForTut", true);

        if (needForTutorial) {
            AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this, android.R.style.Theme_DeviceDefault_Dialog)
                    .setTitle(getResources().getString(R.string.tut_title))
                    .setMessage(getResources().getString(R.string.tut_msg))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), new TutorialOkListener())
                    .create();
            // The window animation is set before show so it applies when the dialog opens.
            Window window = alertDialog.getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation_;
            alertDialog.show();
        }

        findViewById(R.id.layHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitialWithInterval(SettingActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onFinished() {
                        // clear() removes every key in MyPrefs, needForTut included, so its
                        // default of true applies again on the next onCreate. commit writes
                        // synchronously before the crop screen opens.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.clear();
                        editor.commit();

                        // Builds an android.resource Uri for the demo image and opens the crop
                        // screen on it.
                        cropSourceUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.demo_img);
                        Intent intent = new Intent(SettingActivity.this, BackgroundCropActivty.class);
                        intent.setData(cropSourceUri);
                        startActivity(intent);
                    }
                });
            }
        });

        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProBenefitActivity.launch(SettingActivity.this);
            }
        });

        findViewById(R.id.layShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The package name is appended directly after the share_msg text.
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        findViewById(R.id.layRateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName));
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.layPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy URL from the privacyPolicy string in whatever app
                // handles ACTION_VIEW.
                String url = getString(R.string.privacyPolicy);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    public class TutorialOkListener implements DialogInterface.OnClickListener {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onClick(DialogInterface dialog, final int which) {
            // Builds the same android.resource Uri as the Help row, then opens the crop screen
            // only after the interval-limited interstitial finishes.
            cropSourceUri = Uri.parse(Utils.newBuilder("android.resource://").append(getPackageName()).append("/").append(R.drawable.demo_img).toString());
            AdManager.showInterstitialWithInterval(SettingActivity.this, new AdManager.AdCallback() {
                @Override
                public void onFinished() {
                    Intent intent = new Intent(SettingActivity.this, BackgroundCropActivty.class);
                    intent.setData(cropSourceUri);
                    startActivity(intent);
                }
            });
        }
    }
}
