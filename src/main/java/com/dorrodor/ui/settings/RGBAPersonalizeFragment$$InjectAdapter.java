/*
 * Supplies RGBAPersonalizeFragment instances to Dagger's runtime graph and fills their injected
 * fields. attach must run first: it asks the Linker for the MainFlowSupervisor and MugService
 * bindings and for the members binding of BaseMugFragment, which get and injectMembers later read.
 * getDependencies reports all three as members-injection dependencies so the linker resolves them
 * before use. get builds the fragment with its no-argument constructor and hands it to
 * injectMembers, which sets the two fields declared on the fragment and then lets the supertype
 * binding fill the inherited ones.
 */
package com.dorrodor.ui.settings;

import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects com.dorrodor.ui.settings.RGBAPersonalizeFragment
 */
public final class RGBAPersonalizeFragment$$InjectAdapter extends Binding<RGBAPersonalizeFragment> implements Provider<RGBAPersonalizeFragment>, MembersInjector<RGBAPersonalizeFragment> {
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<MugService> mMugService;
  private Binding<BaseMugFragment> supertype;

  public RGBAPersonalizeFragment$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key; false marks the
    // binding as not a singleton, so every get returns a new fragment.
    super("com.dorrodor.ui.settings.RGBAPersonalizeFragment", "members/com.dorrodor.ui.settings.RGBAPersonalizeFragment", false, com.dorrodor.ui.settings.RGBAPersonalizeFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", com.dorrodor.ui.settings.RGBAPersonalizeFragment.class, getClass().getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", com.dorrodor.ui.settings.RGBAPersonalizeFragment.class, getClass().getClassLoader());
    // The supertype is requested under its members/ key, so this binding is used only to inject
    // fields inherited from BaseMugFragment, never to construct one.
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", com.dorrodor.ui.settings.RGBAPersonalizeFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<com.dorrodor.ui.settings.RGBAPersonalizeFragment>}.
   */
  @Override
  public com.dorrodor.ui.settings.RGBAPersonalizeFragment get() {
    com.dorrodor.ui.settings.RGBAPersonalizeFragment result = new com.dorrodor.ui.settings.RGBAPersonalizeFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, satisfying the contract
   * for {@code Provider<com.dorrodor.ui.settings.RGBAPersonalizeFragment>}.
   */
  @Override
  public void injectMembers(com.dorrodor.ui.settings.RGBAPersonalizeFragment object) {
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mMugService = mMugService.get();
    // Without this call a fragment from get would have its own two fields set but none of the
    // fields declared on BaseMugFragment.
    supertype.injectMembers(object);
  }

}
