/*
 * Dagger 1 binding that builds LoginStatusStoreImpl. attach resolves the SharedPreferences binding
 * from the Linker, and getDependencies exposes it to the graph for linking. get constructs a fresh
 * store with the current preferences, which works only after attach has filled the field.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginStatusStoreImpl$$InjectAdapter extends Binding<LoginStatusStoreImpl> implements Provider<LoginStatusStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public LoginStatusStoreImpl$$InjectAdapter() {
    // The first key is used for providing the instance and the second for member injection. false
    // marks the binding as unscoped.
    super("com.dorrodor.core.store.impl.LoginStatusStoreImpl", "members/com.dorrodor.core.store.impl.LoginStatusStoreImpl", false, LoginStatusStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LoginStatusStoreImpl.class, LoginStatusStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public LoginStatusStoreImpl get() {
    return new LoginStatusStoreImpl(sharedPreferences.get());
  }
}
