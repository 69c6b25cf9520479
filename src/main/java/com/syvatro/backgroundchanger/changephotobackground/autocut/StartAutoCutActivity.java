/*
 * Lets the user pick a photo, crops it to a size taken from the screen, and hands it to
 * RemoveBgActivity. onCreate works out the crop size, resets the temporary crop and mask files,
 * and makes the start area run a Dexter permission check whose listeners receive this activity.
 * When a successful result with request code 3 comes back, onActivityResult turns its Uri into a
 * path and crops the image. It publishes the bitmap through RemoveBgActivity.originalBitmap and a
 * temporary file, then passes the launch intent to the application's ad display.
 */
package com.syvatro.backgroundchanger.changephotobackground.autocut;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.AdManager;
import app.autocut.listeners.StartAutoCutIntentListener;
import app.photo.background.core.autocut.StartAutoCutMediaPermissionListener;
import app.autocut.listeners.StartAutoCutPermissionErrorHandler;
import app.autocut.listeners.StartAutoCutPermissionErrorListener;
import app.photo.background.core.autocut.StartAutoCutStoragePermissionListener;
import app.autocut.listeners.shared.SharedBitmapHolder;
import app.photo.background.storage.ImageFileHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.karumi.dexter.Dexter;
import com.syvatro.backgroundchanger.changephotobackground.ChangePhotoBackApp;
import com.syvatro.backgroundchanger.changephotobackground.R;

public class StartAutoCutActivity extends Activity {
    /**
     * The crop box is in pixels, set in onCreate and read in onActivityResult; both fields are
     * static, so every instance shares the values computed last.
     */
    public static int cropHeight;
    public static int cropWidth;
    public RelativeLayout autoCutLayout;
    public Uri imageUri;
    public String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only a successful pick with a returned Intent goes on to the crop step.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        } else if (imageReturnedIntent != null) {
            // Request code 3 is the only one handled; any other code returns before any temporary
            // file is touched.
            switch (requestCode) {
                case 3:
                    break;
                default:
                    return;
            }
            imageUri = imageReturnedIntent.getData();
            if (imageUri != null) {
                imagePath = SharedBitmapHolder.getPathFromUri(StartAutoCutActivity.this, imageUri);
            } else {
                imagePath = null;
                Toast.makeText(StartAutoCutActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
            // Besides a null path, the text "null" and a blank string also count as no path, so
            // nothing is cropped or launched for them.
            if (!(imagePath == null || imagePath.equals("null") || imagePath.trim().equals(""))) {
                try {
                    // The crop and mask files are reset again, as in onCreate, so results from an
                    // earlier photo are cleared before the new one is cropped.
                    ImageFileHelper.deleteImage(StartAutoCutActivity.this, "temp_croped_bitmap.png");
                    ImageFileHelper.saveBitmap(StartAutoCutActivity.this, null, "temp_croped_bitmap.png");
                    ImageFileHelper.deleteImage(StartAutoCutActivity.this, "temp_croped_mask_bitmap.png");
                    ImageFileHelper.saveBitmap(StartAutoCutActivity.this, null, "temp_croped_mask_bitmap.png");

                    Bitmap bitmap = SharedBitmapHolder.cropBitmap(this, imageUri, cropWidth, cropHeight);
                    // The static field is set before the intent is built and may hold null when
                    // cropping fails.
                    RemoveBgActivity.originalBitmap = bitmap;
                    // When cropping returned null, the previous original file is deleted first so
                    // it cannot stand in for this photo.
                    if (bitmap == null) {
                        ImageFileHelper.deleteImage(StartAutoCutActivity.this, "temp_original_bitmap.png");
                    }
                    ImageFileHelper.saveBitmap(this, bitmap, "temp_original_bitmap.png");

                    Intent intent = new Intent(StartAutoCutActivity.this, RemoveBgActivity.class);
                    intent.putExtra("openFrom", "openFromRemove");
                    // StartAutoCutIntentListener receives the intent. If the application cast or
                    // the ad call throws, the intent is started directly, so the flow still
                    // reaches RemoveBgActivity.
                    try {
                        ((ChangePhotoBackApp) getApplication()).showAdIfAvailable(this, new StartAutoCutIntentListener(this, intent));
                    } catch (Exception e) {
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    // Any failure in the file work or cropping ends here with the retry toast, and
                    // the user stays on this screen.
                    e.printStackTrace();
                    Toast.makeText(StartAutoCutActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_auto_cut);

        autoCutLayout = findViewById(R.id.layAutoCutStart);

        ShimmerFrameLayout container = findViewById(R.id.shimmerContainer);

        LinearLayout adLayout = findViewById(R.id.layNativeGoogle);


        AdManager.loadNativeAd(this, adLayout, container, findViewById(R.id.native_ad_container));


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen width minus 4 dp and height minus 109 dp, using the system density. For example,
        // 1080x2400 pixels at density 2.75 gives 1080 - 11 = 1069 and 2400 - (int) 299.75 = 2101.
        cropWidth = displaymetrics.widthPixels - ((int) (4.0f * Resources.getSystem().getDisplayMetrics().density));
        cropHeight = displaymetrics.heightPixels - ((int) (Resources.getSystem().getDisplayMetrics().density * 109.0f));

        // Clearing at creation removes crop and mask results left from an earlier session before
        // any photo is picked.
        ImageFileHelper.deleteImage(StartAutoCutActivity.this, "temp_croped_bitmap.png");
        ImageFileHelper.saveBitmap(StartAutoCutActivity.this, null, "temp_croped_bitmap.png");
        ImageFileHelper.deleteImage(StartAutoCutActivity.this, "temp_croped_mask_bitmap.png");
        ImageFileHelper.saveBitmap(StartAutoCutActivity.this, null, "temp_croped_mask_bitmap.png");


        autoCutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 33 and up ask for READ_MEDIA_IMAGES. Lower levels ask for storage access and
                // drop the write permission from API 29. Each branch pairs its own permission
                // listener and error listener.
                if (Build.VERSION.SDK_INT >= 33) {
                    String[] permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                    // onSameThread makes Dexter deliver its callbacks on the thread that calls
                    // check, here the UI thread.
                    Dexter.withContext(StartAutoCutActivity.this).withPermissions(permissions).withListener(new StartAutoCutMediaPermissionListener(StartAutoCutActivity.this)).withErrorListener(new StartAutoCutPermissionErrorHandler(StartAutoCutActivity.this)).onSameThread().check();
                } else {
                    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    if (Build.VERSION.SDK_INT >= 29) {
                        permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                    }
                    Dexter.withContext(StartAutoCutActivity.this).withPermissions(permissions).withListener(new StartAutoCutStoragePermissionListener(StartAutoCutActivity.this)).withErrorListener(new StartAutoCutPermissionErrorListener(StartAutoCutActivity.this)).onSameThread().check();
                }
            }
        });
    }
}
