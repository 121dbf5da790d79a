/*
 * Dagger binding that creates UpdatesServiceImpl through constructor injection. The linker first
 * calls attach, which requests bindings for the four constructor dependencies by their key
 * strings. getDependencies then reports those bindings so the graph can link them. get resolves
 * each binding and passes the values to the constructor in the same order. No members-injection
 * dependencies are reported, so nothing is injected after construction.
 */
package com.dorrodor.core.api.update.impl;

import android.content.Context;

import com.dorrodor.core.api.update.UpdatesApi;
import com.dorrodor.core.mug.MugService;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject <code>UpdatesServiceImpl</code> instances.
 */
@SuppressWarnings("all")
public final class UpdatesServiceImpl$$InjectAdapter extends Binding<UpdatesServiceImpl>
    implements Provider<UpdatesServiceImpl> {
  private Binding<Context> context;
  private Binding<UpdatesApi> updatesApi;
  private Binding<MugService> mugService;
  private Binding<Gson> gson;

  public UpdatesServiceImpl$$InjectAdapter() {
    // The provide key and the members key are both derived from the class name. The false argument
    // means the binding is not a singleton, so each get call builds a new instance.
    super("com.dorrodor.core.api.update.impl.UpdatesServiceImpl",
        "members/com.dorrodor.core.api.update.impl.UpdatesServiceImpl", false,
        UpdatesServiceImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", UpdatesServiceImpl.class,
        getClass().getClassLoader());
    updatesApi = (Binding<UpdatesApi>) linker.requestBinding("com.dorrodor.core.api.update.UpdatesApi",
        UpdatesServiceImpl.class, getClass().getClassLoader());
    mugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", UpdatesServiceImpl.class,
        getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", UpdatesServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(updatesApi);
    getBindings.add(mugService);
    getBindings.add(gson);
  }

  @Override
  public UpdatesServiceImpl get() {
    return new UpdatesServiceImpl(context.get(), updatesApi.get(), mugService.get(), gson.get());
  }
}
