/*
 * Dagger 1 binding that supplies AuthorizationDataStoreImpl to the object graph. attach asks the
 * Linker for the RealmFactory binding, with this store class as the requester. getDependencies
 * adds that binding to the set the graph links and validates. get then passes the resolved factory
 * to the constructor, so attach has to run first.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.core.RealmFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthorizationDataStoreImpl$$InjectAdapter extends Binding<AuthorizationDataStoreImpl> implements Provider<AuthorizationDataStoreImpl> {
  private Binding<RealmFactory> realmFactory;

  public AuthorizationDataStoreImpl$$InjectAdapter() {
    super("com.dorrodor.core.store.impl.AuthorizationDataStoreImpl", "members/com.dorrodor.core.store.impl.AuthorizationDataStoreImpl", false, AuthorizationDataStoreImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding is looked up by the fully qualified class-name key, so the graph needs an
    // unqualified RealmFactory provider.
    realmFactory = (Binding<RealmFactory>) linker.requestBinding("com.dorrodor.core.RealmFactory", AuthorizationDataStoreImpl.class, AuthorizationDataStoreImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(realmFactory);
  }

  @Override
  public AuthorizationDataStoreImpl get() {
    return new AuthorizationDataStoreImpl(realmFactory.get());
  }
}
