package com.dorrodor.core.api.auth.impl;

import com.dorrodor.core.api.auth.AuthApi;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.utils.DeviceUtils;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code Binding}s for {@code AuthorizationServiceImpl}.
 *
 * @generated
 */
public final class AuthorizationServiceImpl$$InjectAdapter extends Binding<AuthorizationServiceImpl>
		implements Provider<AuthorizationServiceImpl> {
  private Binding<AuthApi> authApi;
  private Binding<AuthorizationDataStore> authorizationDataStore;
  private Binding<DeviceUtils> deviceUtils;
  private Binding<MugService> mugService;
  private Binding<MugStore> mugStore;
  private Binding<Bus> bus;

  public AuthorizationServiceImpl$$InjectAdapter() {
    super("com.dorrodor.core.api.auth.impl.AuthorizationServiceImpl", "members/com.dorrodor.core.api.auth.impl.AuthorizationServiceImpl", false, AuthorizationServiceImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    authApi = (Binding<AuthApi>) linker.requestBinding("com.dorrodor.core.api.auth.AuthApi", AuthorizationServiceImpl.class, AuthorizationServiceImpl$$InjectAdapter.class.getClassLoader());
    authorizationDataStore = (Binding<AuthorizationDataStore>) linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", AuthorizationServiceImpl.class, AuthorizationServiceImpl$$InjectAdapter.class.getClassLoader());
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", AuthorizationServiceImpl.class, AuthorizationServiceImpl$$InjectAdapter.class.getClassLoader());
    mugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", AuthorizationServiceImpl.class, AuthorizationServiceImpl$$InjectAdapter.class.getClassLoader());
    mugStore = (Binding<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", AuthorizationServiceImpl.class, AuthorizationServiceImpl$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AuthorizationServiceImpl.class, AuthorizationServiceImpl$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Used internally to collect dependencies of member injections for
   * the object graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authApi);
    getBindings.add(authorizationDataStore);
    getBindings.add(deviceUtils);
    getBindings.add(mugService);
    getBindings.add(mugStore);
    getBindings.add(bus);
  }

  /**
   * Used internally to get instances according to the dependency graph.
   */
  @Override
  public AuthorizationServiceImpl get() {
    return new AuthorizationServiceImpl(authApi.get(),
        authorizationDataStore.get(),
        deviceUtils.get(),
        mugService.get(),
        mugStore.get(),
        bus.get());
  }

}
