// Stand-in for HMS ML Kit's segmentation result.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The picture with its background transparent. */
    public Bitmap getForeground() {
        return foreground;
    }
}
