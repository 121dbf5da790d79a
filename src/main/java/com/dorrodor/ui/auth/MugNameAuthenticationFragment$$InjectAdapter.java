/*
 * Creates MugNameAuthenticationFragment instances and fills their injected fields for Dagger.
 * attach asks the Linker for the AuthFlowSupervisor binding and the BaseMugFragment members
 * binding, and getDependencies reports both so the graph can link them. get and injectMembers then
 * use these bindings. attach must run before get or injectMembers, since both binding fields stay
 * null until then.
 */
package com.dorrodor.ui.auth;

import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseMugFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for injecting the variables
 * {@link com.dorrodor.ui.auth.MugNameAuthenticationFragment MugNameAuthenticationFragment} requires.
 */
public final class MugNameAuthenticationFragment$$InjectAdapter extends Binding<com.dorrodor.ui.auth.MugNameAuthenticationFragment> implements Provider<com.dorrodor.ui.auth.MugNameAuthenticationFragment>, MembersInjector<com.dorrodor.ui.auth.MugNameAuthenticationFragment> {
  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
  private Binding<BaseMugFragment> supertype;

  public MugNameAuthenticationFragment$$InjectAdapter() {
    // The first key provides the fragment itself and the second, with the members/ prefix, injects
    // its fields; false marks the binding as not singleton.
    super("com.dorrodor.ui.auth.MugNameAuthenticationFragment", "members/com.dorrodor.ui.auth.MugNameAuthenticationFragment", false, com.dorrodor.ui.auth.MugNameAuthenticationFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", com.dorrodor.ui.auth.MugNameAuthenticationFragment.class, MugNameAuthenticationFragment$$InjectAdapter.class.getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // it.
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", com.dorrodor.ui.auth.MugNameAuthenticationFragment.class, MugNameAuthenticationFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies; construction needs none because get uses the
    // no-argument constructor.
    injectMembersBindings.add(mAuthFlowSupervisor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.dorrodor.ui.auth.MugNameAuthenticationFragment get() {
    com.dorrodor.ui.auth.MugNameAuthenticationFragment result = new com.dorrodor.ui.auth.MugNameAuthenticationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dorrodor.ui.auth.MugNameAuthenticationFragment object) {
    // The subclass field is set first, then the superclass binding fills BaseMugFragment's own
    // fields on the same object.
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    supertype.injectMembers(object);
  }

}
