/*
 * Dagger binding that builds AuthController in two stages: get calls the seven-argument
 * constructor with the parameter_ bindings, then injectMembers fills the three @Inject fields from
 * the field_ bindings. attach resolves all ten bindings through the linker by class-name key and
 * must run first, since every binding field is null before it. getDependencies lists the
 * constructor bindings as get dependencies and the field bindings as member-injection
 * dependencies.
 */
package com.dorrodor.ui.auth;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.notifications.NotificationsController;
import com.dorrodor.core.store.AtTempStore;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthController$$InjectAdapter extends Binding<AuthController> implements Provider<AuthController>, MembersInjector<AuthController> {
  /**
   * Bindings for the constructor arguments, read in constructor parameter order in get.
   */
  private Binding<AuthorizationService> parameter_authorizationService;
  private Binding<NotificationsController> parameter_notificationsController;
  private Binding<PresetStore> parameter_presetStore;
  private Binding<UpdatesStore> parameter_updatesStore;
  private Binding<BatteryStore> parameter_batteryStore;
  private Binding<AtTempStore> parameter_atTempStore;
  private Binding<SettingsStore> parameter_settingsStore;
  private Binding<FragmentManager> field_mFragmentManager;
  private Binding<ProfileService> field_mProfileService;
  private Binding<AuthorizationDataStore> field_mAuthorizationDataStore;

  public AuthController$$InjectAdapter() {
    // false leaves the binding unscoped, and get always builds a new AuthController.
    super("com.dorrodor.ui.auth.AuthController", "members/com.dorrodor.ui.auth.AuthController", false, AuthController.class);
  }

  /**
   * Each key is the fully qualified class name; AuthController.class is passed as the requester,
   * and the adapter's class loader is passed for finding those types.
   */
  @Override public void attach(Linker linker) {
    parameter_authorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    parameter_notificationsController = (Binding<NotificationsController>) linker.requestBinding("com.dorrodor.core.notifications.NotificationsController", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    parameter_presetStore = (Binding<PresetStore>) linker.requestBinding("com.dorrodor.core.store.PresetStore", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    parameter_updatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    parameter_batteryStore = (Binding<BatteryStore>) linker.requestBinding("com.dorrodor.core.store.BatteryStore", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    parameter_atTempStore = (Binding<AtTempStore>) linker.requestBinding("com.dorrodor.core.store.AtTempStore", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    parameter_settingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    field_mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    field_mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
    field_mAuthorizationDataStore = (Binding<AuthorizationDataStore>) linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", AuthController.class, AuthController$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Constructor bindings go into getBindings and field bindings into injectMembersBindings,
   * matching how get and injectMembers use them.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_authorizationService);
    getBindings.add(parameter_notificationsController);
    getBindings.add(parameter_presetStore);
    getBindings.add(parameter_updatesStore);
    getBindings.add(parameter_batteryStore);
    getBindings.add(parameter_atTempStore);
    getBindings.add(parameter_settingsStore);
    injectMembersBindings.add(field_mFragmentManager);
    injectMembersBindings.add(field_mProfileService);
    injectMembersBindings.add(field_mAuthorizationDataStore);
  }

  @Override public AuthController get() {
    // Each dependency is fetched through its binding on every call, so whether an instance is
    // shared depends on that binding's own scope.
    AuthController result = new AuthController(parameter_authorizationService.get(), parameter_notificationsController.get(), parameter_presetStore.get(), parameter_updatesStore.get(), parameter_batteryStore.get(), parameter_atTempStore.get(), parameter_settingsStore.get());
    // Fields are set only after the constructor returns, so the constructor cannot use
    // mFragmentManager, mProfileService or mAuthorizationDataStore.
    injectMembers(result);
    return result;
  }

  /**
   * No superclass binding is invoked, unlike the AuthFlowSupervisor adapter, since AuthController
   * extends only Object.
   */
  @Override public void injectMembers(AuthController object) {
    object.mFragmentManager = field_mFragmentManager.get();
    object.mProfileService = field_mProfileService.get();
    object.mAuthorizationDataStore = field_mAuthorizationDataStore.get();
  }
}
