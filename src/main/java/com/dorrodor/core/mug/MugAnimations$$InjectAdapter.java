/*
 * Builds MugAnimations for Dagger's object graph. attach asks the linker for the bindings keyed by
 * Context, Resources and MugService, and getDependencies reports those three bindings so the graph
 * can check them. get then pulls one value from each binding and passes them to the constructor.
 * attach must run before get, because the binding fields stay null until it does.
 */
package com.dorrodor.core.mug;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MugAnimations$$InjectAdapter extends Binding<MugAnimations> implements Provider<MugAnimations> {
  private Binding<Context> context;
  private Binding<Resources> resources;
  private Binding<MugService> mugService;

  public MugAnimations$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a new
    // MugAnimations and a new SoundPool with it.
    super("com.dorrodor.core.mug.MugAnimations", "members/com.dorrodor.core.mug.MugAnimations", false, MugAnimations.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", MugAnimations.class, MugAnimations$$InjectAdapter.class.getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", MugAnimations.class, MugAnimations$$InjectAdapter.class.getClassLoader());
    mugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", MugAnimations.class, MugAnimations$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(resources);
    getBindings.add(mugService);
  }

  @Override
  public MugAnimations get() {
    return new MugAnimations(context.get(), resources.get(), mugService.get());
  }

}
