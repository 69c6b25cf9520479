/*
 * Returns the shared FirebaseCrashlytics instance, so callers need not reach Firebase directly.
 */
package app.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands out the app's crash reporter.
 */
public class ErrorReporter {

    public static FirebaseCrashlytics getInstance() {
        return FirebaseCrashlytics.getInstance();
    }
}
