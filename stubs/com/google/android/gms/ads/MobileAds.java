// Stand-in for the Google Mobile Ads initializer (no network: initialization ends with no adapters).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports completion after 100 ms with an empty status, and no adapters are started.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onInitializationComplete(new InitializationStatus()), 100);
    }
}
