package com.dorrodor.ui.notification;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import timber.log.Timber;

/**
 * Keeps the push registration token of this device under the "device_token" preference: a new
 * token is stored when it arrives, and getToken_2 asks for one when none is stored yet.
 */
public class InstanceIdService extends FirebaseMessagingService {

    private static final String KEY_DEVICE_TOKEN = "device_token";

    @Override
    public void onNewToken(String token) {
        Timber.d("Push token refreshed");
        storeToken(this, token);
    }

    /**
     * Returns the stored token, or null while none is known; in that case a token is requested
     * and stored once it arrives.
     */
    public static String getToken_2(final Context context) {
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            final Context appContext = context.getApplicationContext();
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    storeToken(appContext, task.getResult());
                }
            });
        }
        return token;
    }

    private static void storeToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_DEVICE_TOKEN, token).apply();
    }
}
