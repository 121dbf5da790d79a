/*
 * Persists one Celsius on/off flag in the injected SharedPreferences, where the setter and the
 * getter share one fixed key.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.TempUnitStore;

import javax.inject.Inject;

public class TempUnitStoreImpl implements TempUnitStore {

    private static final String KEY_SHOW_CELSIUS = "key_show_celsius";
    private final SharedPreferences mSharePreferences;

    @Inject
    public TempUnitStoreImpl(final SharedPreferences sharedPreferences) {
        mSharePreferences = sharedPreferences;
    }

    @Override
    public void enableCelsius(boolean isEnabled) {
        // apply updates the in-memory value at once and writes to disk later, so a following
        // isCelsiusEnabled already sees the change.
        mSharePreferences.edit().putBoolean(KEY_SHOW_CELSIUS, isEnabled).apply();
    }

    @Override
    public boolean isCelsiusEnabled() {
        // Returns false until enableCelsius has stored a value.
        return mSharePreferences.getBoolean(KEY_SHOW_CELSIUS, false);
    }
}
