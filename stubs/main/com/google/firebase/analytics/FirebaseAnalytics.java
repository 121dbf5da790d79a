// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, not on Maven
// Central; the real one sends to Google's servers).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the events and user properties the app logs, in memory and to the log, where a test
 * can read them back.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private final FirebaseApp mApp;
    private final List<Pair<String, Bundle>> mEvents = new ArrayList<>();
    private final Map<String, String> mUserProperties = new HashMap<>();

    private FirebaseAnalytics(FirebaseApp app) {
        mApp = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseApp app = FirebaseApp.getInstance();
        if (sInstance == null || sInstance.mApp != app) {
            sInstance = new FirebaseAnalytics(app);
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        mEvents.add(new Pair<>(name, params == null ? null : new Bundle(params)));
        Log.i(TAG, "event " + name + " " + params);
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            mUserProperties.remove(name);
        } else {
            mUserProperties.put(name, value);
        }
        Log.i(TAG, "user property " + name + "=" + value);
    }

    /** The events logged so far, oldest first (for tests). */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(mEvents);
    }

    /** A user property as last set, or null (for tests). */
    public synchronized String getUserProperty(String name) {
        return mUserProperties.get(name);
    }

    /** Names of the predefined events the app logs. */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
