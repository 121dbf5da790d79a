/*
 * Supplies Dagger 1 with what it needs to create and fill a DeviceReconnectingFragment. The linker
 * first calls attach, which looks up one Binding per injected field plus one for the
 * BaseBusDialogFragment members. getDependencies then reports all of those bindings so the graph
 * can be checked and linked. After linking, get builds a fragment with its no-argument constructor
 * and hands it to injectMembers. injectMembers copies a value from each binding into the matching
 * field and then lets the supertype binding fill the parent's fields. Calling get or injectMembers
 * before attach would dereference null binding fields.
 */
package com.dorrodor.ui.mug;

import android.bluetooth.BluetoothManager;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.notifications.PopupQueue;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.dialog.BaseBusDialogFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.BleUtils;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * One object acts as both the provider (get) and the members injector (injectMembers), so it
 * serves building a new fragment and also filling a fragment the framework already created.
 */
public final class DeviceReconnectingFragment$$InjectAdapter extends Binding<DeviceReconnectingFragment> implements Provider<DeviceReconnectingFragment>, MembersInjector<DeviceReconnectingFragment> {
  /**
   * Each field holds the binding for the fragment field of the same name, and all of them stay
   * null until attach runs.
   */
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<SettingsStore> mSettingsStore;
  private Binding<MugStore> mMugStore;
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<UpdatesStore> mUpdatesStore;
  private Binding<AppUtils> mAppUtils;
  private Binding<ProfileService> mProfileService;
  private Binding<AuthFlowSupervisor> mAuthSupervisor;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<MugService> mMugService;
  private Binding<PresetService> mPresetService;
  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<BleUtils> mBleUtils;
  private Binding<PopupQueue> mPopupQueue;
  private Binding<AuthController> mAuthController;
  private Binding<ApplicationStateProvider> mApplicationStateProvider;
  private Binding<BluetoothManager> mBluetoothManager;
  /**
   * Binding that injects the fields declared by BaseBusDialogFragment; injectMembers applies it
   * last.
   */
  private Binding<BaseBusDialogFragment> supertype;

  /**
   * Passes the provide key (the class name), the members key (the same name prefixed with
   * members/), false for not a singleton, and the fragment class as the requiring object for error
   * reports. Because the binding is not a singleton, each get call returns a new fragment.
   */
  public DeviceReconnectingFragment$$InjectAdapter() {
    super("com.dorrodor.ui.mug.DeviceReconnectingFragment", "members/com.dorrodor.ui.mug.DeviceReconnectingFragment", false, DeviceReconnectingFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each lookup uses the fully qualified type name as its key and this adapter's class loader. A
    // key must match exactly how a module binds that type, so renaming or moving a dependency
    // class means updating its string here.
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mSettingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mMugStore = (Binding<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mAppUtils = (Binding<AppUtils>) linker.requestBinding("com.dorrodor.utils.AppUtils", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    // This lookup and the mAuthFlowSupervisor lookup ask for the same key, so both fragment fields
    // receive whatever that one binding supplies.
    mAuthSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mPresetService = (Binding<PresetService>) linker.requestBinding("com.dorrodor.core.preset.PresetService", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mBleUtils = (Binding<BleUtils>) linker.requestBinding("com.dorrodor.utils.BleUtils", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mPopupQueue = (Binding<PopupQueue>) linker.requestBinding("com.dorrodor.core.notifications.PopupQueue", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mApplicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    mBluetoothManager = (Binding<BluetoothManager>) linker.requestBinding("android.bluetooth.BluetoothManager", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader());
    // The supertype is requested by its members/ key, with the extra flags false and true, so it
    // resolves to a binding that only injects fields rather than one that constructs the parent.
    supertype = (Binding<BaseBusDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseBusDialogFragment", DeviceReconnectingFragment.class, DeviceReconnectingFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Every binding goes into injectMembersBindings and none into getBindings, since the fragment
   * takes no constructor parameters and every dependency arrives through field injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDeviceUtils);
    injectMembersBindings.add(mSettingsStore);
    injectMembersBindings.add(mMugStore);
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(mUpdatesStore);
    injectMembersBindings.add(mAppUtils);
    injectMembersBindings.add(mProfileService);
    injectMembersBindings.add(mAuthSupervisor);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mPresetService);
    injectMembersBindings.add(mAuthFlowSupervisor);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mBleUtils);
    injectMembersBindings.add(mPopupQueue);
    injectMembersBindings.add(mAuthController);
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(mBluetoothManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects right after construction, so a fragment obtained through this path never has unset
   * fields when it is returned.
   */
  @Override
  public DeviceReconnectingFragment get() {
    DeviceReconnectingFragment result = new DeviceReconnectingFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Fields are assigned in declaration order from each binding's get. If one get throws, the
   * method stops partway and the later fields, including the parent's, stay null.
   */
  @Override
  public void injectMembers(DeviceReconnectingFragment object) {
    object.mDeviceUtils = mDeviceUtils.get();
    object.mSettingsStore = mSettingsStore.get();
    object.mMugStore = mMugStore.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mUpdatesStore = mUpdatesStore.get();
    object.mAppUtils = mAppUtils.get();
    object.mProfileService = mProfileService.get();
    object.mAuthSupervisor = mAuthSupervisor.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mMugService = mMugService.get();
    object.mPresetService = mPresetService.get();
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mBleUtils = mBleUtils.get();
    object.mPopupQueue = mPopupQueue.get();
    object.mAuthController = mAuthController.get();
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    object.mBluetoothManager = mBluetoothManager.get();
    // Delegating to the supertype binding is what fills the fields declared in
    // BaseBusDialogFragment; without this call those fields would stay null.
    supertype.injectMembers(object);
  }
}
