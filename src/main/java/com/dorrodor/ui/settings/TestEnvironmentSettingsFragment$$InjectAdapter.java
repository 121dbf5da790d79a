/*
 * Supplies TestEnvironmentSettingsFragment instances to the Dagger object graph and fills their
 * injected fields. The linker first calls attach, which resolves one binding per injected field
 * plus a members binding for BaseMugFragment. getDependencies then reports all of these bindings
 * to the graph. get builds a new fragment on each call and passes it to injectMembers, which
 * copies each binding's value into the matching field and then hands the object to the base class
 * injector. attach must run before get or injectMembers, because the binding fields stay null
 * until then.
 */
package com.dorrodor.ui.settings;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.notifications.NotificationsController;
import com.dorrodor.core.store.AtTempStore;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves as provider, members injector and graph binding at once, so the same object can either
 * create a fragment or inject one that the framework has already created.
 */
public final class TestEnvironmentSettingsFragment$$InjectAdapter extends Binding<TestEnvironmentSettingsFragment> implements Provider<TestEnvironmentSettingsFragment>, MembersInjector<TestEnvironmentSettingsFragment> {
  /**
   * Holds one binding per injected fragment field. attach fills each one and injectMembers reads
   * it, in the same order as the field list here.
   */
  private Binding<AuthController> mAuthController;
  private Binding<ProfileService> mProfileService;
  private Binding<UpdatesStore> mUpdatesStore;
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<PresetStore> mPresetStore;
  private Binding<BatteryStore> mBatteryStore;
  private Binding<AtTempStore> mAtTempStore;
  private Binding<SettingsStore> mSettingsStore;
  private Binding<NotificationsController> mNotificationsController;
  private Binding<MugConnectionService> mMugConnectionService;
  private Binding<FragmentManager> mFragmentManager;
  /**
   * A members-only binding for BaseMugFragment, used to inject the fields the fragment inherits
   * rather than to create a base instance.
   */
  private Binding<BaseMugFragment> supertype;

  public TestEnvironmentSettingsFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix. The
    // false flag marks the binding as not a singleton, which matches get returning a fresh
    // fragment on every call.
    super("com.dorrodor.ui.settings.TestEnvironmentSettingsFragment", "members/com.dorrodor.ui.settings.TestEnvironmentSettingsFragment", false, TestEnvironmentSettingsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup is keyed by the dependency's fully qualified class name, names the fragment as
    // the requester and uses this adapter's class loader. The key string must match the key under
    // which the graph provides that type.
    mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mPresetStore = (Binding<PresetStore>) linker.requestBinding("com.dorrodor.core.store.PresetStore", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mBatteryStore = (Binding<BatteryStore>) linker.requestBinding("com.dorrodor.core.store.BatteryStore", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mAtTempStore = (Binding<AtTempStore>) linker.requestBinding("com.dorrodor.core.store.AtTempStore", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mSettingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mNotificationsController = (Binding<NotificationsController>) linker.requestBinding("com.dorrodor.core.notifications.NotificationsController", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mMugConnectionService = (Binding<MugConnectionService>) linker.requestBinding("com.dorrodor.core.mug.MugConnectionService", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader());
    // The supertype is requested by its members/ key with two extra flags, so it yields an
    // injector for BaseMugFragment's fields rather than a way to construct one.
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", TestEnvironmentSettingsFragment.class, TestEnvironmentSettingsFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because the
    // fragment is built with its no-argument constructor and takes no constructor dependencies.
    injectMembersBindings.add(mAuthController);
    injectMembersBindings.add(mProfileService);
    injectMembersBindings.add(mUpdatesStore);
    injectMembersBindings.add(mDeviceUtils);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mPresetStore);
    injectMembersBindings.add(mBatteryStore);
    injectMembersBindings.add(mAtTempStore);
    injectMembersBindings.add(mSettingsStore);
    injectMembersBindings.add(mNotificationsController);
    injectMembersBindings.add(mMugConnectionService);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TestEnvironmentSettingsFragment get() {
    // No dependency is available on the new object until injectMembers below returns.
    TestEnvironmentSettingsFragment result = new TestEnvironmentSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TestEnvironmentSettingsFragment object) {
    // Fields are assigned directly, which works because they are package-private or protected and
    // this adapter is in the same package. Renaming a field or making it private breaks these
    // lines at compile time.
    object.mAuthController = mAuthController.get();
    object.mProfileService = mProfileService.get();
    object.mUpdatesStore = mUpdatesStore.get();
    object.mDeviceUtils = mDeviceUtils.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mPresetStore = mPresetStore.get();
    object.mBatteryStore = mBatteryStore.get();
    object.mAtTempStore = mAtTempStore.get();
    object.mSettingsStore = mSettingsStore.get();
    object.mNotificationsController = mNotificationsController.get();
    object.mMugConnectionService = mMugConnectionService.get();
    object.mFragmentManager = mFragmentManager.get();
    // Base class injection runs last, after the subclass fields are set. Without it, every field
    // declared in BaseMugFragment would stay unset.
    supertype.injectMembers(object);
  }

}
