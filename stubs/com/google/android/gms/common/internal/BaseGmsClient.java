// Stand-in for the Google Play services client base; only its connection-failed listener is used.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public final class BaseGmsClient {
    public interface BaseOnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
