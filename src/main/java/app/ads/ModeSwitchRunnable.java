/*
 * Advances the on-screen tutorial for one mode code reported by the crop view. Each recognised
 * mode hides the current hint panel, reveals the next with the shared scaleAnim, and, except mode
 * 5, enables one tool button and its row while disabling another. Codes 1 to 5 each match one
 * block; any other code changes nothing.
 */
package app.ads;

import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

public class ModeSwitchRunnable implements Runnable {
    /**
     * Only views and the animation already set on the activity are touched. The runnable must run
     * on the UI thread, as CropActionListener arranges.
     */
    public final BackgroundCropActivty activity;
    public final int mode;

    public ModeSwitchRunnable(final BackgroundCropActivty activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 2 switches the active tool from auto to lasso.
        if (this.mode == 2) {
            activity.rel_desc.setVisibility(View.GONE);
            activity.rel_desc.clearAnimation();
            activity.rel_lasso.setVisibility(View.VISIBLE);
            activity.rel_lasso.startAnimation(activity.scaleAnim);
            activity.lassoButtonRow.startAnimation(activity.scaleAnim);
            activity.btnLasso.setEnabled(true);
            activity.lassoButtonRow.setEnabled(true);
            activity.btnAuto.setEnabled(false);
            activity.autoButtonRow.setEnabled(false);
        }
        // Mode 1 moves the active control from erase to restore.
        if (this.mode == 1) {
            activity.rel_desc.setVisibility(View.GONE);
            activity.rel_desc.clearAnimation();
            activity.rel_bw.setVisibility(View.VISIBLE);
            activity.rel_bw.startAnimation(activity.scaleAnim);
            activity.restoreButtonRow.startAnimation(activity.scaleAnim);
            activity.btnRestore.setEnabled(true);
            activity.restoreButtonRow.setEnabled(true);
            activity.btnErase.setEnabled(false);
            activity.eraseButtonRow.setEnabled(false);
        }
        // Mode 4 moves it from restore to zoom.
        if (this.mode == 4) {
            activity.rel_desc.setVisibility(View.GONE);
            activity.rel_desc.clearAnimation();
            activity.rel_zoom.setVisibility(View.VISIBLE);
            activity.rel_zoom.startAnimation(activity.scaleAnim);
            activity.zoomButtonRow.startAnimation(activity.scaleAnim);
            activity.btnZoom.setEnabled(true);
            activity.zoomButtonRow.setEnabled(true);
            activity.btnRestore.setEnabled(false);
            activity.restoreButtonRow.setEnabled(false);
        }
        // Mode 3 hides rel_instr rather than rel_desc and stops the four instruction
        // animations.
        if (this.mode == 3) {
            activity.rel_instr.setVisibility(View.GONE);
            activity.rel_instr1.clearAnimation();
            activity.rel_instr2.clearAnimation();
            activity.rel_outside_cut.clearAnimation();
            activity.rel_inside_cut.clearAnimation();
            activity.rel_color.setVisibility(View.VISIBLE);
            activity.rel_color.startAnimation(activity.scaleAnim);
            activity.eraseButtonRow.startAnimation(activity.scaleAnim);
            activity.btnErase.setEnabled(true);
            activity.eraseButtonRow.setEnabled(true);
            // Mode 3 enables erase and disables lasso, the reverse of mode 2's lasso step.
            activity.btnLasso.setEnabled(false);
            activity.lassoButtonRow.setEnabled(false);
        }

        // Mode 5 shows the four instruction hints and hides both the offset seek bar layout and
        // the zoom panel. It ends the zoom button's animation without changing any button's
        // enabled state.
        if (this.mode == 5) {
            activity.rel_desc.setVisibility(View.GONE);
            activity.rel_desc.clearAnimation();
            activity.rel_instr.setVisibility(View.VISIBLE);
            activity.rel_instr1.startAnimation(activity.scaleAnim);
            activity.rel_instr2.startAnimation(activity.scaleAnim);
            activity.rel_outside_cut.startAnimation(activity.scaleAnim);
            activity.rel_inside_cut.startAnimation(activity.scaleAnim);
            activity.offset_seekbar_lay.setVisibility(View.GONE);
            activity.rel_zoom.setVisibility(View.GONE);
            activity.btnZoom.clearAnimation();
        }

    }
}
