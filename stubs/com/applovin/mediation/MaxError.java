// Stand-in for the AppLovin MAX error (every load fails with "no fill").
package com.applovin.mediation;

/**
 * Drops the message, while AppLovin's MaxError exposes getMessage and getCode.
 */
public class MaxError {
    public MaxError(String message) {
    }
}
