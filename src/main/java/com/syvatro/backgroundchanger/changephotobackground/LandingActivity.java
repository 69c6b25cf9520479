/*
 * Home screen that loads native and interstitial ads, checks for an app update, sometimes opens
 * the pro screen, and routes taps to auto-cut, camera, gallery, saved creations and settings.
 * Camera and gallery use startActivityForResult with request codes 906 and 907, and
 * onActivityResult hands the resulting image URI to BackgroundCropActivty and logs a success or
 * fail event. For the camera, the URI of a temp file is kept in the static capturedImageUri
 * between the tap and the result, and onDestroy deletes that file. Every analytics call is wrapped
 * so that a logging exception goes to Crashlytics instead of breaking the flow.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import c.e.b.e.a_2;
import c.e.b.f.a.a.i_2;
import c.e.b.f.a.a.w;

import app.ads.AdManager;
import app.ads.UpdateSuccessListener;
import app.analytics.AnalyticsLogger;
import app.shared.code.util.Utils;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syvatro.backgroundchanger.changephotobackground.autocut.StartAutoCutActivity;
import com.syvatro.backgroundchanger.changephotobackground.myimage.MyAlbumActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class LandingActivity extends RootActivity {
    /**
     * Static and shared by two paths: the camera tap sets it to the temp file URI, and a gallery
     * result overwrites it with the picked image.
     */
    public static Uri capturedImageUri;
    public AppUpdateManager appUpdateManager;
    /**
     * Stays null until the first camera tap and is checked before deletion in onDestroy.
     */
    public File tempFile = null;

    /**
     * Builds the update component once per process under a class lock and reuses it, including for
     * the retry after a failed update flow.
     */
    public void initAppUpdateManager() {
        Context applicationContext = getApplicationContext();
        w component;
        synchronized (a_2.class) {
            if (a_2.a == null) {
                Context appContext;
                // Prefers the application context of the given context and falls back to the given
                // context if that returns null.
                i_2 module = new i_2((appContext = applicationContext.getApplicationContext()) != null
                        ? appContext : applicationContext);
                a_2.a = new w(module);
            }
            component = a_2.a;
        }
        this.appUpdateManager = (AppUpdateManager) component.f.zza();
        // The update info arrives asynchronously, and UpdateSuccessListener receives it together
        // with this activity.
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(this));
    }

    /**
     * The request codes are 907 for a gallery pick, 906 for a camera capture and 555 for the
     * update flow. A pick or capture succeeds with RESULT_OK (-1) and fails otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request logs its own success or fail event.
        if (requestCode == 907 && resultCode == RESULT_OK) {
            // The picked image replaces any earlier camera URI in the shared static field before
            // it is forwarded.
            capturedImageUri = data.getData();
            Intent intent = new Intent(this, BackgroundCropActivty.class);
            intent.setData(capturedImageUri);
            startActivity(intent);
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                AnalyticsLogger.getInstance().logEvent("event_app_home_gallery_result_success", hashMap);
            } catch (Exception e) {
                Utils.reportException(e, FirebaseCrashlytics.getInstance());
            }
        } else if (requestCode == 907) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                AnalyticsLogger.getInstance().logEvent("event_app_home_gallery_result_fail", hashMap);
            } catch (Exception e) {
                Utils.reportException(e, FirebaseCrashlytics.getInstance());
            }
        }
        if (requestCode == 906 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, BackgroundCropActivty.class);
            // Reuses the URI stored on the camera tap, which is the file URI of temp.jpg, not the
            // FileProvider URI handed to the camera app.
            intent.setData(capturedImageUri);
            startActivity(intent);
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                AnalyticsLogger.getInstance().logEvent("event_app_home_camera_result_success", hashMap);
            } catch (Exception e) {
                Utils.reportException(e, FirebaseCrashlytics.getInstance());
            }
        } else if (requestCode == 906) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                AnalyticsLogger.getInstance().logEvent("event_app_home_camera_result_fail", hashMap);
            } catch (Exception e) {
                Utils.reportException(e, FirebaseCrashlytics.getInstance());
            }
        }
        // Cancel and success only show a toast; any other result also reruns initAppUpdateManager
        // to query update info again.
        if (requestCode == 555) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                initAppUpdateManager();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the home screen directly instead of the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.landing_home_activity);
        AdManager.loadNativeAd(this, (LinearLayout) findViewById(R.id.layNativeGoogle), (ShimmerFrameLayout) findViewById(R.id.shimmerContainer), (NativeAdLayout) findViewById(R.id.native_ad_container));
        AdManager.loadAdmobInterstitial(this);
        // The result is ignored here; the camera, gallery and creations buttons check permissions
        // again before acting.
        ensurePermissions();
        initAppUpdateManager();
        // Assigned before the premium check, so AdManager.prefs points at prefForTutorial for
        // premium users too.
        AdManager.prefs = getSharedPreferences("prefForTutorial", MODE_PRIVATE);
        if (!AdManager.isPremium(this)) {
            AdManager.prefs = getSharedPreferences("prefForTutorial", MODE_PRIVATE);
            // Visit counter with default 1: the first open reads 1 and stores 2, the third reads 3
            // and opens the pro screen because 3 % 3 == 0, then stores 4, so the pro screen comes
            // on visits 3, 6, 9 and so on.
            int userComeCount = AdManager.prefs.getInt("userComeCount", 1);
            Log.e("howManyTimeUserCome-->>", "" + userComeCount);
            // While skipReloadOnDismiss is true, both the pro screen and the counter increment are
            // skipped.
            if (userComeCount % 3 == 0 && !AdManager.skipReloadOnDismiss) {
                ProBenefitActivity.launch(this);
            }
            if (!AdManager.skipReloadOnDismiss && !AdManager.isPremium(this)) {
                AdManager.prefs = getSharedPreferences("prefForTutorial", MODE_PRIVATE);
                int nextComeCount = AdManager.prefs.getInt("userComeCount", 1) + 1;
                if (AdManager.prefs == null) {
                    AdManager.prefs = PreferenceManager.getDefaultSharedPreferences(this);
                }
                // apply writes asynchronously; the in-memory value is updated at once, so a read
                // on the next visit sees it.
                SharedPreferences.Editor edit = getSharedPreferences("prefForTutorial", MODE_PRIVATE).edit();
                edit.putInt("userComeCount", nextComeCount);
                edit.apply();
            }
        }
        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProBenefitActivity.launch(LandingActivity.this);
            }
        });
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("reason", "Oncreate");
            hashMap.put("activity", "Home");
            AnalyticsLogger.getInstance().logEvent("event_app_home_on_create", hashMap);
        } catch (Exception e) {
            Utils.reportException(e, FirebaseCrashlytics.getInstance());
        }
        findViewById(R.id.layAiAutoCut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An interstitial may show first; navigation happens only in onFinished.
                AdManager.showInterstitialWithInterval(LandingActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onFinished() {
                        LandingActivity.this.startActivity(new Intent(LandingActivity.this, StartAutoCutActivity.class));
                    }
                });
            }
        });
        findViewById(R.id.layCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permissions the tap neither launches the camera nor logs the click.
                if (!LandingActivity.this.ensurePermissions()) {
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The same temp.jpg in the app-specific Downloads directory is reused on every
                // tap, so each capture overwrites the last.
                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "temp.jpg");
                if (tempFile != null) {
                    try {
                        // A failure to create the file is only printed and the capture still
                        // starts.
                        tempFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    capturedImageUri = Uri.fromFile(tempFile);
                    // From API 24 a file URI passed to another app throws FileUriExposedException,
                    // so a FileProvider content URI with authority packageName + ".provider" is
                    // used there instead.
                    if (Build.VERSION.SDK_INT < 24) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", tempFile));
                    }
                    startActivityForResult(intent, 906);
                }
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    AnalyticsLogger.getInstance().logEvent("event_app_home_camera_click", hashMap);
                } catch (Exception e) {
                    Utils.reportException(e, FirebaseCrashlytics.getInstance());
                }
            }
        });
        findViewById(R.id.layGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LandingActivity.this.ensurePermissions()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back in onActivityResult under request code 907.
                LandingActivity.this.startActivityForResult(intent, 907);
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    AnalyticsLogger.getInstance().logEvent("event_app_home_gallery_click", hashMap);
                } catch (Exception e) {
                    Utils.reportException(e, FirebaseCrashlytics.getInstance());
                }
            }
        });
        findViewById(R.id.layMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LandingActivity.this.ensurePermissions()) {
                    return;
                }
                AdManager.showInterstitialWithInterval(LandingActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onFinished() {
                        // The isHome extra tells the album screen it was opened from home.
                        LandingActivity.this.startActivity(new Intent(LandingActivity.this, MyAlbumActivity.class).putExtra("isHome", true));
                    }
                });
            }
        });
        findViewById(R.id.laySetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitialWithInterval(LandingActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onFinished() {
                        LandingActivity.this.startActivity(new Intent(LandingActivity.this, SettingActivity.class));
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes the camera temp file when the activity is destroyed; the field still holds the
        // path afterwards.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        super.onDestroy();
    }
}
