// Stand-in for the Google Mobile Ads holder of the client factory.
package c.e.b.d.a.y.a;

public final class t {
    public static final t a = new t();

    public final r c = new r();
}
