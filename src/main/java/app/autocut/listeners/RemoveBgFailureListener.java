/*
 * Failure callback for a Huawei HMF task. It shows the activity's standard failure toast through
 * RemoveBgActivity.showFailureToast and does not read the exception.
 */
package app.autocut.listeners;

import com.huawei.hmf.tasks.OnFailureListener;
import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

public class RemoveBgFailureListener implements OnFailureListener {
    public final RemoveBgActivity activity;

    public RemoveBgFailureListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        RemoveBgActivity.showFailureToast(activity);
    }
}
