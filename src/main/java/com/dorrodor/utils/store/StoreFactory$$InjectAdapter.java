package com.dorrodor.utils.store;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.dorrodor.utils.store.StoreFactory}.
 */
public final class StoreFactory$$InjectAdapter extends Binding<StoreFactory> implements Provider<StoreFactory> {
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<Gson> gson;

  public StoreFactory$$InjectAdapter() {
    // The provide key and members key are the class name. false marks the binding as not a
    // singleton.
    super("com.dorrodor.utils.store.StoreFactory", "members/com.dorrodor.utils.store.StoreFactory", false, StoreFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Dependencies are looked up by fully qualified type name, with StoreFactory.class as the
    // requesting type.
    sharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", StoreFactory.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", StoreFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings must be reported here so the graph can check them before get() is used.
    getBindings.add(sharedPreferences);
    getBindings.add(gson);
  }

  /**
   * Returns a new {@code StoreFactory} built from the linked dependencies.
   */
  @Override
  public StoreFactory get() {
    // Needs attach() to have run first. Each call builds a new StoreFactory.
    return new StoreFactory(sharedPreferences.get(), gson.get());
  }
}
