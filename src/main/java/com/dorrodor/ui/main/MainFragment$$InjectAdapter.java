/*
 * Connects MainFragment to the dependency graph. attach looks up one binding for each of the
 * sixteen injected fields, using the field type's key, plus a members-only binding for
 * BaseMugFragment. getDependencies reports all of them as member dependencies and none as
 * constructor dependencies, because the fragment is built with a no-argument constructor. get
 * creates the fragment, and injectMembers fills the sixteen fields before handing the same object
 * to the superclass injector. attach must run before get or injectMembers, since until then every
 * Binding field is null.
 */
package com.dorrodor.ui.main;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.mug.MugAnimations;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.statistics.AppStatistics.AppStatisticsService;
import com.dorrodor.core.store.LoginStatusStore;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempLockSettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MainFragment}, with
 * injections of the constructor, and all fields
 * and methods.
 *
 * Do not modify.
 */
public final class MainFragment$$InjectAdapter
    extends Binding<MainFragment>
    implements Provider<MainFragment>, MembersInjector<MainFragment> {

  /**
   * Each of these fields holds the linker's binding for one MainFragment field of the same name.
   * injectMembers reads them by calling get, and they stay null until attach has run.
   */
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<MugAnimations> mMugAnimations;
  private Binding<SettingsStore> mSettingsStore;
  private Binding<UiOptionsStore> mUiOptionsStore;
  private Binding<AppUtils> mAppUtils;
  private Binding<PresetService> mPresetService;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<AppStatisticsService> mAppStatisticsService;
  private Binding<ApplicationStateProvider> mApplicationStateProvider;
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<PrivacyPolicyStore> mPrivacyPolicyStore;
  private Binding<ProfileService> mProfileService;
  private Binding<LoginStatusStore> mLoginStatusStore;
  private Binding<UpdatesStore> mUpdatesStore;
  private Binding<TempUnitStore> mTempUnitStore;
  private Binding<TempLockSettingsStore> mTempLockSettingsStore;
  /**
   * This is a members-only binding for the superclass. It lets BaseMugFragment's injected fields
   * be filled on this object without building a separate BaseMugFragment.
   */
  private Binding<BaseMugFragment> supertype;

  /**
   * The arguments are the provide key, the members key with its members/ prefix, false, and the
   * class. In Dagger's Binding the false marks this binding as not singleton, so each get() yields
   * a new MainFragment.
   */
  public MainFragment$$InjectAdapter() {
    super(
        "com.dorrodor.ui.main.MainFragment",
        "members/com.dorrodor.ui.main.MainFragment",
        false,
        MainFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified class name of the field's type. A key that names a type with
    // no binding in the graph makes linking fail.
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>)
        linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mMugAnimations = (Binding<MugAnimations>)
        linker.requestBinding("com.dorrodor.core.mug.MugAnimations", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mSettingsStore = (Binding<SettingsStore>)
        linker.requestBinding("com.dorrodor.core.store.SettingsStore", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mUiOptionsStore = (Binding<UiOptionsStore>)
        linker.requestBinding("com.dorrodor.core.store.UiOptionsStore", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mAppUtils = (Binding<AppUtils>)
        linker.requestBinding("com.dorrodor.utils.AppUtils", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mPresetService = (Binding<PresetService>)
        linker.requestBinding("com.dorrodor.core.preset.PresetService", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>)
        linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService",
        MainFragment.class, MainFragment$$InjectAdapter.class.getClassLoader());
    // The nested AppStatisticsService is keyed with a dot between the outer and inner class names,
    // not with a $.
    mAppStatisticsService = (Binding<AppStatisticsService>)
        linker.requestBinding("com.dorrodor.core.statistics.AppStatistics.AppStatisticsService",
        MainFragment.class, MainFragment$$InjectAdapter.class.getClassLoader());
    mApplicationStateProvider = (Binding<ApplicationStateProvider>)
        linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider",
        MainFragment.class, MainFragment$$InjectAdapter.class.getClassLoader());
    mDeviceUtils = (Binding<DeviceUtils>)
        linker.requestBinding("com.dorrodor.utils.DeviceUtils", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mPrivacyPolicyStore = (Binding<PrivacyPolicyStore>)
        linker.requestBinding("com.dorrodor.core.store.PrivacyPolicyStore", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mProfileService = (Binding<ProfileService>)
        linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mLoginStatusStore = (Binding<LoginStatusStore>)
        linker.requestBinding("com.dorrodor.core.store.LoginStatusStore", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mUpdatesStore = (Binding<UpdatesStore>)
        linker.requestBinding("com.dorrodor.core.store.UpdatesStore", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mTempUnitStore = (Binding<TempUnitStore>)
        linker.requestBinding("com.dorrodor.core.store.TempUnitStore", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    mTempLockSettingsStore = (Binding<TempLockSettingsStore>)
        linker.requestBinding("com.dorrodor.core.store.TempLockSettingsStore", MainFragment.class,
        MainFragment$$InjectAdapter.class.getClassLoader());
    // The members/ prefix asks only for member injection of the superclass. The false
    // (mustHaveInjections) lets this succeed even if BaseMugFragment declares no injected members.
    // The final true flags the request as a library binding.
    supertype = (Binding<BaseMugFragment>)
        linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment",
        MainFragment.class, MainFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for an injectable
   * constructor, fields and methods at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings, because building the fragment needs no dependencies. All
    // seventeen bindings, supertype included, count as member dependencies.
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(mMugAnimations);
    injectMembersBindings.add(mSettingsStore);
    injectMembersBindings.add(mUiOptionsStore);
    injectMembersBindings.add(mAppUtils);
    injectMembersBindings.add(mPresetService);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mAppStatisticsService);
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(mDeviceUtils);
    injectMembersBindings.add(mPrivacyPolicyStore);
    injectMembersBindings.add(mProfileService);
    injectMembersBindings.add(mLoginStatusStore);
    injectMembersBindings.add(mUpdatesStore);
    injectMembersBindings.add(mTempUnitStore);
    injectMembersBindings.add(mTempLockSettingsStore);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MainFragment>}.
   */
  @Override
  public MainFragment get() {
    // Fields are filled only after construction, so they are still null inside MainFragment's
    // constructor.
    MainFragment result = new MainFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<MainFragment>}.
   */
  @Override
  public void injectMembers(MainFragment object) {
    // The sixteen assignments run in declaration order, one get() per binding. Whether each value
    // is shared or new depends on how its type is bound, not on this adapter.
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mMugAnimations = mMugAnimations.get();
    object.mSettingsStore = mSettingsStore.get();
    object.mUiOptionsStore = mUiOptionsStore.get();
    object.mAppUtils = mAppUtils.get();
    object.mPresetService = mPresetService.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mAppStatisticsService = mAppStatisticsService.get();
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    object.mDeviceUtils = mDeviceUtils.get();
    object.mPrivacyPolicyStore = mPrivacyPolicyStore.get();
    object.mProfileService = mProfileService.get();
    object.mLoginStatusStore = mLoginStatusStore.get();
    object.mUpdatesStore = mUpdatesStore.get();
    object.mTempUnitStore = mTempUnitStore.get();
    object.mTempLockSettingsStore = mTempLockSettingsStore.get();
    // This runs after the sixteen assignments, so the superclass injector acts on an object whose
    // subclass fields are already set.
    supertype.injectMembers(object);
  }

}
