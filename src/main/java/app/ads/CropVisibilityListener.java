/*
 * Handles crop view callbacks when no tutorial runs. It shows or hides the seek container for
 * codes 1 and 0, and hides the offset seek bar layout when mode 5 is reported; other modes do
 * nothing.
 */
package app.ads;

import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;

// Without Tutorial ActionListener
public class CropVisibilityListener implements CropView.ActionListener {
    public final BackgroundCropActivty activity;

    public CropVisibilityListener(final BackgroundCropActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekVisibilityChanged(final int visibility) {
        // Posted through runOnUiThread because views may only be changed on the UI thread.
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
    public void onModeChanged(int mode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mode == 5) {
                    activity.offset_seekbar_lay.setVisibility(View.GONE);
                }
            }
        });
    }
}
