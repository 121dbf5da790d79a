/*
 * Creates LowBatterySettingsStoreImpl objects for a Dagger 1 graph by constructor injection. The
 * linker fills the SharedPreferences binding in attach, and getDependencies then exposes it for
 * validation. get passes its value to the store constructor.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LowBatterySettingsStoreImpl$$InjectAdapter extends Binding<LowBatterySettingsStoreImpl> implements Provider<LowBatterySettingsStoreImpl> {
    private Binding<SharedPreferences> sharedPreferences;

    public LowBatterySettingsStoreImpl$$InjectAdapter() {
        // These are the provision key and the members-injection key; false makes the binding
        // non-singleton, so a new store is built on every get.
        super("com.dorrodor.core.store.impl.LowBatterySettingsStoreImpl", "members/com.dorrodor.core.store.impl.LowBatterySettingsStoreImpl", false, LowBatterySettingsStoreImpl.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // An unqualified SharedPreferences binding must exist in the graph, or linking reports it
        // as missing.
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LowBatterySettingsStoreImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(sharedPreferences);
    }

    @Override
    public LowBatterySettingsStoreImpl get() {
        // This depends on attach having run, since until then the binding field is null.
        final LowBatterySettingsStoreImpl lowBatterySettingsStoreImpl = new LowBatterySettingsStoreImpl(sharedPreferences.get());
        return lowBatterySettingsStoreImpl;
    }
}
