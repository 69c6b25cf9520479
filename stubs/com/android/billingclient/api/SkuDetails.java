// Stand-in for Play Billing's SkuDetails: the product's JSON as the store would send it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String originalJson) throws JSONException {
        // No productId check, while Play Billing's SkuDetails rejects JSON without one.
        b = new JSONObject(originalJson);
    }

    /** The details token. */
    public String b() {
        return b.optString("skuDetailsToken");
    }

    /** The product type, "inapp" or "subs". */
    public String c() {
        return b.optString("type");
    }

    /** The package name of the product. */
    public String d() {
        return b.optString("packageName");
    }
}
