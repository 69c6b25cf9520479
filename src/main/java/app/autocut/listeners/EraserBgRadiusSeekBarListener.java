/*
 * Seek bar listener that applies the brush radius to the eraser view as the bar slides, then
 * redraws the view. Progress p becomes radius p + 2, so 0 gives 2 and 18 gives 20. Changes made
 * before the editor exists are ignored.
 */
package app.autocut.listeners;

import android.widget.SeekBar;

import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class EraserBgRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserBgActivity activity;

    public EraserBgRadiusSeekBarListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.imageEditor != null) {
            activity.imageEditor.setRadius(2 + progress);
            activity.imageEditor.invalidate();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
