/*
 * Supplies IntroMainFragment to Dagger's object graph. attach resolves the AuthFlowSupervisor
 * binding and the BaseBusFragment member injector. get builds a new fragment and injects it, and
 * injectMembers sets the supervisor and then delegates to the superclass injector, so attach must
 * run first.
 */
package com.dorrodor.ui.tutorial.intro;

import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseBusFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IntroMainFragment$$InjectAdapter extends Binding<IntroMainFragment> implements Provider<IntroMainFragment>, MembersInjector<IntroMainFragment> {
  private Binding<AuthFlowSupervisor> mAuthSupervisor;
  private Binding<BaseBusFragment> supertype;

  public IntroMainFragment$$InjectAdapter() {
    super("com.dorrodor.ui.tutorial.intro.IntroMainFragment", "members/com.dorrodor.ui.tutorial.intro.IntroMainFragment", false, IntroMainFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mAuthSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", IntroMainFragment.class, IntroMainFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key requests the superclass's member injector, and false allows that
    // superclass to have no injectable fields.
    supertype = (Binding<BaseBusFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseBusFragment", IntroMainFragment.class, IntroMainFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> nonInjectedBindings) {
    nonInjectedBindings.add(mAuthSupervisor);
    nonInjectedBindings.add(supertype);
  }

  @Override
  public IntroMainFragment get() {
    IntroMainFragment result = new IntroMainFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IntroMainFragment object) {
    // The own field is set before the inherited fields are injected.
    object.mAuthSupervisor = mAuthSupervisor.get();
    supertype.injectMembers(object);
  }

}
