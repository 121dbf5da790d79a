/*
 * Dagger binding that builds PopupQueue objects and fills their two injected fields. attach asks
 * the Linker for the ApplicationStateProvider and UpdatesStore bindings by key, and
 * getDependencies reports both as members-injection dependencies. get calls the no-argument
 * constructor, then injectMembers copies each binding's value into the package-visible fields.
 * attach must run before get or injectMembers, or the binding fields are still null.
 */
package com.dorrodor.core.notifications;

import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.store.UpdatesStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * DI adapter.
 *
 */
public final class PopupQueue$$InjectAdapter extends Binding<PopupQueue> implements Provider<PopupQueue>, MembersInjector<PopupQueue> {
  private Binding<ApplicationStateProvider> mApplicationStateProvider;
  private Binding<UpdatesStore> mUpdatesStore;

  public PopupQueue$$InjectAdapter() {
    // The true flag marks this binding as a singleton, which matches the @Singleton annotation on
    // PopupQueue.
    super("com.dorrodor.core.notifications.PopupQueue", "members/com.dorrodor.core.notifications.PopupQueue", true, PopupQueue.class);
  }

  @Override public void attach(Linker linker) {
    mApplicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", PopupQueue.class, PopupQueue$$InjectAdapter.class.getClassLoader());
    mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", PopupQueue.class, PopupQueue$$InjectAdapter.class.getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(mUpdatesStore);
  }

  @Override public PopupQueue get() {
    PopupQueue result = new PopupQueue();
    // Construction and field injection are separate steps, so the object briefly has null
    // collaborators until injectMembers returns.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PopupQueue object) {
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    object.mUpdatesStore = mUpdatesStore.get();
  }
}
