/*
 * Sends a named event with string parameters to Firebase Analytics and AppMetrica through one
 * shared instance. Callers get the object from getInstance and then call logEvent. An event is
 * sent only after the public context field has been given a non-null value. Any exception raised
 * while building or sending the event is written to the Android log and does not reach the caller.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsLogger {
    public static String TAG = "c.g.a.a.e0.a";

    public FirebaseAnalytics firebaseAnalytics;

    public Context context;

    public static AnalyticsLogger instance;

    public static AnalyticsLogger getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        return instance != null ? instance : (instance = new AnalyticsLogger());
    }

    public void logEvent(final String eventName, final Map<String, String> params) {
        if (context != null) {
            try {
                Log.d(TAG, "logEvent, event = " + eventName);
                final Bundle bundle = new Bundle();
                // Each map entry becomes a string extra in the Bundle. A null params map throws
                // here, and the catch below logs it.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }

                firebaseAnalytics.b.b(null, eventName, bundle, false, true, null);

                Map<String, Object> yandexParams = new HashMap<>();
                yandexParams.putAll(params);
                YandexMetrica.reportEvent(eventName, yandexParams);
            } catch (Exception e) {
                Log.e(TAG, "error logging the event to analytics - error = " + e.getMessage());
            }
        }
    }
}
