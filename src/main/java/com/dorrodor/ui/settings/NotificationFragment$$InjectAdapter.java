/*
 * Supplies NotificationFragment instances and fills their injected fields for Dagger's
 * linker-based object graph. The constructor registers both the provider key and the "members/"
 * key; attach then resolves one binding per injected field plus the BaseMugFragment members
 * binding. getDependencies reports all of these for graph validation, and injectMembers copies
 * each resolved instance into the matching fragment field. attach must run before get or
 * injectMembers, because both dereference the Binding fields that attach sets and would fail while
 * they are still null.
 */
package com.dorrodor.ui.settings;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.store.AtTempSettingsStore;
import com.dorrodor.core.store.FirmwareUpdateSettingsStore;
import com.dorrodor.core.store.LowBatterySettingsStore;
import com.dorrodor.core.store.MarketingSettingsStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NotificationFragment$$InjectAdapter extends Binding<NotificationFragment> implements Provider<NotificationFragment>, MembersInjector<NotificationFragment> {
  /**
   * One binding per injected field of NotificationFragment, each null until attach assigns it.
   */
  private Binding<AuthController> mAuthController;
  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<SettingsStore> mSettingsStore;
  private Binding<LowBatterySettingsStore> mLowBatterySettingsStore;
  private Binding<FirmwareUpdateSettingsStore> mFirmwareUpdateSettingsStore;
  private Binding<AtTempSettingsStore> mAtTempSettingsStore;
  private Binding<MarketingSettingsStore> mMarketingSettingsStore;
  /**
   * Members binding for BaseMugFragment, used to fill the superclass's own injected fields.
   */
  private Binding<BaseMugFragment> supertype;

  public NotificationFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, false so that no instance is cached, and
    // the class recorded as requiring this binding.
    super("com.dorrodor.ui.settings.NotificationFragment", "members/com.dorrodor.ui.settings.NotificationFragment", false, NotificationFragment.class);
  }

  @Override public void attach(Linker linker) {
    mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", NotificationFragment.class, getClass().getClassLoader());
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", NotificationFragment.class, getClass().getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", NotificationFragment.class, getClass().getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", NotificationFragment.class, getClass().getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", NotificationFragment.class, getClass().getClassLoader());
    mSettingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", NotificationFragment.class, getClass().getClassLoader());
    mLowBatterySettingsStore = (Binding<LowBatterySettingsStore>) linker.requestBinding("com.dorrodor.core.store.LowBatterySettingsStore", NotificationFragment.class, getClass().getClassLoader());
    mFirmwareUpdateSettingsStore = (Binding<FirmwareUpdateSettingsStore>) linker.requestBinding("com.dorrodor.core.store.FirmwareUpdateSettingsStore", NotificationFragment.class, getClass().getClassLoader());
    mAtTempSettingsStore = (Binding<AtTempSettingsStore>) linker.requestBinding("com.dorrodor.core.store.AtTempSettingsStore", NotificationFragment.class, getClass().getClassLoader());
    mMarketingSettingsStore = (Binding<MarketingSettingsStore>) linker.requestBinding("com.dorrodor.core.store.MarketingSettingsStore", NotificationFragment.class, getClass().getClassLoader());
    // Requested by its "members/" key with the extra flags false and true, so the superclass is
    // not required to declare injectable members of its own.
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", NotificationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Nothing goes into getBindings because the fragment is built with its no-argument constructor;
   * every binding is a members-injection dependency.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAuthController);
    injectMembersBindings.add(mAuthFlowSupervisor);
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mSettingsStore);
    injectMembersBindings.add(mLowBatterySettingsStore);
    injectMembersBindings.add(mFirmwareUpdateSettingsStore);
    injectMembersBindings.add(mAtTempSettingsStore);
    injectMembersBindings.add(mMarketingSettingsStore);
    injectMembersBindings.add(supertype);
  }

  @Override public NotificationFragment get() {
    // Because the binding is not a singleton, each get call returns a new fragment with freshly
    // injected fields.
    NotificationFragment result = new NotificationFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(NotificationFragment object) {
    object.mAuthController = mAuthController.get();
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mSettingsStore = mSettingsStore.get();
    object.mLowBatterySettingsStore = mLowBatterySettingsStore.get();
    object.mFirmwareUpdateSettingsStore = mFirmwareUpdateSettingsStore.get();
    object.mAtTempSettingsStore = mAtTempSettingsStore.get();
    object.mMarketingSettingsStore = mMarketingSettingsStore.get();
    // The superclass fields are filled last, after all of this class's fields have been assigned.
    supertype.injectMembers(object);
  }
}
