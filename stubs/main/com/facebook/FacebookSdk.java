// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK, not on Maven Central under the
// names the app calls; it talks to Facebook's servers).
package com.facebook;

import android.content.Context;

/**
 * Holds the application context the SDK was initialised with.
 */
public final class FacebookSdk {

    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return sApplicationContext != null;
    }
}
