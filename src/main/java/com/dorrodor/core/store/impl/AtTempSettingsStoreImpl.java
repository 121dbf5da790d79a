/*
 * Persists a single on/off flag for at-temp notifications in the injected SharedPreferences.
 * enableAtTempNotifications writes it and areAtTempNotificationsEnabled reads it back, both using
 * one key.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.AtTempSettingsStore;

import javax.inject.Inject;

public class AtTempSettingsStoreImpl implements AtTempSettingsStore {

    private final SharedPreferences mSharePreferences;
    /**
     * Saved values are found only through this exact string; if it is renamed, earlier values go
     * unread and the getter falls back to true.
     */
    private final String KEY_SHOW_AT_TEMP_SETTINGS_NOTIFICATIONS = "key_show_at_temp_settings_notifications";

    @Inject
    public AtTempSettingsStoreImpl(SharedPreferences sharedPreferences) {
        mSharePreferences = sharedPreferences;
    }

    @Override
    public void enableAtTempNotifications(boolean enable) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after this call already sees the new value.
        mSharePreferences.edit().putBoolean(KEY_SHOW_AT_TEMP_SETTINGS_NOTIFICATIONS, enable).apply();
    }

    @Override
    public boolean areAtTempNotificationsEnabled() {
        // default value is true
        return mSharePreferences.getBoolean(KEY_SHOW_AT_TEMP_SETTINGS_NOTIFICATIONS, true);
    }
}
