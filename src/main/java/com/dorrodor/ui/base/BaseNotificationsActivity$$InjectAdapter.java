/*
 * Fills the injected fields of a BaseNotificationsActivity after Android has created it. attach
 * resolves bindings for NotificationsController and FragmentManager by their class-name keys, plus
 * a members binding for BaseMugConnectionActivity. getDependencies lists all three so the graph
 * links them first. injectMembers sets this class's two fields, then passes the activity to the
 * superclass binding, which continues to BaseBleActivity. Calling injectMembers before attach
 * fails, because the bindings are still null.
 */
package com.dorrodor.ui.base;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.notifications.NotificationsController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseNotificationsActivity}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseNotificationsActivity$$InjectAdapter extends Binding<BaseNotificationsActivity> implements MembersInjector<BaseNotificationsActivity> {
  private Binding<NotificationsController> mNotificationsController;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<BaseMugConnectionActivity> supertype;

  public BaseNotificationsActivity$$InjectAdapter() {
    // A null provide key means the graph never builds this activity itself; only the members key
    // is bound.
    super(null, "members/com.dorrodor.ui.base.BaseNotificationsActivity", NOT_SINGLETON, BaseNotificationsActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mNotificationsController = (Binding<NotificationsController>) linker.requestBinding("com.dorrodor.core.notifications.NotificationsController", BaseNotificationsActivity.class, getClass().getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", BaseNotificationsActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseMugConnectionActivity>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugConnectionActivity", BaseNotificationsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mNotificationsController);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseNotificationsActivity object) {
    // Each get() asks the field's binding for its value, so whether activities share one
    // controller depends on how that binding is scoped.
    object.mNotificationsController = mNotificationsController.get();
    object.mFragmentManager = mFragmentManager.get();
    supertype.injectMembers(object);
  }
}
