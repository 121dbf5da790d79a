package com.dorrodor.core.mug.impl;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.TempLockSettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Bindings for MugServiceImpl
 */
public final class MugServiceImpl$$InjectAdapter extends Binding<MugServiceImpl> implements Provider<MugServiceImpl> {
  private Binding<Context> context;
  private Binding<Bus> bus;
  private Binding<MugStore> mugStore;
  private Binding<TempUnitStore> tempUnitStore;
  private Binding<UiOptionsStore> uiOptionsStore;
  private Binding<TempLockSettingsStore> tempLockSettingsStore;
  private Binding<BluetoothManager> bluetoothManager;

  /**
   * Constructor specifying the unique keys and target class needed to properly call our injected methods,
   * the boolean indicates the singleton status
   */
  public MugServiceImpl$$InjectAdapter() {
    // The first key serves requests for MugServiceImpl itself, the second serves members
    // injection, and false marks this binding as not singleton. The class argument records which
    // type requires the binding.
    super("com.dorrodor.core.mug.impl.MugServiceImpl", "members/com.dorrodor.core.mug.impl.MugServiceImpl", false, MugServiceImpl.class);
  }

  /**
   * Called by dagger when all of our bound classes are loaded this is used to request instances
   * of all our members (objects we depend on)
   *
   * @param linker Used to request this injector's objects
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each lookup key is the fully qualified type name as a string, so renaming or moving one of
    // these types without updating its string breaks resolution. These fields stay null until
    // attach runs, so get() must not be called before it.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", MugServiceImpl.class, MugServiceImpl$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MugServiceImpl.class, MugServiceImpl$$InjectAdapter.class.getClassLoader());
    mugStore = (Binding<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", MugServiceImpl.class, MugServiceImpl$$InjectAdapter.class.getClassLoader());
    tempUnitStore = (Binding<TempUnitStore>) linker.requestBinding("com.dorrodor.core.store.TempUnitStore", MugServiceImpl.class, MugServiceImpl$$InjectAdapter.class.getClassLoader());
    uiOptionsStore = (Binding<UiOptionsStore>) linker.requestBinding("com.dorrodor.core.store.UiOptionsStore", MugServiceImpl.class, MugServiceImpl$$InjectAdapter.class.getClassLoader());
    tempLockSettingsStore = (Binding<TempLockSettingsStore>) linker.requestBinding("com.dorrodor.core.store.TempLockSettingsStore", MugServiceImpl.class, MugServiceImpl$$InjectAdapter.class.getClassLoader());
    bluetoothManager = (Binding<BluetoothManager>) linker.requestBinding("android.bluetooth.BluetoothManager", MugServiceImpl.class, MugServiceImpl$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Called by Dagger to fill out the dependency sets with the
   * bindings the injector needs to perform dependency injection
   *
   * @param getBindings The set of bindings needed to construct the instance
   * @param injectMembersBindings The set of bindings needed to inject members
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings are constructor dependencies. injectMembersBindings stays empty because
    // nothing here is injected through fields or methods.
    getBindings.add(context);
    getBindings.add(bus);
    getBindings.add(mugStore);
    getBindings.add(tempUnitStore);
    getBindings.add(uiOptionsStore);
    getBindings.add(tempLockSettingsStore);
    getBindings.add(bluetoothManager);
  }

  /**
   * Called by the specified implementation as needed, this method takes the
   * objects from the bindings and instantiates all at once
   *
   * @return An instance of the specified class
   */
  @Override
  public MugServiceImpl get() {
    // The argument order follows the MugServiceImpl constructor. This adapter caches nothing, so
    // every call builds a new instance.
    return new MugServiceImpl(context.get(), bus.get(), mugStore.get(), tempUnitStore.get(), uiOptionsStore.get(), tempLockSettingsStore.get(), bluetoothManager.get());
  }

}
