// Stand-in for the Google Play services connection result.
package c.e.b.d.d;

public final class b_2 {
}
