/*
 * Contract for two separate booleans, low battery shown and low battery notified, each set and
 * read on its own, plus a clear.
 */
package com.dorrodor.core.store;

public interface BatteryStore {
    boolean wasLowBatteryLevelShown();
    void lowBatteryLevelShown(boolean value);
    boolean wasLowBatteryLevelNotified();
    void lowBatteryLevelNotified(boolean value);
    void clear();
}
