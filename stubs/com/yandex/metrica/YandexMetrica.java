// Stand-in for AppMetrica: keeps and logs the events it is given, sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YandexMetrica {
    /** The reported events, by name with their parameters. */
    public static final List<Pair<String, Map<String, Object>>> events = new ArrayList<>();

    public static synchronized void activate(Context context, YandexMetricaConfig config) {
        Log.d("AppMetrica", "activated");
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.d("AppMetrica", "activity tracking on");
    }

    public static synchronized void reportEvent(String name, Map<String, Object> params) {
        Log.d("AppMetrica", "event " + name + " " + params);
        // Events are kept in a static list that is never cleared, and none is sent.
        events.add(Pair.create(name, params));
    }
}
