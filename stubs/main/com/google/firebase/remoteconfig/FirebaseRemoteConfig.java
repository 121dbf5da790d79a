// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// on Maven Central; the real one needs an initialised FirebaseApp and Google's servers).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers from the activated values, else from the defaults the app set. What the "server" holds
 * is set with {@link #setServerValues(Map)} (by a test); fetch takes it, activation makes it live.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance;

    private final FirebaseApp mApp;
    private final Map<String, String> mDefaults = new HashMap<>();
    private final Map<String, String> mServer = new HashMap<>();
    private Map<String, String> mFetched;
    private final Map<String, String> mActive = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        mApp = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (sInstance == null || sInstance.mApp != app) {
            sInstance = new FirebaseRemoteConfig(app);
        }
        return sInstance;
    }

    /** Stands in for the remote side: the values the next fetch returns. */
    public synchronized void setServerValues(Map<String, String> values) {
        mServer.clear();
        mServer.putAll(values);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        mDefaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            mDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the server values; they apply once activated. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        mFetched = new HashMap<>(mServer);
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values live; true when there were fetched values to activate. */
    public synchronized Task<Boolean> activate() {
        if (mFetched == null) {
            return Tasks.forResult(false);
        }
        mActive.clear();
        mActive.putAll(mFetched);
        mFetched = null;
        return Tasks.forResult(true);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        fetch(0);
        return activate();
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = mActive.get(key);
        if (value == null) {
            value = mDefaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** True for "1", "true", "t", "yes", "y", "on" (any case); false otherwise or when missing. */
    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase(java.util.Locale.ROOT);
        return value.equals("1") || value.equals("true") || value.equals("t") || value.equals("yes")
                || value.equals("y") || value.equals("on");
    }
}
