// Stand-in for the Google Mobile Ads ad error (nothing is ever shown, so none is ever made).
package com.google.android.gms.ads;

/**
 * The SDK's AdError offers a code, message and domain; this stub offers none.
 */
public class AdError {
}
