/*
 * Lets Dagger's linker build TempUnitStoreImpl through its constructor. attach looks up the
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

public final class TempUnitStoreImpl$$InjectAdapter extends Binding<TempUnitStoreImpl> implements Provider<TempUnitStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public TempUnitStoreImpl$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a new
    // store.
    super("com.dorrodor.core.store.impl.TempUnitStoreImpl", "members/com.dorrodor.core.store.impl.TempUnitStoreImpl", false, com.dorrodor.core.store.impl.TempUnitStoreImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", com.dorrodor.core.store.impl.TempUnitStoreImpl.class, TempUnitStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public com.dorrodor.core.store.impl.TempUnitStoreImpl get() {
    return new com.dorrodor.core.store.impl.TempUnitStoreImpl(sharedPreferences.get());
  }

}
