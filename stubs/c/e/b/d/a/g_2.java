// Stand-in for the Google Mobile Ads banner size.
package c.e.b.d.a;

public class g_2 {
    /** The invalid size, for when the screen cannot be measured. */
    public static final g_2 i = new g_2(0, 0);

    public boolean n;

    public g_2(int width, int height) {
    }
}
