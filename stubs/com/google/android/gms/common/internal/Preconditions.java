// Stand-in for the Google Play services precondition checks.
package com.google.android.gms.common.internal;

public final class Preconditions {
    /**
     * Returns nothing here, while the library returns the reference it checked.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) throw new NullPointerException(message);
    }
}
