/*
 * Shows a saved photo and offers the actions that follow a save. The intent extras "path" and
 * "showTbg" give the photo location and whether to draw an overlay. The photo is decoded after the
 * layout pass, with a fallback to ImageView's own URI loading. Leaving the screen for home or the
 * gallery first goes through an AdManager interstitial and moves on only in its onFinished
 * callback. Sharing either runs on a worker thread behind a blocking dialog or, in
 * OnButtonclick_share, directly with a fixed target package per button. The decoded bitmap belongs
 * to this activity and is recycled in onDestroy.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.CrashLogger;
import app.crash.ErrorReporter;
import app.image.ShareHelper;
import app.ads.AdManager;
import app.analytics.AnalyticsLogger;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class SavePhotoActivity extends RootActivity {
    public RelativeLayout mainLayout;
    /**
     * Read from the "showTbg" extra. When true and the photo decodes, the tbg1 drawable is drawn
     * into imgTbg.
     */
    public boolean overlayEnabled = false;
    /**
     * Stays null when decoding fails or the URI fallback is used. onDestroy relies on that null
     * check.
     */
    public Bitmap photoBitmap;
    /**
     * Passed through Uri.parse for display and through new File for sharing, so both readings are
     * applied to the same string.
     */
    public String photoPath;
    public ImageView mainPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_photo);

        AdManager.loadAdaptiveBanner(this,
            (LinearLayout) findViewById(R.id.layBanner),
            (ShimmerFrameLayout) findViewById(R.id.layShimmer),
            (LinearLayout) findViewById(R.id.layBottomAds));

        mainPhoto = findViewById(R.id.imgMainPhoto);

        // Získat data z intentu
        Intent intent = getIntent();
        photoPath = intent.getStringExtra("path");
        overlayEnabled = intent.getBooleanExtra("showTbg", false);

        mainLayout = findViewById(R.id.layMain);
        // post runs the loading on the UI thread after layMain has been attached and laid out, not
        // during onCreate itself.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                // Načíst bitmapu z URI
    			try {
    				// On IOException, photoBitmap stays null and the else branch below tries
    				// setImageURI instead.
    				photoBitmap = ShareHelper.loadBitmap(Uri.parse(photoPath), SavePhotoActivity.this);
				} catch (IOException e) {
					e.printStackTrace();
				}

                if (photoBitmap != null) {
                    mainPhoto.setImageBitmap(photoBitmap);

                    // Pokud je overlay povolen, aplikovat ho
                    if (overlayEnabled) {
                        ImageView overlay = findViewById(R.id.imgTbg);
                        // The overlay is requested at the photo's pixel size, e.g. 1080 by 1440
                        // for a 1080 by 1440 photo, so both images cover the same area.
                        Bitmap scaledOverlay = ShareHelper.loadScaledBitmap(
                            SavePhotoActivity.this,
                            R.drawable.tbg1,
                            photoBitmap.getWidth(),
                            photoBitmap.getHeight());
                        overlay.setImageBitmap(scaledOverlay);
                    }
                } else {
                    try {
                        // ImageView decodes the URI itself here, so no bitmap is kept and
                        // onDestroy has nothing to recycle.
                        mainPhoto.setImageURI(Uri.parse(photoPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        findViewById(R.id.imgBtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only closes this screen, with no ad, unlike layGoHome.
                finish();
            }
        });

        findViewById(R.id.layGoHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses onBackPressed, so the home button also shows an interstitial and clears
                // the stack.
                onBackPressed();
            }
        });

        findViewById(R.id.layMyGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation waits for onFinished. CLEAR_TOP together with the "gallery" key opens
                // the album, and this screen then finishes.
                AdManager.showInterstitialWithInterval(SavePhotoActivity.this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onFinished() {
                            Intent nextScreenIntent = new Intent(SavePhotoActivity.this,
                                MyAlbumActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("key", "gallery");
                            startActivity(nextScreenIntent);
                            finish();
                        }
                    });
            }
        });

        findViewById(R.id.layShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modal and not cancelable. Only the worker thread below dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(
                    SavePhotoActivity.this,
                    "",
                    getString(R.string.plzwait),
                    true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Any share error is reported and then dropped, so the dialog is still
                        // dismissed afterwards.
                        try {
                            // Runs off the UI thread. The empty package name is the same value
                            // OnButtonclick_share passes for layShare.
                            ShareHelper.shareFile(new File(photoPath).getAbsolutePath(),
                                SavePhotoActivity.this,
                                "");
                        } catch (Exception e) {
                            CrashLogger.logException(e, ErrorReporter.getInstance());
                        }
                        progressDialog.dismiss();
                    }
                }).start();
            }
        });

        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProBenefitActivity.launch(SavePhotoActivity.this);
            }
        });

        try {
            // The map stays empty, so the event is logged with no parameters.
            HashMap<String, String> eventMap = new HashMap();
            AnalyticsLogger.getInstance().logEvent(
                "event_app_save_on_create",
                eventMap);
        } catch (Exception e) {
            // An analytics failure is reported but not rethrown, so onCreate still completes.
            CrashLogger.logException(e, ErrorReporter.getInstance());
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Leaving happens only inside the ad callback.
        AdManager.showInterstitialNow(this, new AdManager.AdCallback() {
            @Override
            public void onFinished() {
                Intent intent = new Intent(SavePhotoActivity.this, LandingActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, leaving the newly started LandingActivity.
                finishAffinity();
            }
        });
    }

    /**
     * Picks a target app package by the clicked view's id and shares on the UI thread. Each case
     * returns after one call, and unknown ids do nothing.
     */
    public void OnButtonclick_share(View view) {
        File file = new File(photoPath);
        switch (view.getId()) {
            case R.id.layFb:
                ShareHelper.shareFile(file.getAbsolutePath(), this, "com.facebook.orca");
                return;
            case R.id.layInsta:
                ShareHelper.shareFile(file.getAbsolutePath(), this, "com.instagram.android");
                return;
            case R.id.layShare:
                ShareHelper.shareFile(file.getAbsolutePath(), this, "");
                return;
            case R.id.layTwitter:
                ShareHelper.shareFile(file.getAbsolutePath(), this, "com.twitter.android");
                return;
            case R.id.layWhatsApp:
               ShareHelper.shareFile(file.getAbsolutePath(), this, "com.whatsapp");
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        if (photoBitmap != null) {
            // recycle frees the pixel memory right away. Clearing the field stops later code from
            // using the recycled bitmap.
            photoBitmap.recycle();
            photoBitmap = null;
        }
        super.onDestroy();
    }
}
