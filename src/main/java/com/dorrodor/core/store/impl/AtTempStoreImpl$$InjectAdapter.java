/*
 * Dagger 1 binding that lets the object graph construct AtTempStoreImpl. attach looks up the
 * SharedPreferences binding through the Linker, getDependencies reports that binding so the graph
 * can link and check it, and get builds a store from the current preferences instance. attach must
 * run before get, or the field is still null.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AtTempStoreImpl$$InjectAdapter extends Binding<AtTempStoreImpl> implements Provider<AtTempStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public AtTempStoreImpl$$InjectAdapter() {
    // The false argument declares this binding as not a singleton, so each get call constructs a
    // new store over the same preferences.
    super("com.dorrodor.core.store.impl.AtTempStoreImpl", "members/com.dorrodor.core.store.impl.AtTempStoreImpl", false, AtTempStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", AtTempStoreImpl.class, AtTempStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public AtTempStoreImpl get() {
    return new AtTempStoreImpl(sharedPreferences.get());
  }
}
