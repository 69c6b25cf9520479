/*
 * Applies the threshold only when the user releases the seek bar, then reruns the crop view's
 * threshold task if none is running.
 */
package app.ads;

import android.widget.SeekBar;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BackgroundCropActivty activity;
    public ThresholdSeekListener(final BackgroundCropActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.cropView != null) {
            // Offset by 10, so progress 20 gives threshold 30. Programmatic setProgress calls do
            // not reach onStopTrackingTouch.
            activity.cropView.setThreshold(seekBar.getProgress() + 10);
            CropView cropView = activity.cropView;
            // Re-run the threshold task only when there is a source and no task is running yet
            if (cropView.sourceBitmap != null && !cropView.isProcessing) {
                // Set before execute, so a quick second release cannot start another task.
                cropView.isProcessing = true;
                cropView.new ThresholdTask(CropView.seedPoint).execute(new Void[0]);
            }
        }
    }

}
