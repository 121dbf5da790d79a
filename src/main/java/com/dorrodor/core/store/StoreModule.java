/*
 * Binds each store interface to its Impl class for Dagger 1. Every provides method takes the Impl
 * as a parameter, which Dagger resolves through the Impl's own binding, and returns that same
 * object typed as the interface. StoreModule$$ModuleAdapter calls these methods by name from its
 * get methods, so renaming one here also means changing the call and the method string there.
 */
package com.dorrodor.core.store;

import com.dorrodor.core.store.impl.AtTempSettingsStoreImpl;
import com.dorrodor.core.store.impl.AtTempStoreImpl;
import com.dorrodor.core.store.impl.AuthorizationDataStoreImpl;
import com.dorrodor.core.store.impl.BatteryStoreImpl;
import com.dorrodor.core.store.impl.FirmwareUpdateSettingsStoreImpl;
import com.dorrodor.core.store.impl.LowBatterySettingsStoreImpl;
import com.dorrodor.core.store.impl.MarketingSettingsStoreImpl;
import com.dorrodor.core.store.impl.LoginStatusStoreImpl;
import com.dorrodor.core.store.impl.MugStoreImpl;
import com.dorrodor.core.store.impl.PresetStoreImpl;
import com.dorrodor.core.store.impl.PrivacyPolicyStoreImpl;
import com.dorrodor.core.store.impl.SettingsStoreImpl;
import com.dorrodor.core.store.impl.TempLockSettingsStoreImpl;
import com.dorrodor.core.store.impl.TempUnitStoreImpl;
import com.dorrodor.core.store.impl.UiOptionsStoreImpl;
import com.dorrodor.core.store.impl.UpdatesStoreImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Complete false lets parameters such as the Impl classes be bound outside this module; library
 * true tells Dagger not to report provides methods that nothing in the graph uses.
 */
@dagger.Module(complete = false, library = true)
public class StoreModule {
    /**
     * Singleton scope applies to the interface key: every injection of AuthorizationDataStore in
     * one graph gets the same object, while the Impl key keeps whatever scope its own binding has.
     */
    @Provides @Singleton
    AuthorizationDataStore provideAuthDataStore(AuthorizationDataStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    SettingsStore provideAppSettingsStore(SettingsStoreImpl store) {
        return store;
    }

    /**
     * The method name differs from the returned PrivacyPolicyStore type; the adapter refers to it
     * by this name.
     */
    @Provides @Singleton
    PrivacyPolicyStore provideAppShareDataStore(PrivacyPolicyStoreImpl store) {
        return store;
    }


    @Provides @Singleton
    UpdatesStore provideUpdatesStore(UpdatesStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    MugStore provideMugStore(MugStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    PresetStore providePresetStore(PresetStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    BatteryStore provideBatteryStore(BatteryStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    AtTempStore provideAtTempStore(AtTempStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    TempLockSettingsStore provideTempLockStore(TempLockSettingsStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    UiOptionsStore provideUiOptionsStore(UiOptionsStoreImpl store) {
        return store;
    }

    /**
     * The method name adds User, which the returned LoginStatusStore type lacks.
     */
    @Provides @Singleton
    LoginStatusStore provideUserLoginStatusStore(LoginStatusStoreImpl store) {
        return store;
    }

    /**
     * The method is spelled provideTempUniteStore, and the adapter calls it with that exact
     * spelling.
     */
    @Provides @Singleton
    TempUnitStore provideTempUniteStore(TempUnitStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    AtTempSettingsStore provideAtTempSettingsStore(AtTempSettingsStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    LowBatterySettingsStore provideLowBatterySettingsStore(LowBatterySettingsStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    FirmwareUpdateSettingsStore provideFirmwareUpdateSettingsStore(FirmwareUpdateSettingsStoreImpl store) {
        return store;
    }

    @Provides @Singleton
    MarketingSettingsStore provideMarketingSettingsStore(MarketingSettingsStoreImpl store) {
        return store;
    }
}
