/*
 * Keeps the firmware-update notification switch as a boolean in the injected SharedPreferences. A
 * setter stores it and a getter reads it back under the same key, so the two calls share state
 * only through that preference file.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.FirmwareUpdateSettingsStore;

import javax.inject.Inject;

public class FirmwareUpdateSettingsStoreImpl implements FirmwareUpdateSettingsStore {

    private final SharedPreferences mSharePreferences;
    /**
     * The stored key string differs from the constant's name; stored data is found by the string,
     * so renaming it would lose earlier choices.
     */
    private final String KEY_SHOW_FW_UPDATE_SETTINGS_NOTIFICATIONS = "key_show_fw_update_notifications";

    @Inject
    public FirmwareUpdateSettingsStoreImpl(SharedPreferences sharedPreferences) {
        mSharePreferences = sharedPreferences;
    }

    @Override
    public void enableFWUpdateNotifications(boolean enable) {
        // apply returns without waiting for the disk write, but the new value is visible to later
        // reads on this SharedPreferences at once.
        mSharePreferences.edit().putBoolean(KEY_SHOW_FW_UPDATE_SETTINGS_NOTIFICATIONS, enable).apply();
    }

    @Override
    public boolean isFWUpdateNotificationEnabled() {
        // default value is true
        return mSharePreferences.getBoolean(KEY_SHOW_FW_UPDATE_SETTINGS_NOTIFICATIONS, true);
    }
}
