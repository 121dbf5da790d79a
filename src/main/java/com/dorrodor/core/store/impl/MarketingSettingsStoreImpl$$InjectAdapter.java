/*
 * Provides MarketingSettingsStoreImpl instances to a Dagger 1 graph via its @Inject constructor.
 * attach resolves the SharedPreferences binding and getDependencies reports it so the graph can
 * check it. get then builds the store with that preference object.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MarketingSettingsStoreImpl$$InjectAdapter extends Binding<MarketingSettingsStoreImpl> implements Provider<MarketingSettingsStoreImpl> {
    private Binding<SharedPreferences> sharedPreferences;

    public MarketingSettingsStoreImpl$$InjectAdapter() {
        // false marks the binding non-singleton, so each get call produces a separate store over
        // the same kind of preferences.
        super("com.dorrodor.core.store.impl.MarketingSettingsStoreImpl", "members/com.dorrodor.core.store.impl.MarketingSettingsStoreImpl", false, MarketingSettingsStoreImpl.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Linking needs an unqualified SharedPreferences binding under this key.
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MarketingSettingsStoreImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(sharedPreferences);
    }

    @Override
    public MarketingSettingsStoreImpl get() {
        // This fails with a NullPointerException if it is called before attach has set
        // sharedPreferences.
        final MarketingSettingsStoreImpl marketingSettingsStoreImpl = new MarketingSettingsStoreImpl(sharedPreferences.get());
        return marketingSettingsStoreImpl;
    }
}
