// Stand-in for AndroidX's switch that lets resources load vector drawables.
package b.b.g;

public class h1 {
    public static boolean a;
}
