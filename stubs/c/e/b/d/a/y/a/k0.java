// Stand-in for the Google Mobile Ads native loader builder.
package c.e.b.d.a.y.a;

import android.os.RemoteException;

import app.dispatch.events.hw;
import app.dispatch.events.t70;

public class k0 extends c3 {
    /** The native ad listener: never called, as no ad ever loads. */
    public void P0(t70 listener) throws RemoteException {
    }

    public void D0(t3 listener) throws RemoteException {
        adListener = listener;
    }

    public void A0(hw options) throws RemoteException {
    }

    public b3 j() throws RemoteException {
        return new b3(this);
    }
}
