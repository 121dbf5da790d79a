/*
 * Lets the graph build ApplicationStateProviderImpl through its constructor. attach looks up the
 * Bus binding, getDependencies reports it so the graph links it first, and get calls the
 * constructor with the Bus.
 */
package com.dorrodor.core.app.impl;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationStateProviderImpl$$InjectAdapter extends Binding<ApplicationStateProviderImpl> implements Provider<ApplicationStateProviderImpl> {
  private Binding<Bus> bus;

  public ApplicationStateProviderImpl$$InjectAdapter() {
    // true marks a singleton, matching @Singleton: one activity count for the whole app.
    super("com.dorrodor.core.app.impl.ApplicationStateProviderImpl", "members/com.dorrodor.core.app.impl.ApplicationStateProviderImpl", true, ApplicationStateProviderImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ApplicationStateProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public ApplicationStateProviderImpl get() {
    // bus stays null until attach has run, so the graph must link this binding before calling get.
    return new ApplicationStateProviderImpl(bus.get());
  }
}
