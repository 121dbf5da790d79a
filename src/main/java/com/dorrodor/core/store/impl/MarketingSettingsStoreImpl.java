/*
 * Holds the marketing-notification switch as one boolean in the injected SharedPreferences.
 * enableMarketingNotifications writes it and areMarketingNotificationsEnabled reads it back under
 * the same key.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.MarketingSettingsStore;

import javax.inject.Inject;

public class MarketingSettingsStoreImpl implements MarketingSettingsStore {

    private final SharedPreferences mSharePreferences;
    /**
     * Reads and writes go only through this string, so if it is renamed, saved choices are lost
     * and the default of true returns.
     */
    private final String KEY_SHOW_MARKETING_SETTINGS_NOTIFICATIONS = "key_show_marketing_settings_notifications";

    @Inject
    public MarketingSettingsStoreImpl(SharedPreferences sharedPreferences) {
        mSharePreferences = sharedPreferences;
    }

    @Override
    public void enableMarketingNotifications(boolean enable) {
        // apply changes the in-memory value at once and writes it to disk later, so an immediate
        // read returns what was just set.
        mSharePreferences.edit().putBoolean(KEY_SHOW_MARKETING_SETTINGS_NOTIFICATIONS, enable).apply();
    }

    @Override
    public boolean areMarketingNotificationsEnabled() {
        // default value is true
        return mSharePreferences.getBoolean(KEY_SHOW_MARKETING_SETTINGS_NOTIFICATIONS, true);
    }
}
