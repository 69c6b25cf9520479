// Stand-in for the Google Mobile Ads initialization status (no adapters).
package com.google.android.gms.ads.initialization;

/**
 * A class with no adapter status map here, while the SDK's InitializationStatus is an interface.
 */
public final class InitializationStatus {
}
