// Stand-in for the Facebook Audience Network ad error (every load fails with "no fill").
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final String message;

    /**
     * No error code is kept, while Audience Network's AdError also reports one through
     * getErrorCode.
     */
    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    /** Answers a load a moment later, on the main looper, with "no fill". */
    static void noFill(AdListener listener, Ad ad) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onError(ad, new AdError("No fill")), 100);
    }
}
