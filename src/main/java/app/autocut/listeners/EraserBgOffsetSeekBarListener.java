/*
 * Seek bar listener that applies the offset to the eraser view as the bar slides, then redraws the
 * view. Progress p becomes offset p - 150, so 150 gives 0 and 0 gives -150. Changes made before
 * the editor exists are ignored.
 */
package app.autocut.listeners;

import android.widget.SeekBar;

import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class EraserBgOffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserBgActivity activity;

    public EraserBgOffsetSeekBarListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.imageEditor != null) {
            activity.imageEditor.setOffset(progress - 150);
            activity.imageEditor.invalidate();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
