/*
 * Dagger binding that creates PresetServiceImpl objects and injects a Bus, a PresetStore and a
 * PresetApi into their fields. attach resolves the three bindings from the Linker by key, and
 * getDependencies lists them as members-injection dependencies. get constructs a new instance with
 * the no-argument constructor and passes it to injectMembers, which assigns each binding's value.
 * attach has to complete first, because get and injectMembers dereference the binding fields it
 * sets.
 */
package com.dorrodor.core.preset;

import com.dorrodor.core.api.preset.PresetApi;
import com.dorrodor.core.store.PresetStore;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * DI adapter.
 *
 */
public final class PresetServiceImpl$$InjectAdapter extends Binding<PresetServiceImpl> implements Provider<PresetServiceImpl>, MembersInjector<PresetServiceImpl> {
  private Binding<Bus> mBus;
  private Binding<PresetStore> mPresetStore;
  private Binding<PresetApi> mPresetApi;

  public PresetServiceImpl$$InjectAdapter() {
    // The false flag leaves this binding unscoped, unlike the PopupQueue adapter. get itself
    // always builds a fresh instance.
    super("com.dorrodor.core.preset.PresetServiceImpl", "members/com.dorrodor.core.preset.PresetServiceImpl", false, PresetServiceImpl.class);
  }

  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PresetServiceImpl.class, PresetServiceImpl$$InjectAdapter.class.getClassLoader());
    mPresetStore = (Binding<PresetStore>) linker.requestBinding("com.dorrodor.core.store.PresetStore", PresetServiceImpl.class, PresetServiceImpl$$InjectAdapter.class.getClassLoader());
    mPresetApi = (Binding<PresetApi>) linker.requestBinding("com.dorrodor.core.api.preset.PresetApi", PresetServiceImpl.class, PresetServiceImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mPresetStore);
    injectMembersBindings.add(mPresetApi);
  }

  @Override public PresetServiceImpl get() {
    PresetServiceImpl result = new PresetServiceImpl();
    injectMembers(result);
    return result;
  }

  /**
   * Assignment order is Bus, store, then API. Nothing reads these fields during injection, so the
   * order has no effect.
   */
  @Override public void injectMembers(PresetServiceImpl object) {
    object.mBus = mBus.get();
    object.mPresetStore = mPresetStore.get();
    object.mPresetApi = mPresetApi.get();
  }
}
