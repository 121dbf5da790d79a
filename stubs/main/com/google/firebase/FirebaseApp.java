// Stand-in for com.google.firebase.FirebaseApp (Firebase, not on Maven Central): ties the Firebase
// stand-ins' state to the running application.
package com.google.firebase;

import android.content.Context;

/**
 * The Firebase app of the running Android application. The Firebase stand-ins keep their state
 * per FirebaseApp, so a new application (a new process, or a new test) starts fresh.
 */
public class FirebaseApp {

    private static FirebaseApp sInstance;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        Context application = currentApplication();
        if (sInstance == null || sInstance.mApplicationContext != application) {
            sInstance = new FirebaseApp(application);
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
