/*
 * Sends analytics events to Firebase Analytics, gated by two checks made on every call:
 * EmberApp.isEuropeUnionUser() must return false, and data sharing must be enabled.
 */
package com.dorrodor.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dorrodor.EmberApp;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TrackingHelper {
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isSharedDataEnabled;

    public TrackingHelper(Context ctx) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Read once here with a default of true, so a missing preference allows sending, and a
        // later change takes effect only for helpers created after it.
        isSharedDataEnabled = sharedPreferences.getBoolean("key_share_data", true);
    }

    public void sendAction(String category, String label) {
        if(!EmberApp.isEuropeUnionUser() && isSharedDataEnabled){
            Bundle bundle = new Bundle();
            bundle.putString("action", category);
            bundle.putString("action_name", label);
            // The category serves as both the event name and the action parameter, and label goes
            // into action_name.
            mFirebaseAnalytics.logEvent(category, bundle);
        }
    }

    public void setScreenName(String screenName) {
        if(!EmberApp.isEuropeUnionUser() && isSharedDataEnabled){
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            mFirebaseAnalytics.logEvent(screenName, bundle);
        }
    }
}
