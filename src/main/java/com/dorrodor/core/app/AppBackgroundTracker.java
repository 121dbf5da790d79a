/*
 * Declares a hook registered on the Application and a background-state query.
 */
package com.dorrodor.core.app;

import android.app.Application;

public interface AppBackgroundTracker {

    void registerCallbacks(Application application);

    boolean isAppInBackground();
}
