package app.dispatch.events;

public final class StateResetListener implements c.e.b.d.d.l.b_2.b_3
{
    public final ServiceConnectionState me;

    public StateResetListener(ServiceConnectionState me)
    {
        this.me = me;
    }


    @Override
    public void f(c.e.b.d.d.b_2 result)
    {
        synchronized (this.me.lock)
        {
            this.me.service = null;
            if (this.me.connection != null)
            {
                this.me.connection = null;
            }
            // Wakes all threads waiting on lock only after service and connection are cleared, so
            // waiters see both null.
            this.me.lock.notifyAll();
        }
    }
}
