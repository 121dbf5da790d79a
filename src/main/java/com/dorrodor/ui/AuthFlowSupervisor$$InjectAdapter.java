/*
 * Dagger binding that supplies AuthFlowSupervisor: attach asks the linker for the FragmentManager
 * binding and the members binding of BaseFlowSupervisor, get builds the object with that
 * FragmentManager and then runs injectMembers, which hands the object on to the superclass
 * binding. The binding fields stay null until attach runs, so attach must precede get and
 * injectMembers.
 */
package com.dorrodor.ui;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.base.BaseFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthFlowSupervisor$$InjectAdapter extends Binding<AuthFlowSupervisor> implements Provider<AuthFlowSupervisor>, MembersInjector<AuthFlowSupervisor> {
  private Binding<FragmentManager> fragmentManager;
  private Binding<BaseFlowSupervisor> supertype;

  public AuthFlowSupervisor$$InjectAdapter() {
    // The first key serves provision and the second member injection; false leaves the binding
    // unscoped, and get always builds a new object.
    super("com.dorrodor.ui.AuthFlowSupervisor", "members/com.dorrodor.ui.AuthFlowSupervisor", false, AuthFlowSupervisor.class);
  }

  @Override public void attach(Linker linker) {
    fragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", AuthFlowSupervisor.class, AuthFlowSupervisor$$InjectAdapter.class.getClassLoader());
    // With the trailing flags, the superclass members binding is accepted even if
    // BaseFlowSupervisor declares no injected members.
    supertype = (Binding<BaseFlowSupervisor>) linker.requestBinding("members/com.dorrodor.ui.base.BaseFlowSupervisor", AuthFlowSupervisor.class, AuthFlowSupervisor$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(fragmentManager);
    injectMembersBindings.add(supertype);
  }

  @Override public AuthFlowSupervisor get() {
    AuthFlowSupervisor result = new AuthFlowSupervisor(fragmentManager.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AuthFlowSupervisor object) {
    supertype.injectMembers(object);
  }
}
