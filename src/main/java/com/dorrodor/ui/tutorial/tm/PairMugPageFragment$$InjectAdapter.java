/*
 * Dagger binding for PairMugPageFragment that both creates new instances and injects existing
 * ones. attach must run first to resolve the AuthFlowSupervisor binding and the Fragment
 * supertype's members binding. getDependencies reports both as members-injection dependencies, and
 * get and injectMembers then read from them.
 */
package com.dorrodor.ui.tutorial.tm;

import androidx.fragment.app.Fragment;

import com.dorrodor.ui.AuthFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PairMugPageFragment$$InjectAdapter extends Binding<PairMugPageFragment>
    implements Provider<PairMugPageFragment>, MembersInjector<PairMugPageFragment>{
  private Binding<AuthFlowSupervisor> mAuthSupervisor;

  private Binding<Fragment> supertype;

  public PairMugPageFragment$$InjectAdapter() {
    // The provide key is the class name and the members key carries the "members/" prefix; false
    // marks the binding as not a singleton, so each get builds a new fragment.
    super("com.dorrodor.ui.tutorial.tm.PairMugPageFragment", "members/com.dorrodor.ui.tutorial.tm.PairMugPageFragment", false, PairMugPageFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAuthSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", PairMugPageFragment.class, PairMugPageFragment$$InjectAdapter.class.getClassLoader());
    // The supertype's members binding lets injection continue into fields declared on Fragment.
    supertype = (Binding<Fragment>) linker.requestBinding("members/androidx.fragment.app.Fragment", PairMugPageFragment.class, PairMugPageFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAuthSupervisor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PairMugPageFragment get() {
    PairMugPageFragment result = new PairMugPageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PairMugPageFragment object) {
    // This class's own field is set first, then injection is delegated to the supertype binding.
    object.mAuthSupervisor = mAuthSupervisor.get();
    supertype.injectMembers(object);
  }

}
