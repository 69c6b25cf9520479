package app.crash;

import c.e.d.l.i_2;

/**
 * Hands out the app's crash reporter.
 */
public class ErrorReporter {

    public static i_2 getInstance() {
        return i_2.a();
    }
}
