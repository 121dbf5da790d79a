package com.dorrodor.core.store;

public interface UpdatesStore {
    boolean isAvailable();
    void storeIsAvailable(boolean available);
    boolean wasShown();
    /**
     * Takes no argument, unlike storeIsAvailable, so it cannot reset the shown state; clear exists
     * separately.
     */
    void updateInfoShown();
    void clear();
}
