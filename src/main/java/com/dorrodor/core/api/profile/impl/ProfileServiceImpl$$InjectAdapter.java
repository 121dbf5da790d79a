/*
 * Dagger binding that builds ProfileServiceImpl for the object graph. attach must run first: it
 * asks the Linker for bindings of the three constructor parameters and of the injected
 * AuthorizationService field, looking each one up by its class-name key. get then calls the
 * constructor with the parameter bindings' values and fills the field through injectMembers. Every
 * get call therefore returns a new, fully injected instance.
 */
package com.dorrodor.core.api.profile.impl;

import android.content.Context;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileApi;
import com.dorrodor.core.store.AuthorizationDataStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ProfileServiceImpl >} that creates {@code ProfileServiceImpl}
 * instances through its constructor and injects its annotated fields.
 */
public final class ProfileServiceImpl$$InjectAdapter extends Binding<ProfileServiceImpl > implements Provider<ProfileServiceImpl >, MembersInjector<ProfileServiceImpl > {
  private Binding<Context> parameter_context;
  private Binding<ProfileApi> parameter_profileApi;
  private Binding<AuthorizationDataStore> parameter_authorizationDataStore;
  private Binding<AuthorizationService> field_mAuthorizationService;

  public ProfileServiceImpl$$InjectAdapter() {
    // Passes the provide key, the members-injection key, false so that instances are not shared as
    // singletons, and the class that requires the bindings.
    super("com.dorrodor.core.api.profile.impl.ProfileServiceImpl", "members/com.dorrodor.core.api.profile.impl.ProfileServiceImpl", false, ProfileServiceImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are plain class names, so each must match the key under which a module or another
    // binding provides that type.
    parameter_context = (Binding<Context>) linker.requestBinding("android.content.Context", ProfileServiceImpl.class, getClass().getClassLoader());
    parameter_profileApi = (Binding<ProfileApi>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileApi", ProfileServiceImpl.class, getClass().getClassLoader());
    parameter_authorizationDataStore = (Binding<AuthorizationDataStore>) linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", ProfileServiceImpl.class, getClass().getClassLoader());
    field_mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", ProfileServiceImpl.class, getClass().getClassLoader());
  }

  /**
   * Collects the constructor parameter and field dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> parameterDependencies,
      Set<Binding<?>> fieldDependencies) {
    parameterDependencies.add(parameter_context);
    parameterDependencies.add(parameter_profileApi);
    parameterDependencies.add(parameter_authorizationDataStore);
    fieldDependencies.add(field_mAuthorizationService);
  }

  @Override
  public ProfileServiceImpl  get() {
    ProfileServiceImpl  result = new ProfileServiceImpl (parameter_context.get(), parameter_profileApi.get(), parameter_authorizationDataStore.get());
    // Field injection follows construction, so the constructor itself cannot use
    // mAuthorizationService.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileServiceImpl  object) {
    // Calling this on an existing object replaces its mAuthorizationService with whatever the
    // binding currently provides.
    object.mAuthorizationService = field_mAuthorizationService.get();
  }
}
