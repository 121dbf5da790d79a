/*
 * Lets Dagger's linker build DfuTimer through its constructor. attach looks up the Bus binding,
 * getDependencies reports it as a constructor dependency, and get passes that bus to the
 * constructor.
 */
package com.dorrodor.core.update;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DfuTimer$$InjectAdapter extends Binding<DfuTimer> implements Provider<DfuTimer> {
  private Binding<Bus> bus;

  public DfuTimer$$InjectAdapter() {
    // The true argument makes the binding a singleton, so the linker hands the same DfuTimer to
    // every injection point.
    super("com.dorrodor.core.update.DfuTimer", "members/com.dorrodor.core.update.DfuTimer", true, com.dorrodor.core.update.DfuTimer.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.dorrodor.core.update.DfuTimer.class, DfuTimer$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public com.dorrodor.core.update.DfuTimer get() {
    return new com.dorrodor.core.update.DfuTimer(bus.get());
  }

}
