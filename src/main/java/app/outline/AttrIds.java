/*
 * Holds a fixed table of nine int identifiers in one public static array.
 */
package app.outline;

public final class AttrIds {

    public static final int[] ids = new int[]{
            2130968715,
            2130968718,
            2130968815,
            2130968912,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130969532};
}
