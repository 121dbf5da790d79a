// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics, not on
// Maven Central; the real one reports to Google's servers).
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the non-fatal exceptions the app records, in memory and in the log.
 */
public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics sInstance;

    private final FirebaseApp mApp;
    private final List<Throwable> mRecorded = new ArrayList<>();

    private FirebaseCrashlytics(FirebaseApp app) {
        mApp = app;
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (sInstance == null || sInstance.mApp != app) {
            sInstance = new FirebaseCrashlytics(app);
        }
        return sInstance;
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        mRecorded.add(throwable);
        Log.w(TAG, "non-fatal exception recorded", throwable);
    }

    /** The exceptions recorded so far (for tests). */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(mRecorded);
    }
}
