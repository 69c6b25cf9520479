// Stand-in for Firebase Crashlytics: logs what it is given, sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable error) {
        // Only writes to Logcat, so nothing is stored or uploaded.
        Log.e("Crashlytics", "recorded exception", error);
    }
}
