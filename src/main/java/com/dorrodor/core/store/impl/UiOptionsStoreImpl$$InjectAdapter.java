/*
 * Lets Dagger's linker build UiOptionsStoreImpl through its constructor. attach looks up the
 * SharedPreferences binding, getDependencies reports it as a constructor dependency, and get takes
 * an instance from it and passes that to the constructor. attach must run before get, because the
 * field is null until then.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UiOptionsStoreImpl$$InjectAdapter extends Binding<UiOptionsStoreImpl> implements Provider<UiOptionsStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public UiOptionsStoreImpl$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a new
    // store.
    super("com.dorrodor.core.store.impl.UiOptionsStoreImpl", "members/com.dorrodor.core.store.impl.UiOptionsStoreImpl", false, com.dorrodor.core.store.impl.UiOptionsStoreImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", com.dorrodor.core.store.impl.UiOptionsStoreImpl.class, UiOptionsStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public com.dorrodor.core.store.impl.UiOptionsStoreImpl get() {
    return new com.dorrodor.core.store.impl.UiOptionsStoreImpl(sharedPreferences.get());
  }

}
