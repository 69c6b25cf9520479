/*
 * Success callback for Huawei ML image segmentation. It takes the foreground bitmap and stores it
 * both in the activity and in SharedBitmapHolder. It then shows the bitmap in mainImage and hides
 * the loading layout. A null result shows the failure toast instead and leaves the loading layout
 * as it was.
 */
package app.autocut.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.autocut.listeners.shared.SharedBitmapHolder;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.syvatro.backgroundchanger.changephotobackground.autocut.RemoveBgActivity;

public class RemoveBgSegmentationSuccessListener implements OnSuccessListener {

    public final RemoveBgActivity activity;

    public RemoveBgSegmentationSuccessListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A result of another type throws ClassCastException here. A null result passes the cast
        // and reaches the else branch.
        MLImageSegmentation segmentation = (MLImageSegmentation)object;
        if (segmentation != null) {
            activity.sourceBitmap = segmentation.getForeground();
            // The foreground is both shown here and kept in SharedBitmapHolder for use outside
            // this activity.
            Bitmap bitmap = SharedBitmapHolder.bitmap = activity.sourceBitmap;

            activity.mainImage.setImageBitmap(bitmap);
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            RemoveBgActivity.showFailureToast(activity);
        }
    }
}
