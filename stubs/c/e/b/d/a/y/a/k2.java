// Stand-in for the Google Mobile Ads request.
package c.e.b.d.a.y.a;

public final class k2 {
    public k2(j2 builder) {
    }
}
