/*
 * Sets the Resources field of a BaseTransparentStatusBarFragment, then lets the BaseBusFragment
 * binding inject the fields declared above it. attach must link both bindings before injectMembers
 * runs, and getDependencies lists them so the graph links them.
 */
package com.dorrodor.ui.base;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseTransparentStatusBarFragment}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseTransparentStatusBarFragment$$InjectAdapter extends Binding<BaseTransparentStatusBarFragment> implements MembersInjector<BaseTransparentStatusBarFragment> {
  private Binding<Resources> mResources;
  private Binding<BaseBusFragment> supertype;

  public BaseTransparentStatusBarFragment$$InjectAdapter() {
    super(null, "members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", NOT_SINGLETON, BaseTransparentStatusBarFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", BaseTransparentStatusBarFragment.class, getClass().getClassLoader());
    // The members/ key names the superclass's field injector rather than a provider of an
    // instance, which continues the chain upward.
    supertype = (Binding<BaseBusFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseBusFragment", BaseTransparentStatusBarFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mResources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseTransparentStatusBarFragment object) {
    // The subclass field is set first; the superclass binding then fills the fields it declares on
    // the same object.
    object.mResources = mResources.get();
    supertype.injectMembers(object);
  }
}
