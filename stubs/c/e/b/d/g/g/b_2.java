// Stand-in for the billing library's empty immutable list.
package c.e.b.d.g.g;

public class b_2 {
    public static final s d = new s();
}
