package app.shared.code.util;

import c.e.d.l.i_2;

public class Utils {

    /**
     * Records a caught exception with the crash reporter. Every other report call ends up here.
     */
    public static void reportException(Throwable e, i_2 reporter) {
        reporter.recordException(e);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
