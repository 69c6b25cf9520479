package app.autocut.listeners;

import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

public class RemoveBgRunnable implements Runnable {
    public final RemoveBgActivity activity;

    public RemoveBgRunnable(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wraps the static runSegmentation so it can be passed wherever a Runnable is expected.
        // Clearing processPending keeps the delayed start from running it a second time.
        activity.processPending = false;
        RemoveBgActivity.runSegmentation(activity);
    }
}
