/*
 * Dagger binding that constructs DeviceUtils. attach looks up the Context and ConnectivityManager
 * bindings through the Linker, getDependencies reports both as constructor dependencies with no
 * member injections, and get passes their values to a new DeviceUtils on every call. get is valid
 * only after attach has filled the two binding fields.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceUtils$$InjectAdapter extends Binding<DeviceUtils> implements Provider<DeviceUtils> {
  private Binding<Context> context;
  private Binding<ConnectivityManager> connectivityManager;

  public DeviceUtils$$InjectAdapter() {
    super("com.dorrodor.utils.DeviceUtils", "members/com.dorrodor.utils.DeviceUtils", false, DeviceUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DeviceUtils.class, DeviceUtils$$InjectAdapter.class.getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", DeviceUtils.class, DeviceUtils$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(connectivityManager);
  }

  @Override
  public DeviceUtils get() {
    return new DeviceUtils(context.get(), connectivityManager.get());
  }

}
