/*
 * Maps the offset seek bar to the crop view's offset and redraws the view while the bar moves.
 */
package app.ads;

import android.widget.SeekBar;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BackgroundCropActivty activity;

    public OffsetSeekListener(final BackgroundCropActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.cropView != null) {
            // Centred on 150: progress 0 gives -150, 150 gives 0 and 200 gives 50. Changes are
            // skipped until the crop view exists.
            activity.cropView.setOffset(progress - 150);
            activity.cropView.invalidate();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
