/*
 * Receives action callbacks from the eraser view and answers each one by posting a NoOpUiRunnable
 * to the activity's UI thread.
 */
package app.autocut.listeners;

import app.autocut.listeners.eraser.view.EraserView;
import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class EraserBgActionListener implements EraserView.ActionListener {
    public final EraserBgActivity activity;

    public EraserBgActionListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    public void onActionPerformed(int buttonOrder) {
        activity.runOnUiThread(new NoOpUiRunnable(this));
    }
}
