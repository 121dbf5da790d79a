package com.dorrodor.ui.base.dialog;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseBusDialogFragment}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseBusDialogFragment$$InjectAdapter extends Binding<BaseBusDialogFragment> implements MembersInjector<BaseBusDialogFragment> {
  private Binding<Bus> mBus;

  public BaseBusDialogFragment$$InjectAdapter() {
    super(null, "members/com.dorrodor.ui.base.dialog.BaseBusDialogFragment", NOT_SINGLETON, BaseBusDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseBusDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
  }

  @Override
  public void injectMembers(BaseBusDialogFragment object) {
    object.mBus = mBus.get();
  }
}
