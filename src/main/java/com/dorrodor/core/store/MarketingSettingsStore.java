package com.dorrodor.core.store;

/**
 * Switch for marketing push messages, kept by MarketingSettingsStoreImpl.
 */
public interface MarketingSettingsStore {

    boolean areMarketingNotificationsEnabled();
    void enableMarketingNotifications(boolean enable);
}
