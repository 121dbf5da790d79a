package com.dorrodor.ui.base;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseActivity}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {
  private Binding<Bus> mBus;

  public BaseActivity$$InjectAdapter() {
    super(null, "members/com.dorrodor.ui.base.BaseActivity", NOT_SINGLETON, BaseActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
  }

  @Override
  public void injectMembers(BaseActivity object) {
    object.mBus = mBus.get();
  }
}
