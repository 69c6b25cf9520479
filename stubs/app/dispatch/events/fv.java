// Stand-in for the Google Mobile Ads flags that gate loading off the calling thread.
package app.dispatch.events;

public final class fv {
    public static final nt c_4 = new nt(false);
}
