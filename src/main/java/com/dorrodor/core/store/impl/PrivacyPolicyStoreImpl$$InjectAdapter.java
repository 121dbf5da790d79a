/*
 * Dagger 1 binding for PrivacyPolicyStoreImpl. attach fetches the SharedPreferences binding from
 * the Linker, getDependencies adds it to the set the graph links, and get creates a store around
 * the resolved preferences. Calling get before attach would find the field still unset.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PrivacyPolicyStoreImpl$$InjectAdapter extends Binding<PrivacyPolicyStoreImpl> implements Provider<PrivacyPolicyStoreImpl> {
  private Binding<SharedPreferences> sharedPreferences;

  public PrivacyPolicyStoreImpl$$InjectAdapter() {
    super("com.dorrodor.core.store.impl.PrivacyPolicyStoreImpl", "members/com.dorrodor.core.store.impl.PrivacyPolicyStoreImpl", false, PrivacyPolicyStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // The requiring class is passed so the graph can name it if no SharedPreferences provider
    // exists.
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PrivacyPolicyStoreImpl.class, PrivacyPolicyStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public PrivacyPolicyStoreImpl get() {
    return new PrivacyPolicyStoreImpl(sharedPreferences.get());
  }
}
