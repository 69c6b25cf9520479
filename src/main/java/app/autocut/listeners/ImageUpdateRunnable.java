/*
 * Runnable that holds an ImageView, a drawable resource and an enabled flag. run applies both the
 * icon and the enabled flag in one step on whatever thread executes it.
 */
package app.autocut.listeners;

import android.widget.ImageView;

import com.syvatro.backgroundchanger.changephotobackground.autocut.EraserBgActivity;

public class ImageUpdateRunnable implements Runnable {
    public final ImageView view;
    public final int resourceId;
    public final boolean enabled;

    public ImageUpdateRunnable(EraserBgActivity activity, ImageView view, int resourceId, boolean enabled) {
        this.view = view;
        this.resourceId = resourceId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        view.setImageResource(resourceId);
        view.setEnabled(enabled);
    }
}
