// Stand-in for HMS ML Kit's MLImageSegmentationSetting.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    public static class Factory {
        /**
         * The type is dropped, so body and image segmentation behave alike here.
         */
        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
