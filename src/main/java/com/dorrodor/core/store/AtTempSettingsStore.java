package com.dorrodor.core.store;

/**
 * Switch for the at-temperature notification, kept by AtTempSettingsStoreImpl.
 */
public interface AtTempSettingsStore {

    boolean areAtTempNotificationsEnabled();
    void enableAtTempNotifications(boolean enable);
}
