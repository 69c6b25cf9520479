// Stand-in for FirebaseApp: nothing to set up, as nothing is sent.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    public static void initializeApp(Context context) {
        // Only logs, and returns no FirebaseApp, unlike the library.
        Log.d("FirebaseApp", "initialized for " + context.getPackageName());
    }
}
