// Stand-in for the Google Mobile Ads load error (every load fails with "no fill").
package c.e.b.d.a;

public class m {
    public final String b;

    public m(String message) {
        b = message;
    }
}
