package com.dorrodor.ui.base;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseMugConnectionActivity}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseMugConnectionActivity$$InjectAdapter extends Binding<BaseMugConnectionActivity> implements MembersInjector<BaseMugConnectionActivity> {
  private Binding<BaseBleActivity> supertype;

  public BaseMugConnectionActivity$$InjectAdapter() {
    super(null, "members/com.dorrodor.ui.base.BaseMugConnectionActivity", NOT_SINGLETON, BaseMugConnectionActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseBleActivity>) linker.requestBinding("members/com.dorrodor.ui.base.BaseBleActivity", BaseMugConnectionActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseMugConnectionActivity object) {
    supertype.injectMembers(object);
  }
}
