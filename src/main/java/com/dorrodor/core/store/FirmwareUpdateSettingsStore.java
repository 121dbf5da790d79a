package com.dorrodor.core.store;

/**
 * Switch for the firmware-update notification, kept by FirmwareUpdateSettingsStoreImpl.
 */
public interface FirmwareUpdateSettingsStore {

    boolean isFWUpdateNotificationEnabled();
    void enableFWUpdateNotifications(boolean enable);
}
