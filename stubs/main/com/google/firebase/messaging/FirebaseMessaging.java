// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, not on
// Maven Central; the real one registers with Google's servers).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Hands out this app instance's registration token: one stays the same until it is deleted, after
 * which the next request makes a new one.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    private final FirebaseApp mApp;
    private String mToken;

    private FirebaseMessaging(FirebaseApp app) {
        mApp = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (sInstance == null || sInstance.mApp != app) {
            sInstance = new FirebaseMessaging(app);
        }
        return sInstance;
    }

    public synchronized Task<String> getToken() {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(mToken);
    }

    public synchronized Task<Void> deleteToken() {
        mToken = null;
        return Tasks.forResult(null);
    }
}
