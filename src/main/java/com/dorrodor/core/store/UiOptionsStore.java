package com.dorrodor.core.store;

public interface UiOptionsStore {
    /**
     * setFirstLaunch takes a value, so callers can set it back to true.
     */
    boolean isFirstLaunch();
    void setFirstLaunch(boolean firstLaunch);
}
