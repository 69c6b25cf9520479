// Stand-in for Play Billing's ProxyBillingActivity: there is no store purchase screen to run, so it closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes with no result, where Play Billing's activity runs the purchase flow and reports
        // back.
        finish();
    }
}
