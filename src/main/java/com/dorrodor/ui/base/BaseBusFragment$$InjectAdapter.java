package com.dorrodor.ui.base;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseBusFragment}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseBusFragment$$InjectAdapter extends Binding<BaseBusFragment> implements MembersInjector<BaseBusFragment> {
  private Binding<Bus> mBus;

  public BaseBusFragment$$InjectAdapter() {
    super(null, "members/com.dorrodor.ui.base.BaseBusFragment", NOT_SINGLETON, BaseBusFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseBusFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
  }

  @Override
  public void injectMembers(BaseBusFragment object) {
    object.mBus = mBus.get();
  }
}
