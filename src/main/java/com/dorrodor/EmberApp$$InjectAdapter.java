/*
 * Lets the Dagger object graph build and inject the application. attach looks up bindings for the
 * two injected fields by their type keys, and getDependencies reports them as member-injection
 * dependencies. injectMembers then copies their provided values into the fields. attach must run
 * before get or injectMembers, because both binding fields stay null until then.
 */
package com.dorrodor;

import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.notifications.NotificationsController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EmberApp$$InjectAdapter extends Binding<EmberApp>
    implements Provider<EmberApp>, MembersInjector<EmberApp> {
  private Binding<ApplicationStateProvider> mApplicationStateProvider;
  private Binding<NotificationsController> mNotificationsController;

  public EmberApp$$InjectAdapter() {
    // Registers both a provide key and a members key for the class; false marks the binding as not
    // singleton-scoped.
    super("com.dorrodor.EmberApp", "members/com.dorrodor.EmberApp", false, EmberApp.class);
  }

  @Override public void attach(Linker linker) {
    mApplicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", EmberApp.class, getClass().getClassLoader());
    mNotificationsController = (Binding<NotificationsController>) linker.requestBinding("com.dorrodor.core.notifications.NotificationsController", EmberApp.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(mNotificationsController);
  }

  @Override public EmberApp get() {
    EmberApp result = new EmberApp();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EmberApp object) {
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    object.mNotificationsController = mNotificationsController.get();
  }
}
