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
     * Undo or redo changed: updates the redo button and its text, passing state and mode straight
     * through.
     */
    public void onUndoRedoStart(boolean state, int mode) {
        if (state) {
            activity.setToolState(activity.redoText, mode, activity.btnRedo, R.drawable.ic_redo1, state);
            return;
        }
        activity.setToolState(activity.redoText, mode, activity.btnRedo, R.drawable.ic_redo1, state);
    }
    /**
     * Updates the undo button and its text, passing state and mode straight through.
     */
    public void onRedoStart(boolean state, int mode) {

        if (state ) {
            activity.setToolState(activity.undoText, mode, activity.btnUndo, R.drawable.ic_undo1, state);
            return;
        }
        activity.setToolState(activity.undoText, mode, activity.btnUndo, R.drawable.ic_undo1, state);

    }
}
