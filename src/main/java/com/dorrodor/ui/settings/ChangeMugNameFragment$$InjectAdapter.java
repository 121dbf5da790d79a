/*
 * Supplies ChangeMugNameFragment instances to the Dagger graph and fills their injected fields.
 * attach looks up the members binding of BaseMugFragment, and getDependencies reports it. Both get
 * and injectMembers hand the fragment to that binding, since the fragment declares no injected
 * field of its own.
 */
package com.dorrodor.ui.settings;

import com.dorrodor.ui.base.BaseMugFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} for {@link ChangeMugNameFragment}; all its injected fields come from
 * BaseMugFragment.
 */
public final class ChangeMugNameFragment$$InjectAdapter extends Binding<ChangeMugNameFragment>
    implements Provider<ChangeMugNameFragment>, MembersInjector<ChangeMugNameFragment> {
  private Binding<BaseMugFragment> supertype;

  public ChangeMugNameFragment$$InjectAdapter() {
    super("com.dorrodor.ui.settings.ChangeMugNameFragment", "members/com.dorrodor.ui.settings.ChangeMugNameFragment", false, ChangeMugNameFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The members/ key asks for the binding that injects fields rather than one that constructs.
    // This must run before get or injectMembers, because until then supertype is null.
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", ChangeMugNameFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangeMugNameFragment get() {
    // Each call builds a new fragment, and nothing is cached here.
    ChangeMugNameFragment result = new ChangeMugNameFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChangeMugNameFragment object) {
    supertype.injectMembers(object);
  }
}
