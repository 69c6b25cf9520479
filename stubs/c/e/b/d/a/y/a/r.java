// Stand-in for the Google Mobile Ads client factory.
package c.e.b.d.a.y.a;

public final class r {
}
