/*
 * Reports uncaught exceptions through Utils.reportException to Crashlytics and then passes them to
 * the handler that was the default before. It stays one link in the chain however often a screen
 * builds it.
 */
package app.autocut.listeners.crash;

import android.app.Activity;

import app.shared.code.util.Utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Default uncaught-exception handler of the auto-cut screens: the crash is recorded with the
 * crash reporter and then handed on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Activity activity;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A screen opened again replaces its own handler instead of stacking a second one.
        this.previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Utils.reportException(throwable, FirebaseCrashlytics.getInstance());
        // With no earlier handler the crash is only recorded.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
