/*
 * Shows the images this app saved in its own folder as a grid, or an empty-state image when there
 * are none. On API 23 and up, onCreate first checks storage permission. loadImages collects saved
 * file paths into imagePaths, which showImages sorts and gives to a new MyAlbumAdapter. If
 * permission is still pending, the grid starts empty and onRequestPermissionsResult fills it after
 * a grant. The isHome extra decides what back does after an interstitial: close this screen, or
 * open LandingActivity and finish the task's activities with finishAffinity.
 */
package com.syvatro.backgroundchanger.changephotobackground.myimage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.ads.AdManager;
import app.photo.background.core.album.BackButtonListener;
import app.photo.background.core.album.MyAlbumAdapter;
import app.analytics.AnalyticsLogger;
import app.shared.code.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.syvatro.backgroundchanger.changephotobackground.LandingActivity;
import com.syvatro.backgroundchanger.changephotobackground.ProBenefitActivity;
import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.RootActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MyAlbumActivity extends RootActivity {

    /**
     * Set from the isHome extra in onCreate and read only by onBackPressed.
     */
    public boolean fromHome = false;
    public GridView photoGrid;
    public ImageView noPhotosImage;
    public ImageView backButton;
    public MyAlbumAdapter adapter;


    /**
     * Rebuilds imagePaths from scratch, so calling it again never duplicates entries.
     */
    public final void loadImages() {
        imagePaths = new ArrayList<>();
        // The folder is named after the app_name string inside the app-specific Downloads
        // directory. listFiles returns null when it is missing or not a directory, which leads to
        // the Empty Folder branch.
        File files = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), getResources().getString(R.string.app_name));
        File[] listFile = files.listFiles();
        if (listFile != null) {
            // The scan runs from last to first, but showImages re-sorts the list afterwards.
            for (int i = listFile.length - 1; i >= 0; i--) {
                String path = listFile[i].toString();
                File file = new File(path);
                // Files of 1024 bytes or less are only logged, never deleted here; for example, a
                // 900-byte PNG stays on disk but is left out of the grid.
                if (file.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    imagePaths.add(path);
                }
                System.out.println(path);

            }
            return;
        }

        System.out.println("Empty Folder");
    }

    /**
     * Shows the loaded list in the grid, or the empty image when there is nothing to show.
     */
    public final void showImages() {
        if (imagePaths.size() <= 0) {
            noPhotosImage.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);
        } else {
            noPhotosImage.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
        }

        // Sort then reverse gives descending lexicographic path order, so the reversed scan in
        // loadImages has no effect on the displayed order.
        Collections.sort(imagePaths);
        Collections.reverse(imagePaths);
        // A new adapter is built on each call, so the grid always reflects the list as it stands
        // now.
        adapter = new MyAlbumAdapter(this, imagePaths);
        photoGrid.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // From home, the interval-limited interstitial may be skipped, and the screen simply
        // closes afterwards.
        if (fromHome) {

            AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
                @Override
                public void onFinished() {
                    finish();
                }
            });
        } else {
            AdManager.showInterstitialNow(this, new AdManager.AdCallback() {
                @Override
                public void onFinished() {
                    startActivity(new Intent(MyAlbumActivity.this, LandingActivity.class));
                    // The landing screen is started before finishAffinity clears this task's
                    // activities, so the app returns to it instead of exiting.
                    finishAffinity();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        noPhotosImage = findViewById(R.id.imgNoPhotos);
        photoGrid = findViewById(R.id.gridPhotoList);
        // imagePaths starts empty so showImages below works even while loading waits for
        // permission.
        imagePaths = new ArrayList<>();
        // Below API 23, permissions are granted at install, so images load at once.
        if(Build.VERSION.SDK_INT < 23){
            loadImages();
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                // Request code 5 must match the check in onRequestPermissionsResult, or the grant
                // would never fill the grid.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        }

        this.backButton = findViewById(R.id.imgBack);
        this.backButton.setOnClickListener(new BackButtonListener(this));

        // This runs after the views are found. While permission is pending it shows the
        // empty-state image.
        showImages();

        try {
            // A missing extra defaults to false, which gives the landing-screen back behaviour.
            if (getIntent() != null) {
                if (getIntent().getBooleanExtra("isHome", false)) {
                    fromHome = true;
                }
            }
        } catch (Exception e) {
        }

        AdManager.loadAdaptiveBanner(this, findViewById(R.id.layBanner), findViewById(R.id.layShimmer), findViewById(R.id.layBottomAds));


        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProBenefitActivity.launch(MyAlbumActivity.this);
            }
        });

        try {
            // The event is sent with an empty parameter map; any failure goes to Crashlytics and
            // does not stop the screen from opening.
            HashMap<String, String> hm = new HashMap<>();
            AnalyticsLogger.getInstance().logEvent("event_app_mygallery_on_create", hm);
        } catch (Exception e) {
            Utils.reportException(e, FirebaseCrashlytics.getInstance());
        }


    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers no results
        if (requestCode != 5 || grantResults.length == 0) {
            return;
        }

        // Only one permission is requested, so only the first result is checked. A grant fills the
        // grid as onCreate does. A denial requests it again only while the system would still ask.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
            showImages();
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
        }
    }
}
