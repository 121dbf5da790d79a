/*
 * Supplies ReminderDialogFragment instances to the Dagger object graph and fills their injected
 * fields. The linker first calls attach, which resolves one binding per injected field plus the
 * members binding of BaseAuthDialogFragment. getDependencies then reports those same five bindings
 * so the graph can check them. get constructs a fragment and passes it to injectMembers, which
 * assigns the four fields before letting the base-class binding inject its own members. attach
 * must run before get or injectMembers, because every binding field is null until it does.
 */
package com.dorrodor.ui.auth;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.dialog.BaseAuthDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates {@link ReminderDialogFragment} instances and injects their members.
 */
public final class ReminderDialogFragment$$InjectAdapter
    extends Binding<ReminderDialogFragment> implements Provider<ReminderDialogFragment>,
        MembersInjector<ReminderDialogFragment> {
  private Binding<Resources> mResources;

  private Binding<AuthorizationService> mAuthorizationService;

  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;

  private Binding<FragmentManager> mFragmentManager;

  private Binding<BaseAuthDialogFragment> supertype;

  public ReminderDialogFragment$$InjectAdapter() {
    // The first key is used when a whole instance is requested, the second when only field
    // injection is requested; false marks the binding as not a singleton, so each get call yields
    // a new fragment.
    super("com.dorrodor.ui.auth.ReminderDialogFragment", "members/com.dorrodor.ui.auth.ReminderDialogFragment", false, ReminderDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup uses the fully qualified type name as the key and names ReminderDialogFragment
    // as the requester, so a failed lookup can be traced back to this fragment.
    mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ReminderDialogFragment.class, ReminderDialogFragment$$InjectAdapter.class.getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", ReminderDialogFragment.class, ReminderDialogFragment$$InjectAdapter.class.getClassLoader());
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", ReminderDialogFragment.class, ReminderDialogFragment$$InjectAdapter.class.getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", ReminderDialogFragment.class, ReminderDialogFragment$$InjectAdapter.class.getClassLoader());
    // The members/ key asks only for field injection of the base class, not for a way to construct
    // it, which is all injectMembers needs.
    supertype = (Binding<BaseAuthDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseAuthDialogFragment", ReminderDialogFragment.class, ReminderDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
    // Nothing is added to injectables; all five bindings count as plain dependencies.
    dependencies.add(mResources);
    dependencies.add(mAuthorizationService);
    dependencies.add(mAuthFlowSupervisor);
    dependencies.add(mFragmentManager);
    dependencies.add(supertype);
  }

  @Override
  public ReminderDialogFragment get() {
    ReminderDialogFragment result = new ReminderDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReminderDialogFragment object) {
    object.mResources = mResources.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    object.mFragmentManager = mFragmentManager.get();
    // Base-class members are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
