/*
 * When a connection attempt fails, clears the shared state's service and connection while holding
 * its lock, then wakes every thread waiting on that lock.
 */
package app.dispatch.events;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class StateResetListener implements BaseGmsClient.BaseOnConnectionFailedListener
{
    public final ServiceConnectionState me;

    public StateResetListener(ServiceConnectionState me)
    {
        this.me = me;
    }


    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        synchronized (this.me.lock)
        {
            this.me.service = null;
            if (this.me.connection != null)
            {
                this.me.connection = null;
            }
            // Threads blocked waiting on this same lock resume here and will find the service
            // already null.
            this.me.lock.notifyAll();
        }
    }
}
