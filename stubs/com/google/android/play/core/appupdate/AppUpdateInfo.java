// Stand-in for Play Core's AppUpdateInfo.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    final int updateAvailability;
    final int installStatus;
    final PendingIntent flow;

    public AppUpdateInfo(int updateAvailability, int installStatus, PendingIntent flow) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.flow = flow;
    }

    /** Update availability: 1 none, 2 available, 3 in progress. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** Install status: 0 unknown, 11 downloaded. */
    public int installStatus() {
        return installStatus;
    }

    /** What starts the update flow for these options, or null when it can't run. */
    public PendingIntent a(AppUpdateOptions options) {
        // Ignores the options, so the same intent comes back for every update type, unlike Play
        // Core, which gives none for a type that isn't allowed.
        return flow;
    }
}
