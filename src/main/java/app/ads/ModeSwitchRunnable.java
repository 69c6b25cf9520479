package app.ads;

import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

/**
 * Moves the tutorial one step for the given mode and ignores values outside 1 to 5.
 */
public class ModeSwitchRunnable implements Runnable {
    public final BackgroundCropActivty activity;
    public final int mode;

    public ModeSwitchRunnable(final BackgroundCropActivty activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Each step enables its own tool and disables the previous one, in the order auto, lasso
        // (2), erase (3), restore (1), zoom (4).
        if (this.mode == 2) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.lassoLayout.setVisibility(View.VISIBLE);
            activity.lassoLayout.startAnimation(activity.scaleAnim);
            activity.lassoButtonRow.startAnimation(activity.scaleAnim);
            activity.lassoButton.setEnabled(true);
            activity.lassoButtonRow.setEnabled(true);
            activity.autoButton.setEnabled(false);
            activity.autoButtonRow.setEnabled(false);
        }
        if (this.mode == 1) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.restoreLayout.setVisibility(View.VISIBLE);
            activity.restoreLayout.startAnimation(activity.scaleAnim);
            activity.restoreButtonRow.startAnimation(activity.scaleAnim);
            activity.restoreButton.setEnabled(true);
            activity.restoreButtonRow.setEnabled(true);
            activity.eraseButton.setEnabled(false);
            activity.eraseButtonRow.setEnabled(false);
        }
        if (this.mode == 4) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.zoomLayout.setVisibility(View.VISIBLE);
            activity.zoomLayout.startAnimation(activity.scaleAnim);
            activity.zoomButtonRow.startAnimation(activity.scaleAnim);
            activity.zoomButton.setEnabled(true);
            activity.zoomButtonRow.setEnabled(true);
            activity.restoreButton.setEnabled(false);
            activity.restoreButtonRow.setEnabled(false);
        }
        // Mode 3 hides instrLayout rather than descLayout and stops the four instruction
        // animations.
        if (this.mode == 3) {
            activity.instrLayout.setVisibility(View.GONE);
            activity.instr1Layout.clearAnimation();
            activity.instr2Layout.clearAnimation();
            activity.outsideCutLayout.clearAnimation();
            activity.insideCutLayout.clearAnimation();
            activity.eraseLayout.setVisibility(View.VISIBLE);
            activity.eraseLayout.startAnimation(activity.scaleAnim);
            activity.eraseButtonRow.startAnimation(activity.scaleAnim);
            activity.eraseButton.setEnabled(true);
            activity.eraseButtonRow.setEnabled(true);
            activity.lassoButton.setEnabled(false);
            activity.lassoButtonRow.setEnabled(false);
        }

        // Mode 5 brings back the instructions and hides the offset bar and the zoom panel.
        if (this.mode == 5) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.instrLayout.setVisibility(View.VISIBLE);
            activity.instr1Layout.startAnimation(activity.scaleAnim);
            activity.instr2Layout.startAnimation(activity.scaleAnim);
            activity.outsideCutLayout.startAnimation(activity.scaleAnim);
            activity.insideCutLayout.startAnimation(activity.scaleAnim);
            activity.offsetSeekbarLayout.setVisibility(View.GONE);
            activity.zoomLayout.setVisibility(View.GONE);
            activity.zoomButton.clearAnimation();
        }

    }
}
