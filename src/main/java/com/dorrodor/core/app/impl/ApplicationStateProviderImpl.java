/*
 * Keeps a count of started activities. The count stays at zero, which reads as background, until
 * registerCallbacks has hooked the object into the Application. Only the started and stopped
 * callbacks change the count, and Android calls them on the main thread.
 */
package com.dorrodor.core.app.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.app.event.OnApplicationVisibleEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Counts the started activities: the app is in the background while none is started, and
 * OnApplicationVisibleEvent is posted each time the first one starts.
 */
@Singleton
public class ApplicationStateProviderImpl implements ApplicationStateProvider, Application.ActivityLifecycleCallbacks {

    private final Bus mBus;

    private int mStartedActivities;

    @Inject
    public ApplicationStateProviderImpl(Bus bus) {
        mBus = bus;
    }

    @Override
    public void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public boolean isAppInBackground() {
        return mStartedActivities == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
        // Only the step from 0 to 1 posts. Moving from one activity to the next starts the new one
        // before stopping the old (1 to 2 to 1), so no event fires.
        if (mStartedActivities == 1) {
            mBus.post(new OnApplicationVisibleEvent());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count returns to zero only if each stop follows a matching start.
        mStartedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
