/*
 * Dagger 1 binding for TempLockSettingsStoreImpl. attach requests the SharedPreferences binding
 * from the Linker, and getDependencies adds it to the get-bindings set so the graph links it
 * before use. get constructs a new store with the resolved preferences. The field stays null until
 * attach runs.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TempLockSettingsStoreImpl$$InjectAdapter extends Binding<TempLockSettingsStoreImpl> implements Provider<TempLockSettingsStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public TempLockSettingsStoreImpl$$InjectAdapter() {
    super("com.dorrodor.core.store.impl.TempLockSettingsStoreImpl", "members/com.dorrodor.core.store.impl.TempLockSettingsStoreImpl", false, TempLockSettingsStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // The class-name key means any unqualified SharedPreferences provider in the graph satisfies
    // this dependency.
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", TempLockSettingsStoreImpl.class, TempLockSettingsStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public TempLockSettingsStoreImpl get() {
    return new TempLockSettingsStoreImpl(sharedPreferences.get());
  }
}
