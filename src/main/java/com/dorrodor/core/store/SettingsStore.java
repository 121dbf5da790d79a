/*
 * Contract for reading and setting one notifications-enabled flag.
 */
package com.dorrodor.core.store;

public interface SettingsStore {

    boolean areNotificationsEnabled();
    void enableNotifications(boolean enable);

}
