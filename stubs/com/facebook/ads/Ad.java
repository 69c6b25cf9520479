// Stand-in for the Facebook Audience Network ad.
package com.facebook.ads;

/**
 * Declares no methods, unlike Audience Network's Ad, which has loadAd and destroy.
 */
public interface Ad {
}
