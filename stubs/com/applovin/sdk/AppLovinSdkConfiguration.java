// Stand-in for the AppLovin SDK configuration (no network: nothing is configured).
package com.applovin.sdk;

/**
 * Empty, while AppLovin's configuration reports values such as the country code.
 */
public final class AppLovinSdkConfiguration {
}
