/*
 * Builds RecipeFragment instances for the Dagger object graph and fills in their injected fields.
 * The linker first calls attach, which resolves bindings for DeviceUtils, FragmentManager,
 * MainFlowSupervisor and the superclass members injector. getDependencies then reports these
 * bindings to the graph. get creates a fragment with the no-argument constructor and hands it to
 * injectMembers. injectMembers sets the three fields and then lets the superclass binding inject
 * inherited members. attach must run before get or injectMembers, because the binding fields stay
 * null until then.
 */
package com.dorrodor.ui.recipe;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs RecipeFragment and injects its members.
 */
public final class RecipeFragment$$InjectAdapter extends Binding<RecipeFragment> implements Provider<RecipeFragment>, MembersInjector<RecipeFragment> {
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<BaseTransparentStatusBarFragment> supertype;

  public RecipeFragment$$InjectAdapter() {
    // The first key provides the fragment and the second injects its members; false means each get
    // call returns a new instance rather than a shared one.
    super("com.dorrodor.ui.recipe.RecipeFragment", "members/com.dorrodor.ui.recipe.RecipeFragment", false, RecipeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", RecipeFragment.class, RecipeFragment$$InjectAdapter.class.getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", RecipeFragment.class, RecipeFragment$$InjectAdapter.class.getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", RecipeFragment.class, RecipeFragment$$InjectAdapter.class.getClassLoader());
    // The members key asks for the superclass's members injector rather than a provider, so fields
    // declared in BaseTransparentStatusBarFragment are filled too.
    supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", RecipeFragment.class, RecipeFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go to the members-injection set because the constructor takes no injected
    // arguments; every dependency is used only when fields are filled.
    injectMembersBindings.add(mDeviceUtils);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecipeFragment get() {
    RecipeFragment result = new RecipeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecipeFragment object) {
    object.mDeviceUtils = mDeviceUtils.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    // Inherited members are injected after this class's own fields, so both levels are filled once
    // this returns.
    supertype.injectMembers(object);
  }

}
