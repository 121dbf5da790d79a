/*
 * Builds RealmFactory through its @Inject constructor. attach fetches the Context binding from the
 * Linker, getDependencies reports it, and get calls the constructor with the resolved Context.
 */
package com.dorrodor.core;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates {@link RealmFactory} through its injectable constructor.
 */
public final class RealmFactory$$InjectAdapter extends Binding<RealmFactory> implements Provider<RealmFactory> {
  private Binding<Context> context;

  public RealmFactory$$InjectAdapter() {
    // false means not singleton, so each get here creates a new RealmFactory and repeats its Realm
    // setup. The second key is the one used for injecting members into an existing RealmFactory.
    super("com.dorrodor.core.RealmFactory", "members/com.dorrodor.core.RealmFactory", false, RealmFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // RealmFactory.class is named as the requester, so a missing Context binding is reported
    // against it.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", RealmFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public RealmFactory get() {
    RealmFactory result = new RealmFactory(context.get());
    return result;
  }
}
