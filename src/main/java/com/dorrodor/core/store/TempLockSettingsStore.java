package com.dorrodor.core.store;

public interface TempLockSettingsStore {

    /**
     * One boolean switch with no clear method, unlike MugStore or BatteryStore.
     */
    boolean isTempLockEnabled();
    void enableTempLock(boolean enable);
}
