/*
 * Holds the number curves the adjust controls use to turn seek-bar progress into effect amounts.
 */
package app.autocut.listeners.adjust;

/**
 * Curves for the adjust seek bar, whose centred progress runs from -100 to 100.
 */
public class ColorCurves {

    /**
     * Contrast lookup for positive values: index i gives i / (100 - i), so contrast +i scales
     * the channels by 1 / (1 - i / 100), the inverse of the -i side's 1 - i / 100. For example
     * +50 doubles the contrast and -50 halves it.
     */
    public static final double[] coefficients = new double[100];

    static {
        // Entry 0 is 0 and entry 99 is 99. Each entry is the scale minus one; e.g. index 75 gives
        // 3, a scale of 4.
        for (int i = 0; i < coefficients.length; i++) {
            coefficients[i] = i / (100.0 - i);
        }
    }

    /**
     * Maps a centred progress of -100..100 linearly onto -max..max, e.g. 50 with max 90 gives 45.
     */
    public static float interpolate(int value, float max) {
        return value * max / 100f;
    }
}
