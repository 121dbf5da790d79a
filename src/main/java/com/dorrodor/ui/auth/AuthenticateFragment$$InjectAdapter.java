/*
 * Supplies AuthenticateFragment instances to Dagger and fills their @Inject fields. attach
 * resolves one binding per dependency from its key string, getDependencies reports those bindings
 * so the graph can be checked, and get builds a fragment and then injects it. injectMembers copies
 * each resolved value into the matching fragment field and ends by handing the object to
 * BaseMugFragment's members binding, so fields declared in the superclass are filled too. The
 * binding fields stay null until attach runs, so attach must come before get or injectMembers.
 */
package com.dorrodor.ui.auth;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation.
 */
public final class AuthenticateFragment$$InjectAdapter extends Binding<AuthenticateFragment> implements Provider<AuthenticateFragment>, MembersInjector<AuthenticateFragment> {
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<MugService> mugService;
  private Binding<AuthorizationDataStore> mAuthorizationDataStore;
  /**
   * Members binding of the superclass; it injects into an existing object rather than constructing
   * one.
   */
  private Binding<BaseMugFragment> supertype;

  public AuthenticateFragment$$InjectAdapter() {
    // The third argument is the singleton flag: false means each get call builds a fresh fragment.
    super("com.dorrodor.ui.auth.AuthenticateFragment", "members/com.dorrodor.ui.auth.AuthenticateFragment", false, AuthenticateFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDeviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.dorrodor.utils.DeviceUtils", AuthenticateFragment.class, getClass().getClassLoader());
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>)linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", AuthenticateFragment.class, getClass().getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>)linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", AuthenticateFragment.class, getClass().getClassLoader());
    mugService = (Binding<MugService>)linker.requestBinding("com.dorrodor.core.mug.MugService", AuthenticateFragment.class, getClass().getClassLoader());
    mAuthorizationDataStore = (Binding<AuthorizationDataStore>)linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", AuthenticateFragment.class, getClass().getClassLoader());
    // Requested under the "members/" key so only field injection of BaseMugFragment is looked up,
    // not a way to construct it.
    supertype = (Binding<BaseMugFragment>)linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", AuthenticateFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go to the members set because every dependency is field-injected; getBindings stays
    // empty since the constructor takes no arguments.
    injectMembersBindings.add(mDeviceUtils);
    injectMembersBindings.add(mAuthFlowSupervisor);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mugService);
    injectMembersBindings.add(mAuthorizationDataStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AuthenticateFragment get() {
    AuthenticateFragment result = new AuthenticateFragment();
    // Construction uses the no-argument constructor, so all dependencies arrive afterwards through
    // field injection.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticateFragment object) {
    object.mDeviceUtils = mDeviceUtils.get();
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mugService = mugService.get();
    object.mAuthorizationDataStore = mAuthorizationDataStore.get();
    // Superclass fields are injected last, after the five fields this class declares.
    supertype.injectMembers(object);
  }

}
