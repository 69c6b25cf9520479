package app.ads;

import com.syvatro.backgroundchanger.changephotobackground.BackgroundCropActivty;
import com.syvatro.backgroundchanger.changephotobackground.R;

// Undo Redo Class
public class UndoRedoHandler implements CropView.UndoRedoListener {

    public final BackgroundCropActivty activity;
    public UndoRedoHandler(final BackgroundCropActivty activity) {
        this.activity = activity;
    }
    /**
     * Undo or redo changed: updates the redo button and its text, passing the state and count
     * straight through.
     */
    public void onRedoStateChanged(boolean enabled, int count) {
        if (enabled) {
            activity.setToolState(activity.redoText, count, activity.btnRedo, R.drawable.ic_redo1, enabled);
            return;
        }
        activity.setToolState(activity.redoText, count, activity.btnRedo, R.drawable.ic_redo1, enabled);
    }
    /**
     * Updates the undo button and its text, passing the state and count straight through.
     */
    public void onUndoStateChanged(boolean enabled, int count) {

        if (enabled ) {
            activity.setToolState(activity.undoText, count, activity.btnUndo, R.drawable.ic_undo1, enabled);
            return;
        }
        activity.setToolState(activity.undoText, count, activity.btnUndo, R.drawable.ic_undo1, enabled);

    }
}
