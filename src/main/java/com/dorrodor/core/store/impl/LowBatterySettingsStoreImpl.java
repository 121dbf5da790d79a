/*
 * Stores whether low-battery notifications are shown, as one boolean in the injected
 * SharedPreferences. The enable method writes the flag and the query method reads it, using a
 * single shared key.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.LowBatterySettingsStore;

import javax.inject.Inject;

public class LowBatterySettingsStoreImpl implements LowBatterySettingsStore {

    private final SharedPreferences mSharePreferences;
    /**
     * Values are stored under this literal string; if it is changed, earlier choices are ignored
     * and the read returns true.
     */
    private final String KEY_SHOW_LOW_BATTERY_NOTIFICATIONS = "key_show_low_battery_notifications";

    @Inject
    public LowBatterySettingsStoreImpl(SharedPreferences sharedPreferences) {
        mSharePreferences = sharedPreferences;
    }

    @Override
    public void enableLowBatteryNotifications(boolean enable) {
        // With apply, the in-memory value changes right away while the disk write happens
        // asynchronously.
        mSharePreferences.edit().putBoolean(KEY_SHOW_LOW_BATTERY_NOTIFICATIONS, enable).apply();
    }

    @Override
    public boolean isLowBatteryNotificationEnabled() {
        // default value is true
        return mSharePreferences.getBoolean(KEY_SHOW_LOW_BATTERY_NOTIFICATIONS, true);
    }
}
