/*
 * Lets Dagger's linker build UpdatesStoreImpl through its constructor. attach looks up the
 * StoreFactory and Bus bindings, and getDependencies reports both as constructor dependencies. get
 * takes one instance from each and passes them to the constructor. attach must run before get,
 * because both fields are null until then.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.utils.store.StoreFactory;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UpdatesStoreImpl$$InjectAdapter extends Binding<UpdatesStoreImpl> implements Provider<UpdatesStoreImpl> {
  private Binding<StoreFactory> storeFactory;
  private Binding<Bus> bus;

  public UpdatesStoreImpl$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a store
    // with its own Store handle.
    super("com.dorrodor.core.store.impl.UpdatesStoreImpl", "members/com.dorrodor.core.store.impl.UpdatesStoreImpl", false, com.dorrodor.core.store.impl.UpdatesStoreImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    storeFactory = (Binding<StoreFactory>) linker.requestBinding("com.dorrodor.utils.store.StoreFactory", com.dorrodor.core.store.impl.UpdatesStoreImpl.class, UpdatesStoreImpl$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.dorrodor.core.store.impl.UpdatesStoreImpl.class, UpdatesStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(storeFactory);
    getBindings.add(bus);
  }

  @Override
  public com.dorrodor.core.store.impl.UpdatesStoreImpl get() {
    // The argument order must match the constructor: factory first, then bus.
    return new com.dorrodor.core.store.impl.UpdatesStoreImpl(storeFactory.get(), bus.get());
  }

}
