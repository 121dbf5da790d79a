/*
 * Supplies MugConnectionService instances and fills all seventeen of its @Inject fields from a
 * Dagger object graph. The linker first calls attach, which looks up one binding per dependency by
 * its type-name key. getDependencies then reports each of those bindings as a member-injection
 * dependency. get builds a service and hands it to injectMembers, which reads each binding and
 * assigns the result to the matching field. attach must run before get or injectMembers, because
 * the binding fields stay null until it does.
 */
package com.dorrodor.core.mug;

import android.content.res.Resources;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.location.MugLocationProvider;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.statistics.AppStatistics.AppStatisticsService;
import com.dorrodor.core.statistics.StatisticsController;
import com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.utils.BleUtils;
import com.dorrodor.utils.DeviceUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link MugConnectionService}. This class
 * is particularly useful for initializing fields in the class. It does
 * not inject the constructor.
 *
 */
public final class MugConnectionService$$InjectAdapter extends Binding<MugConnectionService>
        implements Provider<MugConnectionService>, MembersInjector<MugConnectionService> {
  /**
   * One binding per injected field of MugConnectionService, each filled by attach. A dependency
   * added to the service needs a field here, a request in attach, an entry in getDependencies and
   * an assignment in injectMembers.
   */
  private Binding<StatisticsController> mStatisticsController;
  private Binding<MugService> mMugService;
  private Binding<PresetService> mPresetService;
  private Binding<Bus> mBus;
  private Binding<Resources> mResources;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<MugStore> mMugStore;
  private Binding<SettingsStore> mSettingsStore;
  private Binding<BatteryStore> mBatteryStore;
  private Binding<ApplicationStateProvider> mApplicationStateProvider;
  private Binding<BleUtils> bleUtils;
  private Binding<AppStatisticsApi> mApi;
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<AppStatisticsService> mAppStatisticsService;
  private Binding<PrivacyPolicyStore> mPrivacyPolicyStore;
  private Binding<NotificationStatisticsService> mNotificationStatisticsService;
  private Binding<MugLocationProvider> mMugLocationProvider;

  /**
   * Passes a provide key of the class name, a members key with the "members/" prefix, a false flag
   * so the binding is not marked singleton, and the class that requires the bindings.
   */
  public MugConnectionService$$InjectAdapter() {
    super("com.dorrodor.core.mug.MugConnectionService", "members/com.dorrodor.core.mug.MugConnectionService", false, MugConnectionService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must equal the fully qualified name of the field's type. Renaming or moving
    // a type without updating its key leaves the linker unable to resolve that binding. The
    // service class is passed as the requester, and this class's loader is used to find the types.
    mStatisticsController = (Binding<StatisticsController>) linker.requestBinding("com.dorrodor.core.statistics.StatisticsController", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mPresetService = (Binding<PresetService>) linker.requestBinding("com.dorrodor.core.preset.PresetService", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mMugStore = (Binding<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mSettingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mBatteryStore = (Binding<BatteryStore>) linker.requestBinding("com.dorrodor.core.store.BatteryStore", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mApplicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    bleUtils = (Binding<BleUtils>) linker.requestBinding("com.dorrodor.utils.BleUtils", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mApi = (Binding<AppStatisticsApi>) linker.requestBinding("com.dorrodor.core.api.statistics.AppStatisticsApi", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mAppStatisticsService = (Binding<AppStatisticsService>) linker.requestBinding("com.dorrodor.core.statistics.AppStatistics.AppStatisticsService", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mPrivacyPolicyStore = (Binding<PrivacyPolicyStore>) linker.requestBinding("com.dorrodor.core.store.PrivacyPolicyStore", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mNotificationStatisticsService = (Binding<NotificationStatisticsService>) linker.requestBinding("com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
    mMugLocationProvider = (Binding<MugLocationProvider>) linker.requestBinding("com.dorrodor.core.location.MugLocationProvider", MugConnectionService.class, MugConnectionService$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Used internally to obtain dependencies for dependent bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is added to injectMembersBindings and none to getBindings. The service is
    // built with its no-argument constructor, so all dependencies flow through fields rather than
    // the constructor.
    injectMembersBindings.add(mStatisticsController);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mPresetService);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mResources);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mMugStore);
    injectMembersBindings.add(mSettingsStore);
    injectMembersBindings.add(mBatteryStore);
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(bleUtils);
    injectMembersBindings.add(mApi);
    injectMembersBindings.add(mDeviceUtils);
    injectMembersBindings.add(mAppStatisticsService);
    injectMembersBindings.add(mPrivacyPolicyStore);
    injectMembersBindings.add(mNotificationStatisticsService);
    injectMembersBindings.add(mMugLocationProvider);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MugConnectionService>}.
   */
  @Override
  public MugConnectionService get() {
    // Every call builds a new service and fills its fields. Nothing here caches the instance.
    MugConnectionService result = new MugConnectionService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<MugConnectionService>}.
   */
  @Override
  public void injectMembers(MugConnectionService object) {
    // These assignments only compile because the service declares its @Inject fields without an
    // access modifier and this class shares its package. Making a field private would break the
    // assignment. Each get() call asks the binding for its current instance.
    object.mStatisticsController = mStatisticsController.get();
    object.mMugService = mMugService.get();
    object.mPresetService = mPresetService.get();
    object.mBus = mBus.get();
    object.mResources = mResources.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mMugStore = mMugStore.get();
    object.mSettingsStore = mSettingsStore.get();
    object.mBatteryStore = mBatteryStore.get();
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    object.bleUtils = bleUtils.get();
    object.mApi = mApi.get();
    object.mDeviceUtils = mDeviceUtils.get();
    object.mAppStatisticsService = mAppStatisticsService.get();
    object.mPrivacyPolicyStore = mPrivacyPolicyStore.get();
    object.mNotificationStatisticsService = mNotificationStatisticsService.get();
    object.mMugLocationProvider = mMugLocationProvider.get();
  }
}
