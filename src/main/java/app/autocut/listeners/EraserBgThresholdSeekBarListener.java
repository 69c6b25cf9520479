/*
 * Applies the threshold only when the finger is lifted, not while the bar moves, because each
 * applied change can start a MaskTask on the eraser view. Progress p becomes threshold p + 10.
 */
package app.autocut.listeners;

import android.widget.SeekBar;

import app.autocut.listeners.eraser.view.EraserView;
import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class EraserBgThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserBgActivity activity;

    public EraserBgThresholdSeekBarListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.imageEditor != null) {
            activity.imageEditor.setThreshold(seekBar.getProgress() + 10);
            // processing is set before the task starts, so a second release while the task is
            // running starts no new task. A null sourceBitmap also skips the task.
            if (activity.imageEditor.sourceBitmap != null && !activity.imageEditor.processing) {
                activity.imageEditor.processing = true;
                activity.imageEditor.new MaskTask(EraserView.maskBitmap).execute(new Void[0]);
            }
        }
    }
}
