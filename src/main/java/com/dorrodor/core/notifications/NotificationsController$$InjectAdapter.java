/*
 * Dagger 1 binding that builds the singleton NotificationsController through its constructor. The
 * Linker first calls attach, which resolves one binding per constructor parameter by type key. It
 * then reads getDependencies to validate and link the graph, and finally calls get, which takes an
 * instance from each binding and passes them to the constructor. get works only after attach has
 * filled the fields.
 */
package com.dorrodor.core.notifications;

import android.app.Application;
import android.app.NotificationManager;

import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.api.update.impl.UpdatesService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.AtTempStore;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UpdatesStore;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts both as a Dagger Binding and as a javax.inject Provider, so the same get method serves the
 * graph and any code holding a Provider<NotificationsController>.
 */
public final class NotificationsController$$InjectAdapter extends Binding<NotificationsController> implements Provider<NotificationsController> {
  /**
   * One field per constructor parameter, thirteen in all; each stays null until attach runs.
   */
  private Binding<Application> context;
  private Binding<MugService> mugService;
  private Binding<Bus> bus;
  private Binding<ApplicationStateProvider> applicationStateProvider;
  private Binding<SettingsStore> settingsStore;
  private Binding<TempUnitStore> tempUnitStore;
  private Binding<BatteryStore> batteryStore;
  private Binding<AtTempStore> atTempStore;
  private Binding<UpdatesStore> updatesStore;
  private Binding<NotificationManager> notificationManager;
  private Binding<UpdatesService> updatesService;
  private Binding<AuthorizationDataStore> authorizationDataStore;
  private Binding<PopupQueue> popupQueue;

  public NotificationsController$$InjectAdapter() {
    // The arguments are the provide key (the class name), the members-injection key, and true to
    // mark the binding singleton so the Linker keeps one instance, which matches @Singleton on the
    // class. The last is the class as the requiring object.
    super("com.dorrodor.core.notifications.NotificationsController", "members/com.dorrodor.core.notifications.NotificationsController", true, NotificationsController.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the parameter's fully qualified type name. NotificationsController.class names
    // the requirer if the binding cannot be found, and this adapter's class loader is used to
    // locate the matching binding. The cast is unchecked, so each key must name the type its field
    // is declared with.
    context = (Binding<Application>) linker.requestBinding("android.app.Application", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    mugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    applicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    settingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    tempUnitStore = (Binding<TempUnitStore>) linker.requestBinding("com.dorrodor.core.store.TempUnitStore", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    batteryStore = (Binding<BatteryStore>) linker.requestBinding("com.dorrodor.core.store.BatteryStore", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    atTempStore = (Binding<AtTempStore>) linker.requestBinding("com.dorrodor.core.store.AtTempStore", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    updatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    notificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    updatesService = (Binding<UpdatesService>) linker.requestBinding("com.dorrodor.core.api.update.impl.UpdatesService", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    authorizationDataStore = (Binding<AuthorizationDataStore>) linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
    popupQueue = (Binding<PopupQueue>) linker.requestBinding("com.dorrodor.core.notifications.PopupQueue", NotificationsController.class, NotificationsController$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Every one of the thirteen bindings goes into getBindings because each is a constructor
   * argument; injectMembersBindings stays empty because nothing is injected into fields after
   * construction.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(mugService);
    getBindings.add(bus);
    getBindings.add(applicationStateProvider);
    getBindings.add(settingsStore);
    getBindings.add(tempUnitStore);
    getBindings.add(batteryStore);
    getBindings.add(atTempStore);
    getBindings.add(updatesStore);
    getBindings.add(notificationManager);
    getBindings.add(updatesService);
    getBindings.add(authorizationDataStore);
    getBindings.add(popupQueue);
  }

  @Override
  public NotificationsController get() {
    // Argument order must match NotificationsController's constructor parameter order. Each get()
    // follows the scope of its own binding, so a singleton dependency is shared rather than
    // rebuilt.
    return new NotificationsController(context.get(), mugService.get(), bus.get(), applicationStateProvider.get(), settingsStore.get(), tempUnitStore.get(), batteryStore.get(), atTempStore.get(), updatesStore.get(), notificationManager.get(), updatesService.get(), authorizationDataStore.get(), popupQueue.get());
  }

}
