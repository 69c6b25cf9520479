// Stand-in for Play Core's AppUpdateInfo.
package c.e.b.f.a.a;

import android.app.PendingIntent;

public class a_2 {
    /** Update availability: 1 none, 2 available, 3 in progress. */
    public final int a;
    /** Install status: 0 unknown, 11 downloaded. */
    public final int b;
    final PendingIntent flow;

    public a_2(int availability, int installStatus, PendingIntent flow) {
        this.a = availability;
        this.b = installStatus;
        this.flow = flow;
    }

    /** What starts the update flow for these options, or null when it can't run. */
    public PendingIntent a(c_2 options) {
        return flow;
    }
}
