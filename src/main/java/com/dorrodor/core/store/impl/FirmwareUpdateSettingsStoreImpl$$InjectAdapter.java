/*
 * Supplies FirmwareUpdateSettingsStoreImpl instances to a Dagger 1 graph through its @Inject
 * constructor. attach must run first so that the SharedPreferences binding is resolved.
 * getDependencies then lists that binding for graph validation, and get builds the store from the
 * current SharedPreferences value.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FirmwareUpdateSettingsStoreImpl$$InjectAdapter extends Binding<FirmwareUpdateSettingsStoreImpl> implements Provider<FirmwareUpdateSettingsStoreImpl> {
    private Binding<SharedPreferences> sharedPreferences;

    public FirmwareUpdateSettingsStoreImpl$$InjectAdapter() {
        // The last argument names the class that needs the binding; false means not a singleton,
        // so each get returns a fresh store.
        super("com.dorrodor.core.store.impl.FirmwareUpdateSettingsStoreImpl", "members/com.dorrodor.core.store.impl.FirmwareUpdateSettingsStoreImpl", false, FirmwareUpdateSettingsStoreImpl.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key is the fully qualified class name, so the graph must hold an unqualified
        // SharedPreferences binding or linking fails.
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", FirmwareUpdateSettingsStoreImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(sharedPreferences);
    }

    @Override
    public FirmwareUpdateSettingsStoreImpl get() {
        // This throws a NullPointerException if attach has not yet assigned sharedPreferences.
        final FirmwareUpdateSettingsStoreImpl firmwareUpdateSettingsStore = new FirmwareUpdateSettingsStoreImpl(sharedPreferences.get());
        return firmwareUpdateSettingsStore;
    }
}
