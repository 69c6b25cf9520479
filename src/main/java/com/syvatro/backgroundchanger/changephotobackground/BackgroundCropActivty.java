/*
 * Runs a background-erasing editor screen around a CropView. onCreate binds the views, wires
 * clicks and seekbars, and reads a tutorial flag. A second later it loads the image on a worker
 * thread behind a progress dialog whose dismiss listener continues the setup. onClick maps each
 * tool's button ids to selectTool, a CropView mode number and a touch handler, and refuses other
 * clicks until cropView is set. While the tutorial flag is on, controls start disabled and
 * animation and tool callbacks unlock them step by step. Saving puts the result in the static
 * resultBitmap and opens SmoothCropedPhotoActivity after the interstitial callback.
 */
package com.syvatro.backgroundchanger.changephotobackground;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.CropSetupDismissListener;
import app.ads.CropView;
import app.ads.ImageLoadRunnable;
import app.photo.editor.tools.MultiTouchListener;
import app.ads.OffsetSeekListener;
import app.ads.RadiusSeekListener;
import app.ads.ThresholdSeekListener;
import app.ads.TutorialDismissListener;
import app.analytics.AnalyticsLogger;
import app.util.CrashLogger;
import app.image.ShareHelper;
import app.crash.ErrorReporter;

import java.util.HashMap;

public class BackgroundCropActivty extends Activity implements View.OnClickListener {
	/**
	 * Preview background number from 1 to 6, which onClick advances for btn_bg; being static it
	 * outlives an instance, so onCreate resets it to 1.
	 */
	public static int backgroundIndex = 1;
	public SharedPreferences preferences;
	/**
	 * Mirrors the "needForTut" preference; while true, the upper panel cannot be hidden and back
	 * offers to skip the tutorial instead of leaving.
	 */
	public boolean needTutorial = true;
	public Bitmap originalBitmap = null;
	/**
	 * Set from the launching Intent's data inside the delayed load in onCreate, so it stays at its
	 * old value, or null, for that first second.
	 */
	public static Uri imageUri;

	public RelativeLayout layArrowUp, rel_up_btns, rel_down_btns, rel_down, rel_auto,
			rel_color, rel_bw, rel_lasso, rel_zoom, rel_desc;

	public LinearLayout autoButtonRow, eraseButtonRow, restoreButtonRow,
			lassoButtonRow, zoomButtonRow, lay_offset_seek,
			lay_threshold_seek, lay_lasso_cut, rel_instr;
	public RelativeLayout rel_instr1, rel_instr2, offset_seekbar_lay;
	public TextView txt_desc;

	public CropView cropView;
	public int screenWidth, screenHeight;
	/**
	 * onCreate sets imageLoaded to false before loading starts, and onBackPressed does nothing
	 * outside the tutorial while it is false.
	 */
	public boolean imageLoaded = true, importPending = false;
	public SeekBar eraseSeekBar, autoSeekBar, lassoSeekBar, radiusSeekBar,
			thresholdSeekBar;
	public RelativeLayout mainLayout, rel_inside_cut, rel_outside_cut,
			seekContainer;

	public Animation slideUpAnim, slideDownAnim, scaleAnim;
	/**
	 * Indexed auto, erase, restore, lasso, zoom by onCreate; selectTool walks these and expects
	 * all five entries filled and each layout to be a RelativeLayout.
	 */
	public View[] toolButtonLayouts = new View[5];
	/**
	 * Second highlight view for each tool, filled in the same order as toolButtonLayouts so the
	 * two arrays match by index.
	 */
	public View[] toolButtonOverlays = new View[5];

	public TextView headertext, undoText, redoText;
	public ImageButton btnBack, btnSave, btnBg;
	public ImageView btnAuto, btnErase, btnRestore, btnLasso, btnZoom;
	public ImageView btnUndo, btnRedo, btnUp, backgroundImage, overlayImage;
	/**
	 * Static so SmoothCropedPhotoActivity can reach the saved bitmap; onDestroy recycles it and
	 * sets it to null.
	 */
	public static Bitmap resultBitmap;

	/**
	 * Posts to the UI thread so it may be called from a worker thread; it sets the button's
	 * background and enabled state and writes the number as the label text.
	 */
	public void setToolState(final TextView textView,
			final int historyIndexZeroBased, final ImageView imageView,
			final int bgResId, final boolean enabled) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				imageView.setBackgroundResource(bgResId);
				imageView.setEnabled(enabled);
				textView.setText(String.valueOf(historyIndexZeroBased));

			}
		});
	}

	/**
	 * Highlights the chosen tool, shows the seekbar panel that tool uses, sets the header text and
	 * matches the brush to the current zoom; btnId must be one of the five *_btn_lay ids for a
	 * panel to change.
	 */
	public void selectTool(int btnId) {
		for (int i = 0; i < toolButtonLayouts.length; i++) {

			// The match gets the crop_buttons1 drawable on both its first child and its overlay;
			// the others go back to crop_buttons with a transparent overlay.
			if (toolButtonLayouts[i].getId() == btnId) {
				((RelativeLayout) toolButtonLayouts[i]).getChildAt(0)
						.setBackgroundResource(R.drawable.crop_buttons1);
				toolButtonOverlays[i]
						.setBackgroundResource(R.drawable.crop_buttons1);
			} else {
				((RelativeLayout) toolButtonLayouts[i]).getChildAt(0)
						.setBackgroundResource(R.drawable.crop_buttons);
				toolButtonOverlays[i].setBackgroundColor(Color.TRANSPARENT);
			}

		}

		if (btnId == R.id.erase_btn_lay) {
			// Seekbar progress is the CropView offset shifted by 150, so an offset of -150 maps to
			// 0 and an offset of 0 maps to 150.
			eraseSeekBar.setProgress(cropView.getOffset() + 150);
			lay_offset_seek.setVisibility(View.VISIBLE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.GONE);

			headertext.setText(getResources().getString(R.string.erase));
		}

		if (btnId == R.id.auto_btn_lay) {

			autoSeekBar.setProgress(cropView.getOffset() + 150);

			lay_offset_seek.setVisibility(View.GONE);

			lay_threshold_seek.setVisibility(View.VISIBLE);
			lay_lasso_cut.setVisibility(View.GONE);
			headertext.setText(getResources().getString(R.string.auto));
		}

		if (btnId == R.id.lasso_btn_lay) {

			lassoSeekBar.setProgress(cropView.getOffset() + 150);
			lay_offset_seek.setVisibility(View.GONE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.VISIBLE);
			headertext.setText(getResources().getString(R.string.lasso));
		}

		if (btnId == R.id.restore_btn_lay) {

			eraseSeekBar.setProgress(cropView.getOffset() + 150);

			lay_offset_seek.setVisibility(View.VISIBLE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.GONE);
			headertext.setText(getResources().getString(R.string.restore));
		}

		if (btnId == R.id.zoom_btn_lay) {

			lay_offset_seek.setVisibility(View.GONE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.GONE);

			headertext.setText(getResources().getString(R.string.zoom));
		}

		// The overlay image is shown only for the restore tool.
		if (btnId == R.id.restore_btn_lay)
			overlayImage.setVisibility(View.VISIBLE);
		else
			overlayImage.setVisibility(View.GONE);

		// Zoom is skipped, so the brush keeps the scale from the last drawing tool until another
		// tool is picked after pinching.
		if (btnId != R.id.zoom_btn_lay) {
			// Scale the brush sizes down by the current zoom so they stay the same on screen
			float scaleX = mainLayout.getScaleX();
			Log.i("testings", "Scale " + scaleX + "  Brushsize  "
					+ cropView.brushSize);
			cropView.scale = scaleX;
			// Example: with the layout scaled by 2.0 and originalBrushSize 40, brushSize becomes
			// 20; the int cast drops fractions, so 25 / 2.0 gives 12.
			cropView.brushSize = (int) (cropView.originalBrushSize / scaleX);
			cropView.pointerRadius = (int) (cropView.basePointerRadius / scaleX);
			cropView.strokeWidth = (int) (ShareHelper.dpToPx(cropView.context,
					cropView.strokeWidthDp) / scaleX);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why it comes right after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_background_crop);

		slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_down);
		scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_anim);
		layArrowUp = (RelativeLayout) findViewById(R.id.layArrowUp);
		rel_auto = (RelativeLayout) findViewById(R.id.rel_auto);
		rel_color = (RelativeLayout) findViewById(R.id.rel_color);
		rel_bw = (RelativeLayout) findViewById(R.id.rel_bw);
		rel_lasso = (RelativeLayout) findViewById(R.id.rel_lasso);
		rel_zoom = (RelativeLayout) findViewById(R.id.rel_zoom);
		rel_desc = (RelativeLayout) findViewById(R.id.rel_desc);
		rel_instr = (LinearLayout) findViewById(R.id.rel_instr);
		rel_instr1 = (RelativeLayout) findViewById(R.id.rel_instr1);
		rel_instr2 = (RelativeLayout) findViewById(R.id.rel_instr2);
		offset_seekbar_lay = (RelativeLayout) findViewById(R.id.offset_seekbar_lay);
		seekContainer = (RelativeLayout) findViewById(R.id.rel_seek_container);
		autoButtonRow = (LinearLayout) findViewById(R.id.auto_btn_rel);
		eraseButtonRow = (LinearLayout) findViewById(R.id.erase_btn_rel);
		restoreButtonRow = (LinearLayout) findViewById(R.id.restore_btn_rel);
		lassoButtonRow = (LinearLayout) findViewById(R.id.lasso_btn_rel);
		zoomButtonRow = (LinearLayout) findViewById(R.id.zoom_btn_rel);

		headertext = (TextView) findViewById(R.id.headertext);

		txt_desc = (TextView) findViewById(R.id.txt_desc);
		mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
		lay_threshold_seek = (LinearLayout) findViewById(R.id.lay_threshold_seek);
		lay_offset_seek = (LinearLayout) findViewById(R.id.lay_offset_seek);
		lay_lasso_cut = (LinearLayout) findViewById(R.id.lay_lasso_cut);
		rel_inside_cut = (RelativeLayout) findViewById(R.id.inside_cut_lay);
		rel_outside_cut = (RelativeLayout) findViewById(R.id.outside_cut_lay);

		btnUndo = (ImageView) findViewById(R.id.btn_undo);
		btnRedo = (ImageView) findViewById(R.id.btn_redo);
		btnUp = (ImageView) findViewById(R.id.btn_up);
		rel_up_btns = (RelativeLayout) findViewById(R.id.rel_up_btns);
		rel_down_btns = (RelativeLayout) findViewById(R.id.rel_down_btns);
		rel_down = (RelativeLayout) findViewById(R.id.rel_down);
		btnAuto = (ImageView) findViewById(R.id.auto_btn);
		btnErase = (ImageView) findViewById(R.id.erase_btn);
		btnRestore = (ImageView) findViewById(R.id.restore_btn);
		btnLasso = (ImageView) findViewById(R.id.lasso_btn);
		btnZoom = (ImageView) findViewById(R.id.zoom_btn);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnSave = (ImageButton) findViewById(R.id.save_image_btn);
		btnBg = (ImageButton) findViewById(R.id.btn_bg);
		backgroundImage = (ImageView) findViewById(R.id.tbg_img);
		undoText = (TextView) findViewById(R.id.txt_undo);
		redoText = (TextView) findViewById(R.id.txt_redo);

		// Every button uses this activity as its listener, so onClick tells them apart by view id.
		btnUp.setOnClickListener(this);
		rel_down.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnUndo.setOnClickListener(this);
		btnRedo.setOnClickListener(this);
		// Undo and redo start disabled until the CropView listener reports history to step
		// through.
		btnUndo.setEnabled(false);
		btnRedo.setEnabled(false);
		btnSave.setOnClickListener(this);
		btnBg.setOnClickListener(this);
		btnErase.setOnClickListener(this);
		btnAuto.setOnClickListener(this);
		btnLasso.setOnClickListener(this);
		btnRestore.setOnClickListener(this);
		btnZoom.setOnClickListener(this);

		rel_inside_cut.setOnClickListener(this);
		rel_outside_cut.setOnClickListener(this);

		toolButtonLayouts[0] = findViewById(R.id.auto_btn_lay);
		toolButtonLayouts[1] = findViewById(R.id.erase_btn_lay);
		toolButtonLayouts[2] = findViewById(R.id.restore_btn_lay);
		toolButtonLayouts[3] = findViewById(R.id.lasso_btn_lay);
		toolButtonLayouts[4] = findViewById(R.id.zoom_btn_lay);

		toolButtonOverlays[0] = findViewById(R.id.auto_btn_lay1);
		toolButtonOverlays[1] = findViewById(R.id.erase_btn_lay1);
		toolButtonOverlays[2] = findViewById(R.id.restore_btn_lay1);
		toolButtonOverlays[3] = findViewById(R.id.lasso_btn_lay1);
		toolButtonOverlays[4] = findViewById(R.id.zoom_btn_lay1);

		eraseSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
		autoSeekBar = (SeekBar) findViewById(R.id.offset_seekbar1);
		lassoSeekBar = (SeekBar) findViewById(R.id.offset_seekbar2);
		// One listener is shared by the erase, auto and lasso offset seekbars, so they all adjust
		// the same offset.
		OffsetSeekListener offsetSeekListener = new OffsetSeekListener(this);
		eraseSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
		autoSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
		lassoSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
		radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
		radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));
		thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
		thresholdSeekBar
				.setOnSeekBarChangeListener(new ThresholdSeekListener(this));

		// The same file and key are written by SkipTutorialListener.
		preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		// A missing key gives true, so the tutorial is shown until it is finished or skipped.
		needTutorial = preferences.getBoolean("needForTut", true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int imgHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		// Leaves the height ShareHelper.dpToPx returns for 120 out of the image area; the loaded
		// backgrounds are scaled to screenWidth by this height.
		screenHeight = imgHeight - ShareHelper.dpToPx(this, 120);

		backgroundIndex = 1;

		imageLoaded = false;

		// Posted on mainLayout with a one-second delay, so the image import starts after the first
		// layout instead of blocking onCreate.
		mainLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				backgroundImage.setImageBitmap(ShareHelper.loadScaledBitmap(
						BackgroundCropActivty.this, R.drawable.tbg,
						screenWidth, screenHeight));
				imageUri = getIntent().getData();
				importPending = false;
				// The dialog cannot be cancelled, so ImageLoadRunnable must dismiss it; that
				// dismissal fires CropSetupDismissListener, which is attached after the thread
				// starts.
				ProgressDialog loadingDialog = ProgressDialog
						.show(BackgroundCropActivty.this,
								"",
								getResources().getString(
										R.string.importing_image), true);
				loadingDialog.setCancelable(false);
				new Thread(new ImageLoadRunnable(BackgroundCropActivty.this,
						loadingDialog)).start();
				loadingDialog
						.setOnDismissListener(new CropSetupDismissListener(
								BackgroundCropActivty.this));
			}
		}, 1000);

		// Tutorial start: the upper tool panel is hidden and every tool, back and save are
		// disabled; only the pulsing arrow leads on, and SlideUpListener later unlocks the auto
		// tool.
		if (needTutorial) {
			rel_up_btns.setVisibility(View.GONE);
			rel_down_btns.setVisibility(View.VISIBLE);
			layArrowUp.setVisibility(View.VISIBLE);
			layArrowUp.startAnimation(scaleAnim);
			btnAuto.setEnabled(false);
			btnErase.setEnabled(false);
			btnRestore.setEnabled(false);
			btnLasso.setEnabled(false);
			btnZoom.setEnabled(false);
			rel_up_btns.setEnabled(false);

			btnBack.setEnabled(false);
			btnSave.setEnabled(false);

			findViewById(R.id.erase_btn_lay1).setEnabled(false);
			findViewById(R.id.auto_btn_lay1).setEnabled(false);
			findViewById(R.id.lasso_btn_lay1).setEnabled(false);
			findViewById(R.id.restore_btn_lay1).setEnabled(false);
			findViewById(R.id.zoom_btn_lay1).setEnabled(false);

			eraseButtonRow.setEnabled(false);
			autoButtonRow.setEnabled(false);
			restoreButtonRow.setEnabled(false);
			lassoButtonRow.setEnabled(false);
			zoomButtonRow.setEnabled(false);

		}
		// Analytics failures are caught and passed to CrashLogger, so they cannot stop the screen
		// from opening.
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
			analyticsLogger.logEvent("event_app_bgcrop_on_create", params);

		} catch (Exception e) {
			CrashLogger.logException(e, ErrorReporter.getInstance());
		}
	}

	/**
	 * Slides the upper tool panel in or out. Showing only happens if it is not already visible;
	 * hiding is refused during the tutorial and when it is already hidden.
	 */
	public final void setUpPanelVisible(boolean visible) {
		if (visible) {
			if (rel_up_btns.getVisibility() != View.VISIBLE) {

				rel_up_btns.setVisibility(View.VISIBLE);
				rel_up_btns.startAnimation(slideUpAnim);
				// The listener is set on the shared Animation object and replaces any earlier one.
				slideUpAnim
						.setAnimationListener(new SlideUpListener());

			}
		} else {
			if (!needTutorial && rel_up_btns.getVisibility() == View.VISIBLE) {
				rel_up_btns.startAnimation(slideDownAnim);
				// The lower buttons appear when the slide starts, and the upper panel is removed
				// only when it ends, so one of the two is always in view.
				slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

						rel_down_btns.setVisibility(View.VISIBLE);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						rel_up_btns.setVisibility(View.GONE);

					}
				});
			}

		}
	}

	@Override
	public void onBackPressed() {
		// During the tutorial, back asks whether to skip: the positive button runs
		// SkipTutorialListener and the negative one, with no listener, just closes the dialog.
		if (needTutorial) {
			AlertDialog alertDialog = new AlertDialog.Builder(
					BackgroundCropActivty.this,
					android.R.style.Theme_DeviceDefault_Dialog)
					.setTitle(
							getResources()
									.getString(R.string.tut_ext_title))
					.setIcon(R.drawable.icon)
					.setMessage(
							getResources().getString(R.string.tut_ext_msg))
					.setPositiveButton(
							getResources().getString(R.string.skip),
							new SkipTutorialListener())
					.setNegativeButton(
							getResources().getString(R.string.cont),
							null).create();
			alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			alertDialog.show();
		} else {
			// Outside the tutorial, back finishes only after the interstitial callback, and is
			// ignored until imageLoaded is true.
			if (imageLoaded) {
				AdManager.showInterstitialWithInterval(this,
						new AdManager.AdCallback() {
							@Override
							public void onFinished() {
								finish();
							}
						});
			}

		}

	}

	@Override
	public void onClick(View v) {

		// Before the image import creates cropView, every button except back shows a warning and
		// returns, since each case below uses cropView.
		if (cropView == null && v.getId() != R.id.btn_back) {
			Toast.makeText(
					this,
					getResources().getString(R.string.import_img_warning),
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.btn_up:
			setUpPanelVisible(true);
			break;

		case R.id.btn_bg:
			// Cycle through the preview backgrounds; the button shows the next one
			if (backgroundIndex == 1) {
				backgroundIndex = 2;

				// Clearing the image first lets the view drop the old bitmap before the next one
				// is decoded.
				backgroundImage.setImageBitmap(null);
				backgroundImage.setImageBitmap(ShareHelper.loadScaledBitmap(
						BackgroundCropActivty.this, R.drawable.tbg1,
						screenWidth, screenHeight));
				btnBg.setBackgroundResource(R.drawable.tbg2);
			} else if (backgroundIndex == 2) {
				backgroundImage.setImageBitmap(null);
				backgroundIndex = 3;
				backgroundImage.setImageBitmap(ShareHelper.loadScaledBitmap(
						BackgroundCropActivty.this, R.drawable.tbg2,
						screenWidth, screenHeight));
				btnBg.setBackgroundResource(R.drawable.tbg3);
			} else if (backgroundIndex == 3) {
				backgroundImage.setImageBitmap(null);
				backgroundIndex = 4;
				backgroundImage.setImageBitmap(ShareHelper.loadScaledBitmap(
						BackgroundCropActivty.this, R.drawable.tbg3,
						screenWidth, screenHeight));
				btnBg.setBackgroundResource(R.drawable.tbg4);
			} else if (backgroundIndex == 4) {
				backgroundImage.setImageBitmap(null);
				backgroundIndex = 5;
				backgroundImage.setImageBitmap(ShareHelper.loadScaledBitmap(
						BackgroundCropActivty.this, R.drawable.tbg4,
						screenWidth, screenHeight));
				btnBg.setBackgroundResource(R.drawable.tbg5);
			} else if (backgroundIndex == 5) {
				backgroundImage.setImageBitmap(null);
				backgroundIndex = 6;
				backgroundImage.setImageBitmap(ShareHelper.loadScaledBitmap(
						BackgroundCropActivty.this, R.drawable.tbg5,
						screenWidth, screenHeight));
				btnBg.setBackgroundResource(R.drawable.tbg);
			} else if (backgroundIndex == 6) {
				backgroundImage.setImageBitmap(null);
				backgroundIndex = 1;
				backgroundImage.setImageBitmap(ShareHelper.loadScaledBitmap(
						BackgroundCropActivty.this, R.drawable.tbg,
						screenWidth, screenHeight));
				btnBg.setBackgroundResource(R.drawable.tbg1);
			}
			break;
		case R.id.btn_undo: {
			// The dialog is non-cancelable and is dismissed by the worker thread once its 500 ms
			// sleep ends.
			final ProgressDialog pd = ProgressDialog
					.show(BackgroundCropActivty.this, "", getString(R.string.undoing)
							+ "...", true);
			pd.setCancelable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The undo is only queued on the UI thread, not awaited, so the sleep is
						// what keeps the dialog up while it runs.
						runOnUiThread(new UndoRunnable());

						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					pd.dismiss();
				}

				public class UndoRunnable implements Runnable {

					@Override
					public void run() {

						// The image is reset to baseBitmap before applyState is called with the
						// lowered index.
						cropView.processing = false;
						cropView.setImageBitmap(cropView.baseBitmap);

						Log.i("testings",
								"Performing UNDO Curindx "
										+ cropView.currentIndex + "  "
										+ cropView.history.size());
						// Runs only while currentIndex is at least 0; reaching -1 means no steps
						// remain and the undo button is then disabled.
						if (cropView.currentIndex >= 0) {
							cropView.currentIndex = cropView.currentIndex - 1;
							cropView.applyState();
							Log.i("testings",
									" Curindx " + cropView.currentIndex + "  "
											+ cropView.history.size());

							if (cropView.undoRedoListener != null) {

								// Labels show counts, not indices. Example: with 3 steps and
								// currentIndex going from 2 to 1, undo shows 2 and redo shows 3 -
								// 2 = 1.
								cropView.undoRedoListener.onUndoStateChanged(true,
										cropView.currentIndex + 1);
								cropView.undoRedoListener.onRedoStateChanged(
										true,
										cropView.steps.size()
												- (cropView.currentIndex + 1));

							}

							if (cropView.currentIndex < 0) {
								if (cropView.undoRedoListener != null) {

									cropView.undoRedoListener.onUndoStateChanged(
											false, cropView.currentIndex + 1);

								}
							}
						}
					}
				}
			}).start();

		}
			break;
		case R.id.btn_redo: {
			final ProgressDialog pd = ProgressDialog
					.show(BackgroundCropActivty.this, "", getString(R.string.redoing)
							+ "...", true);
			pd.setCancelable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						runOnUiThread(new RedoRunnable());

						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					pd.dismiss();
				}

				public class RedoRunnable implements Runnable {

					@Override
					public void run() {

						cropView.processing = false;

						Log.i("testings", (cropView.currentIndex + 1 >= cropView.history
								.size()) + " Curindx " + cropView.currentIndex
								+ " " + cropView.history.size());
						// Redo is possible only while there is a history entry after currentIndex;
						// otherwise nothing changes.
						if (cropView.currentIndex + 1 < cropView.history.size()) {
							cropView.setImageBitmap(cropView.baseBitmap);

							cropView.currentIndex = cropView.currentIndex + 1;
							cropView.applyState();

							if (cropView.undoRedoListener != null) {

								cropView.undoRedoListener.onUndoStateChanged(true,
										cropView.currentIndex + 1);
								cropView.undoRedoListener.onRedoStateChanged(
										true,
										cropView.steps.size()
												- (cropView.currentIndex + 1));

							}

							// After stepping onto the last history entry, redo is disabled; with 3
							// steps and currentIndex now 2, its label shows 0.
							if (cropView.currentIndex + 1 >= cropView.history
									.size()) {
								if (cropView.undoRedoListener != null) {

									cropView.undoRedoListener
											.onRedoStateChanged(
													false,
													cropView.steps.size()
															- (cropView.currentIndex + 1));

								}
							}
						}
					}

				}
			}).start();

		}
			break;

		// The three ids per tool are the row, its overlay and its icon; only the overlay id
		// (*_lay1) keeps the upper panel open.
		case R.id.erase_btn_rel:
		case R.id.erase_btn_lay1:
		case R.id.erase_btn:
			selectTool(R.id.erase_btn_lay);
			cropView.setDrawingEnabled(true);
			// Removing the layout touch listener lets touches reach cropView for drawing instead
			// of moving the layout.
			mainLayout.setOnTouchListener(null);
			// Mode numbers used by this activity are 0 zoom, 1 erase, 2 auto, 3 lasso and 4
			// restore.
			cropView.setMODE(1);
			cropView.invalidate();
			if (v.getId() != R.id.erase_btn_lay1)
				setUpPanelVisible(false);
			// Tutorial step: the erase hint is replaced by the description box with its
			// instruction text, and the row's pulse stops.
			if (needTutorial) {
				rel_color.setVisibility(View.GONE);
				rel_color.clearAnimation();
				txt_desc.setText(getResources()
						.getString(R.string.drag_color));
				rel_desc.setVisibility(View.VISIBLE);
				rel_desc.startAnimation(scaleAnim);
				eraseButtonRow.clearAnimation();
			}
			break;

		case R.id.auto_btn_rel:
		case R.id.auto_btn_lay1:
		case R.id.auto_btn:
			selectTool(R.id.auto_btn_lay);
			cropView.setDrawingEnabled(true);
			mainLayout.setOnTouchListener(null);
			cropView.setMODE(2);
			cropView.invalidate();
			if (v.getId() != R.id.auto_btn_lay1)
				setUpPanelVisible(false);
			if (needTutorial) {
				rel_auto.setVisibility(View.GONE);
				rel_auto.clearAnimation();
				txt_desc.setText(getResources().getString(
						R.string.targate_drag));
				rel_desc.setVisibility(View.VISIBLE);
				rel_desc.startAnimation(scaleAnim);
				// The auto step also hides the first instruction panel shown during the tutorial.
				rel_instr.setVisibility(View.GONE);
				autoButtonRow.clearAnimation();
			}
			break;

		case R.id.restore_btn_rel:
		case R.id.restore_btn:
		case R.id.restore_btn_lay1:
			selectTool(R.id.restore_btn_lay);
			cropView.setDrawingEnabled(true);
			mainLayout.setOnTouchListener(null);
			cropView.setMODE(4);
			cropView.invalidate();
			if (v.getId() != R.id.restore_btn_lay1)
				setUpPanelVisible(false);
			if (needTutorial) {
				rel_bw.setVisibility(View.GONE);
				rel_bw.clearAnimation();
				txt_desc.setText(getResources().getString(R.string.drag_bw));
				rel_desc.setVisibility(View.VISIBLE);
				rel_desc.startAnimation(scaleAnim);
				restoreButtonRow.clearAnimation();
			}
			break;

		case R.id.lasso_btn_rel:
		case R.id.lasso_btn_lay1:
		case R.id.lasso_btn:
			offset_seekbar_lay.setVisibility(View.VISIBLE);
			selectTool(R.id.lasso_btn_lay);
			cropView.setDrawingEnabled(true);
			mainLayout.setOnTouchListener(null);
			cropView.setMODE(3);
			cropView.invalidate();
			if (v.getId() != R.id.lasso_btn_lay1)
				setUpPanelVisible(false);
			if (needTutorial) {
				rel_lasso.setVisibility(View.GONE);
				rel_lasso.clearAnimation();
				txt_desc.setText(getResources().getString(
						R.string.draw_lasso));
				rel_desc.setVisibility(View.VISIBLE);
				rel_desc.startAnimation(scaleAnim);
				lassoButtonRow.clearAnimation();
			}
			break;
		case R.id.zoom_btn_rel:
		case R.id.zoom_btn_lay1:
		case R.id.zoom_btn:
			// Zoom turns drawing off and gives mainLayout a MultiTouchListener; a new one is made
			// on each press, so any earlier gesture state is dropped.
			cropView.setDrawingEnabled(false);
			MultiTouchListener multiTouchListener = new MultiTouchListener();
			mainLayout.setOnTouchListener(multiTouchListener);
			selectTool(R.id.zoom_btn_lay);
			cropView.setMODE(0);
			cropView.invalidate();
			if (v.getId() != R.id.zoom_btn_lay1)
				setUpPanelVisible(false);
			if (needTutorial) {
				rel_zoom.setVisibility(View.GONE);
				rel_zoom.clearAnimation();
				txt_desc.setText(getResources().getString(
						R.string.zoom_pinch));
				rel_desc.setVisibility(View.VISIBLE);
				rel_desc.startAnimation(scaleAnim);
				zoomButtonRow.clearAnimation();

				// Only in the tutorial does a pinch report back, through PinchListener, to show
				// the closing dialog.
				multiTouchListener.scaleCallback = new PinchListener();
			}
			break;

		case R.id.inside_cut_lay:
			offset_seekbar_lay.setVisibility(View.VISIBLE);
			// Both cut choices show the offset seekbar and stop the pulse on both cut buttons;
			// they differ only in the flag passed to setInsideCut.
			cropView.setInsideCut(true);
			rel_inside_cut.clearAnimation();
			rel_outside_cut.clearAnimation();

			break;

		case R.id.outside_cut_lay:
			offset_seekbar_lay.setVisibility(View.VISIBLE);
			cropView.setInsideCut(false);
			rel_inside_cut.clearAnimation();
			rel_outside_cut.clearAnimation();

			break;
		case R.id.rel_down:
			setUpPanelVisible(false);
			break;

		case R.id.save_image_btn:

			// A null bitmap from getFinalBitmap closes the editor instead of opening the next
			// screen.
			resultBitmap = cropView.getFinalBitmap();
			if (resultBitmap != null) {
				AdManager.showInterstitialWithInterval(
						this, new AdManager.AdCallback() {
							@Override
							public void onFinished() {
								startActivity(new Intent(
										BackgroundCropActivty.this,
										SmoothCropedPhotoActivity.class));
							}
						});
			} else
				finish();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	/**
	 * Runs when the upper panel finishes sliding in: it hides the lower buttons and, in the
	 * tutorial, swaps the arrow for the auto hint and enables only the auto tool.
	 */
	public class SlideUpListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			rel_down_btns.setVisibility(View.INVISIBLE);
			if (needTutorial) {
				layArrowUp.setVisibility(View.GONE);
				layArrowUp.clearAnimation();
				rel_auto.setVisibility(View.VISIBLE);
				rel_auto.startAnimation(scaleAnim);
				btnAuto.setEnabled(true);
				autoButtonRow.setEnabled(true);
				autoButtonRow.startAnimation(scaleAnim);

			}
		}

	}

	@Override
	public void onDestroy() {
		// Both bitmaps are recycled and set to null; resultBitmap is static, so this also clears
		// it for every other user of the field.
		if (originalBitmap != null) {
			originalBitmap.recycle();
			originalBitmap = null;
		}
		if (resultBitmap != null) {
			resultBitmap.recycle();
			resultBitmap = null;
		}
		super.onDestroy();
	}

	/**
	 * Tutorial pinch callback; the dialog field keeps repeated scale events from creating more
	 * than one dialog.
	 */
	public class PinchListener implements MultiTouchListener.ScaleCallback {
		public final BackgroundCropActivty activity = BackgroundCropActivty.this;
		public AlertDialog dialog;

		// The pinch that ends the tutorial shows, once, the dialog whose button closes it.
		@Override
		public void onScaled() {
			if (dialog != null)
				return;
			Button okButton = new Button(activity);
			okButton.setText(R.string.ok);
			dialog = new AlertDialog.Builder(activity,
					android.R.style.Theme_DeviceDefault_Dialog)
					.setTitle(R.string.tut_title).setView(okButton)
					.setCancelable(false).create();
			// The OK button gets both this listener and the dialog, so its click handler can close
			// the dialog.
			okButton.setOnClickListener(new TutorialDismissListener(this, dialog));
			dialog.show();
		}
	}

	public class SkipTutorialListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// commit writes synchronously before finish, so the next launch reads false and skips
			// the tutorial.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("needForTut", false);
			editor.commit();
			BackgroundCropActivty.this.finish();
		}
	}

}
