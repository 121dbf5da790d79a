package com.dorrodor.ui.mug;

import android.support.v4.app.FragmentManager;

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
import dagger.internal.b_2;

import java.util.Set;

import javax.inject.Provider;

public final class MainDeviceActivity$$InjectAdapter extends b_2<MainDeviceActivity> implements MembersInjector<MainDeviceActivity>, Provider<MainDeviceActivity> {
  private b_2<AuthController> mAuthController;
  private b_2<UiOptionsStore> mUiOptionsStore;
  private b_2<AuthorizationService> mAuthorizationService;
  private b_2<FragmentManager> mFragmentManager;
  private b_2<SettingsStore> mSettingsStore;
  private b_2<MugService> mMugService;
  private b_2<MugStore> mMugStore;
  private b_2<MainFlowSupervisor> mMainFlowSupervisor;
  private b_2<UpdatesStore> mUpdatesStore;
  private b_2<AppUtils> mAppUtils;
  private b_2<ProfileService> mProfileService;
  private b_2<AuthFlowSupervisor> mAuthFlowSupervisor;
  private b_2<ApplicationStateProvider> mApplicationStateProvider;
  private b_2<BaseMugConnectionActivity> supertype;

  public MainDeviceActivity$$InjectAdapter() {
    // Both keys are built from the fully qualified class name; moving or renaming
    // MainDeviceActivity means updating both strings.
    super("com.dorrodor.ui.mug.MainDeviceActivity", "members/com.dorrodor.ui.mug.MainDeviceActivity", false, MainDeviceActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key string is the field type's full name; if a field's type changes in
    // MainDeviceActivity, its key here must change too.
    mAuthController = (b_2<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", MainDeviceActivity.class, getClass().getClassLoader());
    mUiOptionsStore = (b_2<UiOptionsStore>) linker.requestBinding("com.dorrodor.core.store.UiOptionsStore", MainDeviceActivity.class, getClass().getClassLoader());
    mAuthorizationService = (b_2<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", MainDeviceActivity.class, getClass().getClassLoader());
    mFragmentManager = (b_2<FragmentManager>) linker.requestBinding("android.support.v4.app.FragmentManager", MainDeviceActivity.class, getClass().getClassLoader());
    mSettingsStore = (b_2<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", MainDeviceActivity.class, getClass().getClassLoader());
    mMugService = (b_2<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", MainDeviceActivity.class, getClass().getClassLoader());
    mMugStore = (b_2<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", MainDeviceActivity.class, getClass().getClassLoader());
    mMainFlowSupervisor = (b_2<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", MainDeviceActivity.class, getClass().getClassLoader());
    mUpdatesStore = (b_2<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", MainDeviceActivity.class, getClass().getClassLoader());
    mAppUtils = (b_2<AppUtils>) linker.requestBinding("com.dorrodor.utils.AppUtils", MainDeviceActivity.class, getClass().getClassLoader());
    mProfileService = (b_2<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", MainDeviceActivity.class, getClass().getClassLoader());
    mAuthFlowSupervisor = (b_2<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", MainDeviceActivity.class, getClass().getClassLoader());
    mApplicationStateProvider = (b_2<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", MainDeviceActivity.class, getClass().getClassLoader());
    // The members/ key asks only for the base class's field injection, so
    // BaseMugConnectionActivity's own @Inject fields are filled as well.
    supertype = (b_2<BaseMugConnectionActivity>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugConnectionActivity", MainDeviceActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<b_2<?>> getBindings, Set<b_2<?>> injectMembersBindings) {
    // All fourteen bindings are listed as members-injection dependencies and getBindings stays
    // empty, because get() needs nothing to construct the activity.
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
    // Relies on the public no-argument constructor.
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
    // Base class fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}
