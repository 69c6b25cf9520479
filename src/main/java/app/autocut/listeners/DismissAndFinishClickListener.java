/*
 * Click handler that closes one screen in a single tap. It dismisses the given dialog and then
 * finishes the given activity.
 */
package app.autocut.listeners;

import android.app.Dialog;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

public final class DismissAndFinishClickListener implements View.OnClickListener {
    public final RemoveBgActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it is closed before its activity is torn down.
        dialog.dismiss();
        activity.finish();
    }

    public DismissAndFinishClickListener(RemoveBgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
