/*
 * Applies the radius seek bar to the crop view on every progress change and redraws it.
 */
package app.ads;

import android.widget.SeekBar;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BackgroundCropActivty activity;

    public RadiusSeekListener(final BackgroundCropActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.cropView != null) {
            // Shifted by 2 so progress 0 still gives radius 2, and progress 18 gives 20. There is
            // no effect before cropView exists.
            activity.cropView.setRadius(progress + 2);
            activity.cropView.invalidate();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
