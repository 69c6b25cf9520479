// Stand-in for the Google Play services client base; only its connection-failed listener is used.
package c.e.b.d.d.l;

public final class b_2 {
    public interface b_3 {
        void f(c.e.b.d.d.b_2 result);
    }
}
