// Stand-in for the Google Mobile Ads initialization listener.
package c.e.b.d.a.x;

public interface c_2 {
    void a(b_2 status);
}
