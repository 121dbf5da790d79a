/*
 * Dagger 1 binding for BatteryStoreImpl. attach obtains the SharedPreferences binding from the
 * Linker, getDependencies reports it for linking and validation, and get wraps the resolved
 * preferences in a new store. attach must come before get.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BatteryStoreImpl$$InjectAdapter extends Binding<BatteryStoreImpl> implements Provider<BatteryStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public BatteryStoreImpl$$InjectAdapter() {
    // The binding is registered without singleton scope, so each get creates a new store instance.
    super("com.dorrodor.core.store.impl.BatteryStoreImpl", "members/com.dorrodor.core.store.impl.BatteryStoreImpl", false, BatteryStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", BatteryStoreImpl.class, BatteryStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public BatteryStoreImpl get() {
    return new BatteryStoreImpl(sharedPreferences.get());
  }
}
