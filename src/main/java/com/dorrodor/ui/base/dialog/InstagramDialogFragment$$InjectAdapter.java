/*
 * Injects dependencies into InstagramDialogFragment for the object graph. attach resolves the
 * MainFlowSupervisor binding and BaseDialogFragment's members binding, and getDependencies lists
 * both. get builds a fragment with the no-argument constructor, and injectMembers sets
 * mMainFlowSupervisor, then passes the object to the superclass injector. attach must run first,
 * since the binding fields stay null until then.
 */
package com.dorrodor.ui.base.dialog;

import com.dorrodor.ui.main.MainFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InstagramDialogFragment$$InjectAdapter extends Binding<InstagramDialogFragment> implements Provider<InstagramDialogFragment>, MembersInjector<InstagramDialogFragment> {
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<BaseDialogFragment> supertype;

  public InstagramDialogFragment$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() returns a new fragment.
    super("com.dorrodor.ui.base.dialog.InstagramDialogFragment", "members/com.dorrodor.ui.base.dialog.InstagramDialogFragment", false, InstagramDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>)linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", InstagramDialogFragment.class, InstagramDialogFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key gives the superclass's field injector, and false allows
    // BaseDialogFragment to have no injectable fields.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseDialogFragment", InstagramDialogFragment.class, InstagramDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InstagramDialogFragment get() {
    InstagramDialogFragment result = new InstagramDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InstagramDialogFragment object) {
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    supertype.injectMembers(object);
  }
}
