/*
 * Turns the eraser view's undo and redo availability into button state. Each callback sends the
 * active or inactive icon and the matching enabled flag to an ImageUpdateRunnable. runOnUiThread
 * runs that update at once when already on the UI thread and posts it otherwise, so the callbacks
 * work from any thread.
 */
package app.autocut.listeners;

import app.autocut.listeners.eraser.view.EraserView;
import com.syvatro.backgroundchanger.changephotobackground.R;
import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class EraserBgUndoRedoListener implements EraserView.UndoRedoListener {
    public final EraserBgActivity activity;

    public EraserBgUndoRedoListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    public void onRedoStateChanged(boolean enabled, int redoReach) {
        if (enabled) {
            activity.runOnUiThread(new ImageUpdateRunnable(activity, activity.redoButton, R.drawable.ic_redo_active, enabled));
        } else {
            activity.runOnUiThread(new ImageUpdateRunnable(activity, activity.redoButton, R.drawable.ic_redo1, enabled));
        }
    }

    public void onUndoStateChanged(boolean enabled, int undoReach) {
        if (enabled) {
            activity.runOnUiThread(new ImageUpdateRunnable(activity, activity.undoButton, R.drawable.ic_undo_active, enabled));
        } else {
            activity.runOnUiThread(new ImageUpdateRunnable(activity, activity.undoButton, R.drawable.ic_undo1, enabled));
        }
    }
}
