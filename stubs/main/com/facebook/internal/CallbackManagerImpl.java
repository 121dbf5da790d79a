// Stand-in for com.facebook.internal.CallbackManagerImpl (Facebook Android SDK, not on Maven
// Central): the callback manager behind CallbackManager.Factory.create().
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks by request code.
 */
public final class CallbackManagerImpl implements CallbackManager {

    /** Request code of the Facebook login activity. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private final Map<Integer, Callback> mCallbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        mCallbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = mCallbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /**
     * Handles the result of one request code.
     */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
