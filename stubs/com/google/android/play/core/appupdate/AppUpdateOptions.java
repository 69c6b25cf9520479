// Stand-in for Play Core's AppUpdateOptions.
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    public static AppUpdateOptions defaultOptions(int updateType) {
        // The update type is dropped.
        return new AppUpdateOptions();
    }
}
