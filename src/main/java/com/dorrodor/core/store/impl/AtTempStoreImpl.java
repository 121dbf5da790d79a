/*
 * Keeps a single float temperature in SharedPreferences under one key. It answers whether a given
 * temperature equals the stored one, and returns -1 when nothing is stored.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.AtTempStore;

import javax.inject.Inject;

public class AtTempStoreImpl implements AtTempStore {

    private static final String KEY_WAS_AT_TEMP_SHOWN = "key_was_at_temp_shown";
    /**
     * Returned by getAtTemp when the key is absent, so after clearAtTemp the call
     * wasAtTempShown(-1f) is true.
     */
    private static final float DEFAULT_AT_TEMP = -1;

    private final SharedPreferences mSharePreferences;


    @Inject
    public AtTempStoreImpl(SharedPreferences sharePreferences) {
        mSharePreferences = sharePreferences;
    }

    @Override
    public void clearAtTemp() {
        // apply updates the in-memory preferences at once and writes to disk later, so a getAtTemp
        // that follows already sees the removal.
        mSharePreferences
                .edit()
                .remove(KEY_WAS_AT_TEMP_SHOWN)
                .apply();
    }

    @Override
    public float getAtTemp() {
        return mSharePreferences.getFloat(KEY_WAS_AT_TEMP_SHOWN, DEFAULT_AT_TEMP);
    }

    @Override
    public void storeAtTemp(float currentTemp) {
        mSharePreferences
                .edit()
                .putFloat(KEY_WAS_AT_TEMP_SHOWN, currentTemp)
                .apply();
    }

    @Override
    public boolean wasAtTempShown(float currentTemp) {
        // This is exact float equality: a stored 36.5f matches 36.5f but not 36.49f.
        return getAtTemp() == currentTemp;
    }
}
