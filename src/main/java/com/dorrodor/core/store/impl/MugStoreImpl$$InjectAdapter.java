/*
 * Dagger 1 binding for MugStoreImpl. attach requests the StoreFactory binding from the Linker, and
 * getDependencies adds it to the graph's dependency set. get passes the resolved factory to the
 * constructor, which needs attach to have run first.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.utils.store.StoreFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MugStoreImpl$$InjectAdapter extends Binding<MugStoreImpl> implements Provider<MugStoreImpl> {
  private Binding<StoreFactory> storeFactory;

  public MugStoreImpl$$InjectAdapter() {
    super("com.dorrodor.core.store.impl.MugStoreImpl", "members/com.dorrodor.core.store.impl.MugStoreImpl", false, MugStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // The lookup key is the factory's fully qualified class name.
    storeFactory = (Binding<StoreFactory>) linker.requestBinding("com.dorrodor.utils.store.StoreFactory", MugStoreImpl.class, MugStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(storeFactory);
  }

  @Override
  public MugStoreImpl get() {
    return new MugStoreImpl(storeFactory.get());
  }
}
