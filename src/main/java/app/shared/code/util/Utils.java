/*
 * Static helpers that forward a caught exception to a given Crashlytics instance as a non-fatal
 * report, and make a StringBuilder that starts with the given text.
 */
package app.shared.code.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Utils {

    /**
     * Records a caught exception with the crash reporter. Every other report call ends up here.
     */
    public static void reportException(Throwable e, FirebaseCrashlytics reporter) {
        reporter.recordException(e);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
