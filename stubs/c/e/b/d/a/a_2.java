// Stand-in for the Google Mobile Ads ad error (nothing is ever shown, so none is ever made).
package c.e.b.d.a;

public class a_2 {
}
