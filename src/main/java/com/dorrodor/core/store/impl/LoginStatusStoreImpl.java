/*
 * Persists one boolean flag for the login status in SharedPreferences.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.LoginStatusStore;

import javax.inject.Inject;

public class LoginStatusStoreImpl implements LoginStatusStore {

    private final SharedPreferences mSharePreferences;

    @Inject
    public LoginStatusStoreImpl(SharedPreferences sharePreferences) {
        mSharePreferences = sharePreferences;
    }

    @Override
    public void enableLoginStatus(boolean enabled) {
        mSharePreferences.edit()
                .putBoolean("key_login_status", enabled)
                .apply();
    }

    @Override
    public boolean isLoginStatusEnabled() {
        // The default is true, so the status counts as enabled until enableLoginStatus(false) has
        // been stored.
        return mSharePreferences.getBoolean("key_login_status", true);
    }
}
