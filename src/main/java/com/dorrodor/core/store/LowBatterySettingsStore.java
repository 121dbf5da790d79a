package com.dorrodor.core.store;

/**
 * Switch for the low-battery notification, kept by LowBatterySettingsStoreImpl.
 */
public interface LowBatterySettingsStore {

    boolean isLowBatteryNotificationEnabled();
    void enableLowBatteryNotifications(boolean enable);
}
