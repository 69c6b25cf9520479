/*
 * Forwards crop view callbacks to the tutorial screen on the UI thread. Seek visibility codes
 * toggle the seek container, and mode changes drive the step-by-step hints in ModeSwitchRunnable.
 */
package app.ads;

import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

// Cut the Background Crop ActionListener class
public class CropActionListener implements CropView.ActionListener {

    public final BackgroundCropActivty activity;

    public CropActionListener(final BackgroundCropActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekVisibilityChanged(final int visibility) {

        // runOnUiThread runs at once when already on the UI thread and posts the work otherwise.
        // Codes other than 0 and 1 leave the container unchanged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility == 0) {
                    activity.seekContainer.setVisibility(View.GONE);
                }
                if (visibility == 1) {
                    activity.seekContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onModeChanged(final int mode) {
        activity.runOnUiThread(new ModeSwitchRunnable(activity,mode));
    }

}
