/*
 * Builds AtTempSettingsStoreImpl objects for a Dagger 1 object graph by constructor injection. The
 * linker resolves the SharedPreferences binding in attach, getDependencies reports it as a
 * provision dependency so the graph can validate it, and get reads a SharedPreferences from it and
 * passes it to the constructor.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AtTempSettingsStoreImpl$$InjectAdapter extends Binding<AtTempSettingsStoreImpl> implements Provider<AtTempSettingsStoreImpl> {
    private Binding<SharedPreferences> sharedPreferences;

    public AtTempSettingsStoreImpl$$InjectAdapter() {
        // The first key serves provision and the second serves members injection; false marks the
        // binding as not a singleton, so each get call builds a new store.
        super("com.dorrodor.core.store.impl.AtTempSettingsStoreImpl", "members/com.dorrodor.core.store.impl.AtTempSettingsStoreImpl", false, AtTempSettingsStoreImpl.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", AtTempSettingsStoreImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(sharedPreferences);
    }

    @Override
    public AtTempSettingsStoreImpl get() {
        // sharedPreferences stays null until attach has run, so calling get before linking fails
        // with a NullPointerException.
        final AtTempSettingsStoreImpl atTempSettingsStore = new AtTempSettingsStoreImpl(sharedPreferences.get());
        return atTempSettingsStore;
    }
}
