package app.autocut.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

public class ShowAdjustPanelClickListener implements View.OnClickListener {
    public final RemoveBgActivity activity;

    public ShowAdjustPanelClickListener(RemoveBgActivity activity){
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Clears the old filter and indicators first, so only brightness is visible and the shared
        // seek bar drives it.
        activity.clearColorFilter();
        activity.hideIndicators();
        activity.brightnessIndicator.setVisibility(View.VISIBLE);
        activity.updateAdjustTab();
        if (activity.adjustSeekBar.getVisibility() != View.VISIBLE) {
            activity.adjustSeekBar.setVisibility(View.VISIBLE);
        }
    }
}
