// Stand-in for Firebase Analytics: keeps and logs the events it is given, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    static FirebaseAnalytics instance;

    public final Events b = new Events();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** The logged events, by name with their parameters. */
    public static class Events {
        public final List<Pair<String, Bundle>> events = new ArrayList<>();

        public synchronized void b(String origin, String name, Bundle params, boolean a, boolean b, Long timestamp) {
            Log.d("FirebaseAnalytics", "event " + name + " " + params);
            // Events pile up in memory for the life of the process, and nothing is uploaded.
            events.add(Pair.create(name, params));
        }
    }
}
