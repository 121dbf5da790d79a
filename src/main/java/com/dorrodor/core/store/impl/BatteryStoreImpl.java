/*
 * Records two boolean flags in SharedPreferences: whether the low-battery state has been shown and
 * whether it has been notified. Both read as false when unset.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.BatteryStore;

import javax.inject.Inject;

public class BatteryStoreImpl implements BatteryStore {

    private static final String KEY_WAS_LOW_BATTERY_NOTIFIED = "key_was_low_battery_notified";
    private static final String KEY_WAS_LOW_BATTERY_SHOWN = "key_was_low_battery_shown";

    private final SharedPreferences mSharePreferences;

    @Inject
    public BatteryStoreImpl(SharedPreferences sharePreferences) {
        mSharePreferences = sharePreferences;
    }

    @Override
    public void clear() {
        // clear writes false rather than removing the keys. Readers see the same result as an
        // absent key, since the default is also false.
        lowBatteryLevelShown(false);
        // Each call applies its own edit, so the two flags are committed separately rather than in
        // one batch.
        lowBatteryLevelNotified(false);
    }

    @Override
    public void lowBatteryLevelNotified(boolean notified) {
        mSharePreferences
                .edit()
                .putBoolean(KEY_WAS_LOW_BATTERY_NOTIFIED, notified)
                .apply();
    }

    @Override
    public void lowBatteryLevelShown(boolean shown) {
        mSharePreferences
                .edit()
                .putBoolean(KEY_WAS_LOW_BATTERY_SHOWN, shown)
                .apply();
    }

    @Override
    public boolean wasLowBatteryLevelNotified() {
        // The default is false, so before any write, and after clear, this reports that no
        // notification has happened.
        return mSharePreferences.getBoolean(KEY_WAS_LOW_BATTERY_NOTIFIED, false);
    }

    @Override
    public boolean wasLowBatteryLevelShown() {
        return mSharePreferences.getBoolean(KEY_WAS_LOW_BATTERY_SHOWN, false);
    }
}
