/*
 * Lets the user place the cut-out photo over a new background and save the composite. onCreate
 * measures the screen, wires the background sources (ten bundled drawables, a color picker, the
 * camera and the gallery) and posts InitBackgroundRunnable, which picks a random bundled
 * background and shows the cut-out so it can be dragged and scaled. Every image background path
 * ends by setting imageView and sizing canvasLayout to that bitmap. Saving snapshots canvasLayout
 * and trims its transparent edges into the static backgroundBitmap. A worker thread then merges
 * that with a snapshot of logo_ll, writes the result and, once the progress dialog closes, hands
 * savedPath to SavePhotoActivity.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.photo.editor.tools.MultiTouchListener;
import app.analytics.AnalyticsLogger;
import app.autocut.listeners.shared.SharedBitmapHolder;
import app.image.ShareHelper;
import app.crash.ErrorReporter;
import app.shared.code.util.Utils;
import app.util.CrashLogger;

import widgets.color.ColorPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;

public class SetNewBackgroundImageActivity extends Activity {

    /**
     * File Uri of the camera output target; kept static and read back in onActivityResult to
     * decode the captured photo.
     */
    public static Uri tempImageUri;
    /**
     * Trimmed snapshot of the canvas, set by the save button and merged on the save thread; being
     * static, it is recycled and reset to null in onDestroy.
     */
    public static Bitmap backgroundBitmap = null;
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results; any
     * two distinct values work.
     */
    private static final int SELECT_BACKGROUND_FROM_CAMERA = 9062;
    private static final int SELECT_BACKGROUND_FROM_GALLERY = 9072;

    public RelativeLayout mainLayout, canvasLayout;
    /**
     * Last decoded background shown in imageView; replaced on every image background change and
     * recycled in onDestroy.
     */
    public Bitmap currentBitmap = null;
    public Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button10;
    public ImageView imageView, galleryButton, cameraButton, erasedImageView, colorBackImage;
    /**
     * Camera capture file in the app's external Downloads directory, deleted in onDestroy.
     */
    public File tmpFile = null;
    /**
     * The available sizes are set once in onCreate; selectedIndex stays -1 until the color picker
     * reports a choice, and it is passed back into the next picker.
     */
    public int availableHeight, availableWidth, selectedIndex = -1;

    /**
     * Snapshot of logo_ll taken on save and merged with the background.
     */
    public Bitmap layoutBitmap;
    public LinearLayout logo_ll;
    /**
     * Path of the PNG written by the last save, read by SavePhotoDismissListener; null means that
     * save produced no file.
     */
    public String savedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_background);

        logo_ll = findViewById(R.id.logo_ll);
        canvasLayout = findViewById(R.id.rel);
        mainLayout = findViewById(R.id.layMain);
        colorBackImage = findViewById(R.id.colorback);
        cameraButton = findViewById(R.id.cam1);
        galleryButton = findViewById(R.id.gal1);
        imageView = findViewById(R.id.image);
        erasedImageView = findViewById(R.id.erased_image);

        button1 = findViewById(R.id.b1);
        button2 = findViewById(R.id.b2);
        button3 = findViewById(R.id.b3);
        button4 = findViewById(R.id.b4);
        button5 = findViewById(R.id.b5);
        button6 = findViewById(R.id.b6);
        button7 = findViewById(R.id.b7);
        button8 = findViewById(R.id.b8);
        button9 = findViewById(R.id.b9);
        button10 = findViewById(R.id.b10);

        View layPro = findViewById(R.id.layPro);
        layPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProBenefitActivity.launch(SetNewBackgroundImageActivity.this);
            }
        });

        // Reads the current display size in pixels, which bounds how large a background may be
        // shown.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Subtracts 2 dp from the width and 165 - 58 = 107 dp from the height; these two values
        // bound every background scaled by loadBackground and the camera path.
        availableWidth = width - ShareHelper.dpToPx(this, 2);
        availableHeight = height - ShareHelper.dpToPx(this, 165 - 58);

        // Deferred with post so the first background loads after canvasLayout is attached and laid
        // out, not during onCreate.
        canvasLayout.post(new InitBackgroundRunnable());

        // Tapping the color swatch opens the color picker instead of using an image background.
        colorBackImage.setOnClickListener(new ChooserClickListener());

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates or reuses temp1.jpg and passes it as EXTRA_OUTPUT, so the camera app
                // writes the full-size photo into that file.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                tmpFile = new File(storageDir.getAbsolutePath(), "temp1.jpg");
                try {
                    tmpFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (tmpFile != null) {
                    tempImageUri = Uri.fromFile(tmpFile);
                    if (Build.VERSION.SDK_INT < 24) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                tempImageUri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getApplicationContext(),
                                        getApplicationContext()
                                                .getPackageName() + ".provider", tmpFile));
                    }
                    startActivityForResult(intent, SELECT_BACKGROUND_FROM_CAMERA);
                }
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture).toString()), SELECT_BACKGROUND_FROM_GALLERY);
            }
        });

        // Each of the ten buttons loads the matching bundled drawable, b1 to b10, as the
        // background.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b1);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b2);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b3);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b4);
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b5);
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b6);
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b7);
            }
        });

        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b8);
            }
        });

        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b9);
            }
        });

        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBackground(R.drawable.b10);
            }
        });

        findViewById(R.id.imgBtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders canvasLayout at its current size into an ARGB_8888 bitmap, so areas that
                // draw nothing keep alpha 0 and can be trimmed.
                RelativeLayout sourceView = canvasLayout;
                Bitmap bmp;
                try {
                    Bitmap source = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(), Bitmap.Config.ARGB_8888);
                    sourceView.draw(new Canvas(source));
                    // bounds of the pixels that are not fully transparent
                    int minX = source.getWidth();
                    int minY = source.getHeight();
                    int maxX = -1;
                    int maxY = -1;
                    for (int y = 0; y < source.getHeight(); y++) {
                        for (int x = 0; x < source.getWidth(); x++) {
                            // Because >> binds tighter than &, this reads the alpha byte. For
                            // 0x80FF0000 it yields 128 and the pixel counts; for 0x00FFFFFF it
                            // yields 0 and the pixel is ignored.
                            if ((source.getPixel(x, y) >> 24 & 0xff) > 0) {
                                if (x < minX) {
                                    minX = x;
                                }
                                if (x > maxX) {
                                    maxX = x;
                                }
                                if (y < minY) {
                                    minY = y;
                                }
                                if (y > maxY) {
                                    maxY = y;
                                }
                            }
                        }
                    }
                    // Crops to the inclusive bounds: opaque pixels spanning x 10..109 give a width
                    // of 109 - 10 + 1 = 100. If every pixel is transparent, maxX stays -1, below
                    // minX, and bmp is null.
                    bmp = maxX >= minX && maxY >= minY
                            ? Bitmap.createBitmap(source, minX, minY, maxX - minX + 1, maxY - minY + 1) : null;
                } finally {
                    sourceView.destroyDrawingCache();
                }
                // Stored in the static field, which the worker thread reads.
                backgroundBitmap = bmp;
                // logo_ll is made visible only long enough to capture its drawing cache. The cache
                // is copied with createBitmap so the copy outlives disabling the cache, and then
                // the layout is hidden again.
                logo_ll.setVisibility(View.VISIBLE);
                logo_ll.setDrawingCacheEnabled(true);
                layoutBitmap = Bitmap.createBitmap(logo_ll.getDrawingCache());
                logo_ll.setDrawingCacheEnabled(false);
                logo_ll.setVisibility(View.INVISIBLE);
                // Non-cancelable indeterminate dialog; dismissing it, from the worker thread, runs
                // SavePhotoDismissListener.
                final ProgressDialog progressDialog = ProgressDialog.show(
                        SetNewBackgroundImageActivity.this, "",
                        getString(R.string.save_image_), true);
                progressDialog.setCancelable(false);
                // Set again only by a save that gets as far as its file.
                savedPath = null;
                // Merging and both file writes run off the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        Bitmap merged = null;
                        try {
                            merged = ShareHelper.mergeBitmaps(backgroundBitmap, layoutBitmap);
                            try {
                                // First copy: a JPEG at quality 100 inserted into the shared
                                // MediaStore under Pictures/<app_name>. An exception here is
                                // caught locally, so the second copy below is still attempted.
                                ContentResolver resolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getResources().getString(R.string.app_name));
                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                                merged.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                Objects.requireNonNull(fos);
                                fos.close();
                            } catch (Exception e) {
                            }
                            // After the merge layoutBitmap is no longer read, so it is recycled
                            // here.
                            layoutBitmap.recycle();
                            // Second copy, in an app-named subfolder of the app's external
                            // Downloads directory. Its path becomes savedPath, which is what
                            // SavePhotoActivity receives.
                            File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/");
                            if (dir.exists() || dir.mkdirs()) {
                                // The name is Photo_ followed by System.currentTimeMillis(), so
                                // successive saves get distinct files.
                                savedPath = dir.getPath() + File.separator + "Photo_" + System.currentTimeMillis() + ".jpg";
                                File file = new File(savedPath);
                                try {
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    FileOutputStream fOut = new FileOutputStream(file);
                                    merged.compress(Bitmap.CompressFormat.PNG, 100,
                                            fOut);
                                    fOut.flush();
                                    fOut.close();
                                    merged.recycle();
                                    // Asks the media scanner to index the new file so gallery apps
                                    // can list it.
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                            .fromFile(file)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Clearing savedPath makes the dismiss listener show an error
                                    // toast instead of opening SavePhotoActivity.
                                    savedPath = null;
                                }
                                // Keeps the progress dialog up for one more second before
                                // dismissing it.
                                Thread.sleep(1000);
                                progressDialog.dismiss();
                            } else {
                                // The directory could not be found or created. savedPath stays
                                // null, the toast is posted to the UI thread, and the dismissal
                                // then leads to the error toast.
                                Log.d("", "Can't create directory to save image.");
                                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_SHORT).show());
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Any exception that escapes the inner handlers still dismisses the
                            // dialog, so the screen is not left blocked.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }).start();
                progressDialog.setOnDismissListener(new SavePhotoDismissListener());
            }

            // After the save dialog closes, shows an interstitial (subject to AdManager's
            // interval). It then opens SavePhotoActivity with savedPath and fromAddBackground =
            // true. A save that left no path only says so.
            public class SavePhotoDismissListener implements DialogInterface.OnDismissListener {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (savedPath == null) {
                        Toast.makeText(SetNewBackgroundImageActivity.this, R.string.Something_went_wrong, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AdManager.showInterstitialWithInterval(SetNewBackgroundImageActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(SetNewBackgroundImageActivity.this, SavePhotoActivity.class);
                            intent.putExtra("path", savedPath);
                            intent.putExtra("fromAddBackground", true);
                            startActivity(intent);
                        }
                    });
                }
            }
        });


        // Logs the screen-open event with no parameters; an exception from analytics is reported
        // through CrashLogger rather than ending onCreate.
        try {
            HashMap<String, String> params = new HashMap<>();
            AnalyticsLogger.getInstance().logEvent("event_app_new_bg_add_on_create", params);
        } catch (Exception e) {

            CrashLogger.logException(e, ErrorReporter.getInstance());
        }

    }

    /**
     * Runs after canvasLayout's first layout pass. It posts once more to mainLayout, then picks
     * the initial background and shows the cut-out.
     */
    public class InitBackgroundRunnable implements Runnable {

        @Override
        public void run() {
            mainLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Picks a random name from b1 to b25: Math.random() * 25 lies in [0,
                            // 25), truncation gives 0..24, and 1 is added. For 0.5, 12.5 truncates
                            // to 12, giving b13, whose id is then looked up by name at runtime.
                            int bgResource = getResources()
                                    .getIdentifier(Utils.newBuilder("b").append(String.valueOf(
                                                    (int) (Math.random() * 25D) + 1))
                                            .toString(),
                                            "drawable",
                                            getPackageName());
                            loadBackground(bgResource);
                            // Shows the smoothed cut-out from SmoothCropedPhotoActivity when there
                            // is one, otherwise the bitmap in SharedBitmapHolder. Either way the
                            // view gets an enabled MultiTouchListener with minimumScale 0.1F.
                            if (SmoothCropedPhotoActivity.processedBitmap == null) {
                                erasedImageView.setImageBitmap(SharedBitmapHolder.bitmap);
                                MultiTouchListener touchListener = new MultiTouchListener();
                                touchListener.enabled = true;
                                touchListener.minimumScale = 0.1F;
                                erasedImageView.setOnTouchListener(touchListener);
                            } else {

                                erasedImageView.setImageBitmap(SmoothCropedPhotoActivity.processedBitmap);
                                MultiTouchListener touchListener = new MultiTouchListener();
                                touchListener.enabled = true;
                                touchListener.minimumScale = 0.1F;
                                erasedImageView.setOnTouchListener(touchListener);

                            }

                        }
                    });
        }
    }

    /**
     * Decodes a drawable and passes it to ShareHelper.scaleBitmap with availableWidth and
     * availableHeight as bounds. It then shows the result and resizes canvasLayout to exactly that
     * bitmap, so the saved snapshot matches the background. The transparent color clears any color
     * picked earlier.
     */
    public final void loadBackground(int bgResource) {

        try {
            currentBitmap = BitmapFactory.decodeResource(getResources(), bgResource);
            currentBitmap = ShareHelper.scaleBitmap(currentBitmap, availableWidth,
                    availableHeight);
            if (currentBitmap != null) {
                imageView.setImageBitmap(currentBitmap);
                canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(currentBitmap
                        .getWidth(), currentBitmap.getHeight()));
                canvasLayout.setBackgroundColor(Color.TRANSPARENT);

            }
        } catch (NullPointerException e) {
            // On a NullPointerException while loading, it falls back to the bundled b1.
            e.printStackTrace();
            loadBackground(R.drawable.b1);
        }
    }

    public class ChooserClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the color picker preselected with the last chosen index.
            new ColorPickerDialog(SetNewBackgroundImageActivity.this, selectedIndex, new OnChangeColorListener()).dialog.show();
        }

        private class OnChangeColorListener implements ColorPickerDialog.OnColorListener {
            @Override
            public void onColorSelected(int index, int color) {
                // Remembers the index for the next picker, removes the image so only the color
                // shows, and paints canvasLayout; its size stays that of the last image
                // background.
                selectedIndex = index;
                imageView.setImageDrawable(null);
                canvasLayout.setBackgroundColor(color);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current background unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_BACKGROUND_FROM_GALLERY) {
                try {
                    // Gallery image: decoded from the returned Uri and scaled with a width bound
                    // 400 px larger than the other sources use. A null bitmap is turned into an
                    // exception so the import error toast appears.
                    Uri selectedImagePath = data.getData();
                    currentBitmap = ShareHelper.loadBitmap(selectedImagePath,
                            this);
                    if (currentBitmap == null)
                        throw new Exception();
                    currentBitmap = ShareHelper.scaleBitmap(currentBitmap,
                            400 + availableWidth, availableHeight);
                    imageView.setImageBitmap(currentBitmap);
                    canvasLayout
                            .setLayoutParams(new RelativeLayout.LayoutParams(
                                    currentBitmap.getWidth(), currentBitmap
                                    .getHeight()));
                    canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == SELECT_BACKGROUND_FROM_CAMERA) {

                try {
                    // Camera image: decoded from tempImageUri, the file the camera wrote into; a
                    // null Uri or bitmap leads to the import error toast.
                    Uri selectedImagePath = tempImageUri;
                    if (selectedImagePath == null)
                        throw new Exception();
                    currentBitmap = ShareHelper.loadBitmap(selectedImagePath,
                            this);
                    if (currentBitmap == null)
                        throw new Exception();
                    currentBitmap = ShareHelper.scaleBitmap(currentBitmap,
                            availableWidth, availableHeight);
                    imageView.setImageBitmap(currentBitmap);
                    canvasLayout
                            .setLayoutParams(new RelativeLayout.LayoutParams(
                                    currentBitmap.getWidth(), currentBitmap
                                    .getHeight()));
                    canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                    canvasLayout.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving goes through AdManager's interval-limited interstitial, and the screen finishes
        // only once that reports it is done.
        AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
            @Override
            public void onFinished() {
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Recycles each bitmap this screen holds. The static backgroundBitmap is reset to null, so
        // later code finds null rather than a recycled bitmap.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        if (layoutBitmap != null) {
            layoutBitmap.recycle();
            layoutBitmap = null;
        }

        // Removes the camera capture file if one was created.
        if (tmpFile != null && tmpFile.exists()) {
            tmpFile.delete();
        }

        super.onDestroy();
    }
}
