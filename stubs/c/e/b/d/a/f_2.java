// Stand-in for the Google Mobile Ads ad request and its builder.
package c.e.b.d.a;

public class f_2 {
    public f_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
