/*
 * Click handler for the exposure control of the adjust panel. It clears the current color filter,
 * hides the indicators, shows the exposure indicator and refreshes the adjust tab. It then makes
 * the adjust seek bar visible if it is not already.
 */
package app.autocut.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

public class RemoveBgSecondClickListener implements View.OnClickListener{
    public final RemoveBgActivity activity;

    public RemoveBgSecondClickListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        activity.clearColorFilter();
        activity. hideIndicators();
        activity.exposureIndicator.setVisibility(View.VISIBLE);
        activity.updateAdjustTab();
        if(activity.adjustSeekBar.getVisibility() != View.VISIBLE)
            activity.adjustSeekBar.setVisibility(View.VISIBLE);
    }
}
