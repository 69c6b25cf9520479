// Stand-in for the Google Mobile Ads initialization status (no adapters).
package c.e.b.d.a.x;

public final class b_2 {
}
