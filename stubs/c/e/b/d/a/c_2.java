// Stand-in for the Google Mobile Ads ad listener.
package c.e.b.d.a;

public abstract class c_2 {
    /** The load failed. */
    public abstract void e(m error);

    /** Never sent by the stand-in. */
    public void h() {
    }
}
