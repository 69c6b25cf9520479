// Stand-in for Play Billing's Purchase: the purchase's JSON as the store would send it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    final JSONObject json;

    public Purchase(String originalJson) throws JSONException {
        json = new JSONObject(originalJson);
    }

    /** The purchase token. */
    public String a() {
        // Reads only purchaseToken and gives null if it is absent, while Play Billing also tries a
        // token key first.
        return json.optString("purchaseToken", null);
    }
}
