/*
 * Stores the notification setting as a single boolean in SharedPreferences.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.SettingsStore;

import javax.inject.Inject;

public class SettingsStoreImpl implements SettingsStore {

    private static final String KEY_SHOW_NOTIFICATIONS = "key_show_notifications";

    private final SharedPreferences mSharePreferences;

    @Inject
    public SettingsStoreImpl(SharedPreferences sharePreferences) {
        mSharePreferences = sharePreferences;
    }

    @Override
    public boolean areNotificationsEnabled() {
        // The default is true, so notifications count as enabled until enableNotifications(false)
        // has been stored.
        return mSharePreferences.getBoolean(KEY_SHOW_NOTIFICATIONS, true);
    }

    @Override
    public void enableNotifications(boolean enabled) {
        // apply updates memory at once, so a following areNotificationsEnabled already sees the
        // new value.
        mSharePreferences.edit()
                .putBoolean(KEY_SHOW_NOTIFICATIONS, enabled)
                .apply();
    }
}
