/*
 * Lets Dagger fill in TimerService. get builds an instance with the no-argument constructor and
 * then sets its mTimer field, while injectMembers can also fill the field on an instance that
 * Android has already created. attach must run before either, because the DfuTimer binding is null
 * until then.
 */
package com.dorrodor.core.update;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TimerService$$InjectAdapter extends Binding<TimerService> implements Provider<TimerService>, MembersInjector<TimerService> {
  private Binding<DfuTimer> mTimer;

  public TimerService$$InjectAdapter() {
    super("com.dorrodor.core.update.TimerService", "members/com.dorrodor.core.update.TimerService", false, com.dorrodor.core.update.TimerService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mTimer = (Binding<DfuTimer>) linker.requestBinding("com.dorrodor.core.update.DfuTimer", com.dorrodor.core.update.TimerService.class, TimerService$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // DfuTimer is listed as a members dependency, not a get dependency, because it is set on a
    // field after construction.
    injectMembersBindings.add(mTimer);
  }

  @Override
  public com.dorrodor.core.update.TimerService get() {
    com.dorrodor.core.update.TimerService result = new com.dorrodor.core.update.TimerService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dorrodor.core.update.TimerService object) {
    // DfuTimer is bound as a singleton, so every injected service shares the same timer.
    object.mTimer = mTimer.get();
  }

}
