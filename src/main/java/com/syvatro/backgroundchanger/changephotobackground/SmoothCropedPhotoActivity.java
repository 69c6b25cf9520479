/*
 * Shows a cut-out photo over a drawable background, lets a slider soften its edges, and writes the
 * result to disk. onCreate reads the source URI, the cut-out bitmap and the background index from
 * static fields of BackgroundCropActivty. The slider rebuilds the static processedBitmap through
 * applyGlowEffect. The save methods reload the full-size source, scale processedBitmap up to it,
 * compose and write PNG or JPEG, then rebuild processedBitmap from the slider. The static
 * showSaveOptions and startSaving take this activity, open the size dialog and start the save on a
 * new thread, with isSaving and saved shared between them.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.image.ShareHelper;
import app.crash.ErrorReporter;
import app.ads.CropSaveClickListener;
import app.ads.CropApplyClickListener;
import app.ads.SaveThreadRunnable;
import app.ads.SaveDismissListener;
import app.ads.AddBgClickListener;
import app.ads.SavePngClickListener;
import app.ads.SaveJpgClickListener;
import app.photo.editor.tools.MultiTouchListener;
import app.ads.AdManager;
import app.analytics.AnalyticsLogger;
import app.util.CrashLogger;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class SmoothCropedPhotoActivity extends Activity implements View.OnClickListener {
	public RelativeLayout mainLayout;
	public ImageView mainImage , backgroundImage;
	public int canvasWidth, canvasHeight;

	public LinearLayout logoLayout;
	public SeekBar seekBar;
	public Bitmap originalBitmap, overlayBitmap = null;
	/**
	 * Static, so it outlives this instance and is shared by every instance. While the slider is at
	 * 0 it is the very same object as BackgroundCropActivty.resultBitmap, and the save methods
	 * swap in a full-size composite until they restore it.
	 */
	public static Bitmap processedBitmap;
	public String imagePath;
	/**
	 * Set true when the save dialog opens; the save methods retry only while both this and saved
	 * are false.
	 */
	public boolean isSaving;

	public boolean isPng = true;
	/**
	 * Cleared by startSaving and set true once a file has been written and the scan broadcast
	 * sent.
	 */
	public boolean saved = false;

	public void onBackPressed() {

		// finish is deferred to the ad callback, so the screen stays open until that callback
		// runs.
		AdManager.showInterstitialWithInterval(this, new AdManager.AdCallback() {
			@Override
			public void onFinished() {
				finish();
			}
		});
	}

	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.imgBtnBack:
			onBackPressed();
			break;

		case R.id.imgBtnSave:
			// Marks a save in progress before the dialog appears; each choice button gets this
			// activity and the dialog.
			isSaving = true;
			final Dialog dialog = new Dialog(this);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.layout_save);
			((TextView) dialog.findViewById(R.id.btn_add_bg)).setOnClickListener(new AddBgClickListener(this, dialog));

			((TextView) dialog.findViewById(R.id.btn_save_png))
					.setOnClickListener(new SavePngClickListener(this, dialog));

			((TextView) dialog.findViewById(R.id.btn_save_jpg))
					.setOnClickListener(new SaveJpgClickListener(this, dialog));

			// Dialog open/close animation
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			dialog.show();

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_smooth_photo);




		AdManager.loadAdaptiveBanner(
				this,
				(LinearLayout) findViewById(R.id.layBanner),
				(ShimmerFrameLayout) findViewById(R.id.layShimmer),
				(LinearLayout) findViewById(R.id.layBottomAds)
		);


		backgroundImage = (ImageView) findViewById(R.id.imgTbg);
		mainImage = (ImageView) findViewById(R.id.main_img);
		mainLayout = (RelativeLayout) findViewById(R.id.layMain);
		logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
		findViewById(R.id.layPro)
				.setOnClickListener(v -> ProBenefitActivity.launch(this));

		// The exception is swallowed, so originalBitmap and processedBitmap can stay null and the
		// image view is then given null.
		try {
			Uri imageUri = BackgroundCropActivty.imageUri;
			// throws when no cropped bitmap is available
			BackgroundCropActivty.resultBitmap.getWidth();

			originalBitmap = ShareHelper.loadBitmap(imageUri,
					SmoothCropedPhotoActivity.this);
			processedBitmap = BackgroundCropActivty.resultBitmap;

		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		canvasWidth = metrics.widthPixels;
		canvasHeight = height - ShareHelper.dpToPx(SmoothCropedPhotoActivity.this, 105);

		// Index 1 to 6 maps to tbg through tbg5; any other index, including 0, keeps tbg.
		int tempId = R.drawable.tbg;
		if (BackgroundCropActivty.backgroundIndex == 1)
			tempId = R.drawable.tbg;
		else if (BackgroundCropActivty.backgroundIndex == 2)
			tempId = R.drawable.tbg1;
		else if (BackgroundCropActivty.backgroundIndex == 3)
			tempId = R.drawable.tbg2;
		else if (BackgroundCropActivty.backgroundIndex == 4)
			tempId = R.drawable.tbg3;
		else if (BackgroundCropActivty.backgroundIndex == 5)
			tempId = R.drawable.tbg4;
		else if (BackgroundCropActivty.backgroundIndex == 6)
			tempId = R.drawable.tbg5;
		// Copied into a final local because the anonymous Runnable below can only capture
		// effectively final variables.
		final int backgroundResId = tempId;
		// Posted to the main queue so the scaled background load and both image assignments run
		// after onCreate returns.
		mainLayout.post(new Runnable() {
			public void run() {
				Bitmap tempBitmap = ShareHelper.loadScaledBitmap(
						SmoothCropedPhotoActivity.this, backgroundResId, canvasWidth,
						canvasHeight);
				backgroundImage.setImageBitmap(tempBitmap);
				mainImage.setImageBitmap(processedBitmap);
			}
		});

		MultiTouchListener touchListener = new MultiTouchListener();
		touchListener.enabled = true;
		mainImage.setOnTouchListener(touchListener);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Only releasing the thumb rebuilds the image, so the blur runs once per drag rather
			// than per progress step. Progress 0 restores the untouched cut-out, which also keeps
			// a zero radius away from applyGlowEffect.
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (seekBar.getProgress() == 0)
					mainImage.setImageBitmap(processedBitmap = BackgroundCropActivty.resultBitmap);
				else
					mainImage.setImageBitmap(processedBitmap = applyGlowEffect(BackgroundCropActivty.resultBitmap, seekBar.getProgress()));
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
			}
		});

		// Analytics event
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			AnalyticsLogger.getInstance().logEvent("event_app_smooth_corner_on_create", params);

		} catch (Exception exception) {
			CrashLogger.logException(exception, ErrorReporter.getInstance());
		}
	}

	// ___> Glow Effect
	public Bitmap applyGlowEffect(Bitmap bmp, int borderSize) {
		// Feathers the cut-out's edge by borderSize pixels: blurs bmp's alpha mask with that
		// radius, shrinks the mask by 2*borderSize on each axis and centres it, then draws
		// originalBitmap through it with SRC_IN. Example: a 400x300 cut-out with borderSize 10
		// gives a blurred mask scaled to 380x280 and drawn at (10,10). borderSize must be positive
		// and under half of each side, or the blur filter or the scaling throws.
		Bitmap bmpGlow = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				bmp.getConfig());
		// Overwrites the field with a copy at the cut-out's size so the SRC_IN draw at (0,0) lines
		// up pixel for pixel; later calls rescale that copy.
		originalBitmap = Bitmap.createScaledBitmap(originalBitmap,
				bmp.getWidth(), bmp.getHeight(), false);

		// -->Extract Original Bitmap's Alpha
		Bitmap alpha = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				bmp.getConfig());
		Bitmap extractAlpha = bmp.extractAlpha();
		Canvas canvas = new Canvas();
		canvas.setBitmap(alpha);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(borderSize,
				BlurMaskFilter.Blur.NORMAL));
		canvas.drawBitmap(extractAlpha, 0, 0, paint);

		// -->Add Empty Margin In Bitmap
		Bitmap temp = Bitmap.createBitmap(alpha.getWidth(), alpha.getHeight(),
				alpha.getConfig());
		Bitmap _alpha = Bitmap
				.createScaledBitmap(alpha, alpha.getWidth() - (borderSize * 2),
						alpha.getHeight() - (borderSize * 2), true);
		Canvas canvas2 = new Canvas();
		canvas2.setBitmap(temp);
		canvas2.drawBitmap(_alpha, borderSize, borderSize, null);

		Canvas canvas3 = new Canvas();
		canvas3.setBitmap(bmpGlow);
		Paint paint2 = new Paint();
		paint2.setAntiAlias(true);

		canvas3.drawBitmap(temp, 0, 0, paint2);
		// With the mask already drawn, SRC_IN keeps the destination alpha and takes colour from
		// the source, so the photo shows only where the mask is not transparent.
		paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas3.drawBitmap(originalBitmap, 0, 0, paint2);

		temp.recycle();

		return bmpGlow;
	}

	/**
	 * Writes a JPEG at the source's full resolution. It loads the source from imageUri, scales
	 * processedBitmap to it and composes the two. It then draws the result on white, stamps
	 * overlayBitmap in the bottom-right corner, writes at quality 100 and asks the media scanner
	 * to index the file. overlayBitmap must be set before the call; borderSize is only logged and
	 * passed on to retries.
	 */
	public final void saveAsJpg(File file, int borderSize) {
		Log.i("texting", "In saveImageJPG " + borderSize);
		Bitmap bitmap = null;
		try {
			bitmap = ShareHelper.loadBitmap(BackgroundCropActivty.imageUri,
					SmoothCropedPhotoActivity.this);

			int imageWidth = bitmap.getWidth();
			int imageHeight = bitmap.getHeight();

			int logoWidth = overlayBitmap.getWidth();
			int logoHeight = overlayBitmap.getHeight();
			float widthScale = (float) logoWidth / logoHeight;
			// The logo's aspect ratios, used to fit it inside the image: a 600x200 logo on a
			// 500-wide image becomes 500x166 (0.333 * 500).
			float heightScale = (float) logoHeight / logoWidth;

			processedBitmap = Bitmap.createScaledBitmap(processedBitmap,
					bitmap.getWidth(), bitmap.getHeight(), true);

			processedBitmap = ShareHelper.composeImage(bitmap, processedBitmap);
			bitmap.recycle();

			// -->Logo Resize
			if (logoWidth > imageWidth) {
				overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap,
						(int) imageWidth,
						(int) (heightScale * (float) imageWidth), false);
			} else if (logoHeight > imageHeight) {
				overlayBitmap = Bitmap.createScaledBitmap(
						overlayBitmap,
						(int) ((float) imageHeight * widthScale),
						(int) imageHeight, false);
			}

			Bitmap finalBitmap = Bitmap.createBitmap(
					processedBitmap.getWidth(), processedBitmap.getHeight(),
					processedBitmap.getConfig());
			Canvas canvas = new Canvas(finalBitmap);
			// JPEG stores no alpha, so transparent areas of the composite get this white fill.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(processedBitmap, 0, 0, null);
			// Places the logo flush with the bottom-right corner, using the source size the
			// composite was scaled to.
			canvas.drawBitmap(overlayBitmap, imageWidth - overlayBitmap.getWidth(), imageHeight - overlayBitmap.getHeight(), null);
			if (!file.exists())
				file.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					fileOutputStream);

			fileOutputStream.flush();
			fileOutputStream.close();
			finalBitmap.recycle();
			overlayBitmap.recycle();

			saved = true;
			// A file URI sent with ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index
			// the new file so gallery apps can list it.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);

			Log.i("texting", "In Finally");
			// The save replaced processedBitmap with a full-size composite; this rebuilds it from
			// the current slider value. Because saved was just set true, the retry below does not
			// run on this path.
			try {
				bitmap.recycle();
				if (seekBar.getProgress() == 0)
					processedBitmap = BackgroundCropActivty.resultBitmap;
				else
					processedBitmap = applyGlowEffect(BackgroundCropActivty.resultBitmap, seekBar.getProgress());
				if (!isSaving && !saved) {
					saveAsJpg(file, (int) (borderSize * .9f));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (OutOfMemoryError ome) {
			ome.printStackTrace();
			Log.i("texting", "In OutOfMemoryError " + ome.getMessage());
			Log.i("texting", "In Finally");
			if (bitmap != null)
				bitmap.recycle();
			if (seekBar.getProgress() == 0)
				processedBitmap = BackgroundCropActivty.resultBitmap;
			else
				processedBitmap = applyGlowEffect(BackgroundCropActivty.resultBitmap, seekBar.getProgress());
			if (!isSaving && !saved) {
				saveAsJpg(file, (int) (borderSize * .9f));
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Log.i("texting", "In Finally");
			if (bitmap != null)
				bitmap.recycle();
			if (seekBar.getProgress() == 0)
				processedBitmap = BackgroundCropActivty.resultBitmap;
			else
				processedBitmap = applyGlowEffect(BackgroundCropActivty.resultBitmap, seekBar.getProgress());
			if (!isSaving && !saved) {
				saveAsJpg(file, (int) (borderSize * .9f));
			}
		}
	}

	/**
	 * Same flow as saveAsJpg but keeps transparency: no white fill and no logo, and
	 * processedBitmap is written as PNG, whose lossless encoder ignores the quality value.
	 */
	public final void saveAsPng(File file, int borderSize) {
		Log.i("texting", "In savePNGImage " + borderSize);

		Bitmap bitmap = null;
		try {
			bitmap = ShareHelper.loadBitmap(BackgroundCropActivty.imageUri,
					SmoothCropedPhotoActivity.this);

			processedBitmap = Bitmap.createScaledBitmap(processedBitmap,
					bitmap.getWidth(), bitmap.getHeight(), true);

			processedBitmap = ShareHelper.composeImage(bitmap, processedBitmap);
			bitmap.recycle();

			if (!file.exists())
				file.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			processedBitmap.compress(Bitmap.CompressFormat.PNG, 100,
					fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();

			saved = true;
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);

			Log.i("texting", "In Finally");
			try {
				bitmap.recycle();
				if (seekBar.getProgress() == 0)
					processedBitmap = BackgroundCropActivty.resultBitmap;
				else
					processedBitmap = applyGlowEffect(
							BackgroundCropActivty.resultBitmap,
							seekBar.getProgress());
				if (!isSaving && !saved) {
					saveAsPng(file, (int) (borderSize * .9f));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (OutOfMemoryError ome) {
			ome.printStackTrace();
			Log.i("texting", "In OutOfMemoryError " + ome.getMessage());
			Log.i("texting", "In Finally");
			if (bitmap != null)
				bitmap.recycle();
			if (seekBar.getProgress() == 0)
				processedBitmap = BackgroundCropActivty.resultBitmap;
			else
				processedBitmap = applyGlowEffect(
						BackgroundCropActivty.resultBitmap,
						seekBar.getProgress());
			if (!isSaving && !saved) {
				saveAsPng(file, (int) (borderSize * .9f));
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Log.i("texting", "In Finally");
			if (bitmap != null)
				bitmap.recycle();
			if (seekBar.getProgress() == 0)
				processedBitmap = BackgroundCropActivty.resultBitmap;
			else
				processedBitmap = applyGlowEffect(
						BackgroundCropActivty.resultBitmap,
						seekBar.getProgress());
			if (!isSaving && !saved) {
				saveAsPng(file, (int) (borderSize * .9f));
			}
		}
	}

	// Shows the HD save options dialog, sized from the source image bounds
	public static void showSaveOptions(final SmoothCropedPhotoActivity activity) {

		// Offers three output sizes from the source's pixel dimensions: full, 60% and 40%. A
		// 4000x3000 source gives 4000x3000, 2400x1800 and 1600x1200; the first two go to
		// CropSaveClickListener, the last to CropApplyClickListener.
		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_hd_save);
		Uri imageUri = BackgroundCropActivty.imageUri;
		String file_path = null;
		try {
			// The path comes from the MediaStore DATA column; a null cursor falls back to the
			// URI's path, and any exception to the whole URI string.
			String[] fileColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = activity.getContentResolver().query(imageUri,
					null, null, null, null);
			if (cursor == null) {
				file_path = imageUri.getPath();

			} else {
				try {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(fileColumn[0]);
					file_path = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			file_path = imageUri.toString();

		}
		Log.i("texting", "Path " + file_path);

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read, so no pixels are allocated; if decoding fails, outWidth and
		// outHeight are -1, and the sizes passed on become -1 and 0.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file_path, options);
		final int sourceWidth = options.outWidth, sourceHeight = options.outHeight;

		float original_height = (float) sourceHeight;
		float original_width = (float) sourceWidth;

		((LinearLayout) dialog.findViewById(R.id.btn_add_bg)).setOnClickListener(
				new CropSaveClickListener(activity, dialog, sourceWidth,
						sourceHeight));

		// Save as PNG
		((LinearLayout) dialog.findViewById(R.id.btn_save_png)).setOnClickListener(
				new CropSaveClickListener(activity, dialog,
						(int) (original_width * 0.6f),
						(int) (original_height * 0.6f)));

		// Save as JPG
		((LinearLayout) dialog.findViewById(R.id.btn_save_jpg)).setOnClickListener(
				new CropApplyClickListener(activity, dialog,
						(int) (original_width * 0.4f),
						(int) (original_height * 0.4f)));

		// Dialog open/close animation
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}

	/**
	 * Clears saved, shows a non-cancelable indeterminate progress dialog and hands the activity,
	 * length and dialog to SaveThreadRunnable on a new thread. The dismiss listener is attached
	 * only after the thread has started.
	 */
	public static void startSaving(final SmoothCropedPhotoActivity activity, int length) {
		activity.saved = false;

		ProgressDialog dialog = ProgressDialog.show(activity, "", activity.getString(R.string.save_image_), true);
		dialog.setCancelable(false);

		new Thread(new SaveThreadRunnable(activity, length, dialog)).start();
		dialog.setOnDismissListener(new SaveDismissListener(activity));
	}

	/**
	 * Recycles the bitmaps this screen holds and clears the static reference so the next instance
	 * starts without it.
	 */
	@Override
	public void onDestroy() {

		if (originalBitmap != null) {
			originalBitmap.recycle();
			originalBitmap = null;
		}

		if (overlayBitmap != null) {
			overlayBitmap.recycle();
			overlayBitmap = null;

		}

		// processedBitmap is static and can be the same object as
		// BackgroundCropActivty.resultBitmap when the slider is at 0; that shared bitmap stays
		// with the crop screen and is not recycled.
		if (processedBitmap != null) {
			if (processedBitmap != BackgroundCropActivty.resultBitmap)
				processedBitmap.recycle();
			processedBitmap = null;
		}
		super.onDestroy();
	}

}
