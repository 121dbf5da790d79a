/*
 * Dagger 1 binding that constructs PresetStoreImpl. attach resolves the StoreFactory binding
 * through the Linker, and getDependencies reports it for linking and validation. get builds a new
 * store from the resolved factory. Until attach runs, the field is null.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.utils.store.StoreFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PresetStoreImpl$$InjectAdapter extends Binding<PresetStoreImpl> implements Provider<PresetStoreImpl> {
  private Binding<StoreFactory> storeFactory;

  public PresetStoreImpl$$InjectAdapter() {
    // The false flag makes the binding unscoped: each get creates a new store and reloads presets
    // in its constructor.
    super("com.dorrodor.core.store.impl.PresetStoreImpl", "members/com.dorrodor.core.store.impl.PresetStoreImpl", false, PresetStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    storeFactory = (Binding<StoreFactory>) linker.requestBinding("com.dorrodor.utils.store.StoreFactory", PresetStoreImpl.class, PresetStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(storeFactory);
  }

  @Override
  public PresetStoreImpl get() {
    return new PresetStoreImpl(storeFactory.get());
  }
}
