/*
 * Persists the temperature-lock setting as one boolean in SharedPreferences.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.TempLockSettingsStore;

import javax.inject.Inject;

public class TempLockSettingsStoreImpl implements TempLockSettingsStore {

    private static final String KEY_TEMP_LOCK = "key_temp_lock";
    private final SharedPreferences mSharePreferences;

    @Inject
    public TempLockSettingsStoreImpl(SharedPreferences sharePreferences) {
        mSharePreferences = sharePreferences;
    }

    @Override
    public void enableTempLock(boolean enabled) {
        // apply commits to memory at once and to disk later, so a following read already reflects
        // the change.
        mSharePreferences.edit()
                .putBoolean(KEY_TEMP_LOCK, enabled)
                .apply();
    }

    @Override
    public boolean isTempLockEnabled() {
        // The default is true, so the lock counts as enabled until enableTempLock(false) has been
        // stored.
        return mSharePreferences.getBoolean(KEY_TEMP_LOCK, true);
    }
}
