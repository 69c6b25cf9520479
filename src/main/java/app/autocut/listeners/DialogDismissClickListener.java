package app.autocut.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

/**
 * Closes the dialog but leaves the activity running, unlike DismissAndFinishClickListener.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View it) {
        Bitmap importedBitmap = RemoveBgActivity.importedBitmap;
        this.dialog.dismiss();
    }

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
