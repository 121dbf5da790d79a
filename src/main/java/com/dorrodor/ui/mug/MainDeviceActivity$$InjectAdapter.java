/*
 * Dagger adapter that creates MainDeviceActivity and fills its thirteen @Inject fields, plus those
 * of BaseMugConnectionActivity. The linker first calls attach, which looks up one Binding per
 * field by its key string. getDependencies then reports those bindings so the graph can be
 * checked, and get and injectMembers read values out of them. The Binding fields are shared state
 * set in attach, so attach must run before get or injectMembers, which would otherwise dereference
 * null.
 */
package com.dorrodor.ui.mug;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.AppUtils;

import dagger.MembersInjector;
import dagger.internal.Linker;
import dagger.internal.Binding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acting as Binding, MembersInjector and Provider lets the same object both build a new activity
 * and inject into an existing one.
 */
public final class MainDeviceActivity$$InjectAdapter extends Binding<MainDeviceActivity> implements MembersInjector<MainDeviceActivity>, Provider<MainDeviceActivity> {
  private Binding<AuthController> mAuthController;
  private Binding<UiOptionsStore> mUiOptionsStore;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<SettingsStore> mSettingsStore;
  private Binding<MugService> mMugService;
  private Binding<MugStore> mMugStore;
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<UpdatesStore> mUpdatesStore;
  private Binding<AppUtils> mAppUtils;
  private Binding<ProfileService> mProfileService;
  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
  private Binding<ApplicationStateProvider> mApplicationStateProvider;
  /**
   * Binding for the base class's own injected members, applied after this class's fields.
   */
  private Binding<BaseMugConnectionActivity> supertype;

  public MainDeviceActivity$$InjectAdapter() {
    // The first key is used to provide a MainDeviceActivity, and the second, with the members/
    // prefix, to inject into one. false marks the binding as not a singleton.
    super("com.dorrodor.ui.mug.MainDeviceActivity", "members/com.dorrodor.ui.mug.MainDeviceActivity", false, MainDeviceActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field it fills, so renaming or moving a
    // dependency type means changing its string here. MainDeviceActivity.class names the
    // requester, and this adapter's class loader loads the matching binding.
    mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", MainDeviceActivity.class, getClass().getClassLoader());
    mUiOptionsStore = (Binding<UiOptionsStore>) linker.requestBinding("com.dorrodor.core.store.UiOptionsStore", MainDeviceActivity.class, getClass().getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", MainDeviceActivity.class, getClass().getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", MainDeviceActivity.class, getClass().getClassLoader());
    mSettingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", MainDeviceActivity.class, getClass().getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", MainDeviceActivity.class, getClass().getClassLoader());
    mMugStore = (Binding<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", MainDeviceActivity.class, getClass().getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", MainDeviceActivity.class, getClass().getClassLoader());
    mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", MainDeviceActivity.class, getClass().getClassLoader());
    mAppUtils = (Binding<AppUtils>) linker.requestBinding("com.dorrodor.utils.AppUtils", MainDeviceActivity.class, getClass().getClassLoader());
    mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", MainDeviceActivity.class, getClass().getClassLoader());
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", MainDeviceActivity.class, getClass().getClassLoader());
    mApplicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", MainDeviceActivity.class, getClass().getClassLoader());
    // The members/ prefix asks for the base class's member-injection binding rather than a way to
    // construct it.
    supertype = (Binding<BaseMugConnectionActivity>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugConnectionActivity", MainDeviceActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because this
    // adapter only assigns fields and its construction takes no arguments.
    injectMembersBindings.add(mAuthController);
    injectMembersBindings.add(mUiOptionsStore);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mSettingsStore);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mMugStore);
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(mUpdatesStore);
    injectMembersBindings.add(mAppUtils);
    injectMembersBindings.add(mProfileService);
    injectMembersBindings.add(mAuthFlowSupervisor);
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainDeviceActivity get() {
    // Construction uses the no-argument constructor, so MainDeviceActivity must keep one; its
    // fields are then filled exactly as for an existing instance.
    MainDeviceActivity result = new MainDeviceActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainDeviceActivity object) {
    // These assignments reach package-private fields, so this adapter must stay in
    // com.dorrodor.ui.mug and the fields must not become private.
    object.mAuthController = mAuthController.get();
    object.mUiOptionsStore = mUiOptionsStore.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mSettingsStore = mSettingsStore.get();
    object.mMugService = mMugService.get();
    object.mMugStore = mMugStore.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mUpdatesStore = mUpdatesStore.get();
    object.mAppUtils = mAppUtils.get();
    object.mProfileService = mProfileService.get();
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    // Runs after the subclass fields are set, so base-class fields are assigned last.
    supertype.injectMembers(object);
  }
}
