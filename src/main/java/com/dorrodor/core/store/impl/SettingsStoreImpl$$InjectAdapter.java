/*
 * Dagger 1 binding that provides SettingsStoreImpl. attach resolves SharedPreferences through the
 * Linker, and getDependencies reports that binding to the graph. get then constructs the store
 * with the resolved preferences, so attach must have run first.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsStoreImpl$$InjectAdapter extends Binding<SettingsStoreImpl> implements Provider<SettingsStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public SettingsStoreImpl$$InjectAdapter() {
    // The binding is not a singleton: every get call yields a new store over the same preferences.
    super("com.dorrodor.core.store.impl.SettingsStoreImpl", "members/com.dorrodor.core.store.impl.SettingsStoreImpl", false, SettingsStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SettingsStoreImpl.class, SettingsStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public SettingsStoreImpl get() {
    return new SettingsStoreImpl(sharedPreferences.get());
  }
}
