// Stand-in for the Google Mobile Ads native loader's listeners; empty when the loader could not be built.
package c.e.b.d.a.y.a;

public class c3 {
    t3 adListener;
}
