// Stand-in for the Google Play services precondition checks.
package c.e.b.d.c;

public final class a_2 {
    public static void i(Object reference, String message) {
        if (reference == null) throw new NullPointerException(message);
    }
}
