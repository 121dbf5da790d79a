/*
 * Dagger binding that builds AppUtils. attach asks the Linker for the Context and PackageManager
 * bindings, getDependencies reports both so the graph can check and link them, and get builds a
 * new AppUtils from their current values. get relies on attach having filled both binding fields
 * first.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AppUtils$$InjectAdapter extends Binding<AppUtils> implements Provider<AppUtils> {
  private Binding<Context> context;
  private Binding<PackageManager> packageManager;

  public AppUtils$$InjectAdapter() {
    // Registers the provider and members keys for AppUtils; the false argument marks the binding
    // as not a singleton.
    super("com.dorrodor.utils.AppUtils", "members/com.dorrodor.utils.AppUtils", false, AppUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AppUtils.class, AppUtils$$InjectAdapter.class.getClassLoader());
    packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", AppUtils.class, AppUtils$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(packageManager);
  }

  @Override
  public AppUtils get() {
    return new AppUtils(context.get(), packageManager.get());
  }

}
