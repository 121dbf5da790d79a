/*
 * Supplies UsingYourEmberFragment instances to Dagger's object graph and fills the fields of
 * existing ones. attach looks up, by string key through the Linker, the bindings for the three
 * injected fields and for the superclass's members. getDependencies reports those bindings, and
 * get or injectMembers copies their values into the fragment. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.dorrodor.ui.tutorial.ember;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UsingYourEmberFragment$$InjectAdapter extends Binding<UsingYourEmberFragment> implements Provider<UsingYourEmberFragment>, MembersInjector<UsingYourEmberFragment> {
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<BaseTransparentStatusBarFragment> supertype;

  public UsingYourEmberFragment$$InjectAdapter() {
    // The first key serves requests for the fragment itself and the "members/" key serves member
    // injection; false marks the binding as not a singleton, so every get call builds a new
    // fragment.
    super("com.dorrodor.ui.tutorial.ember.UsingYourEmberFragment", "members/com.dorrodor.ui.tutorial.ember.UsingYourEmberFragment", false, UsingYourEmberFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", UsingYourEmberFragment.class, UsingYourEmberFragment$$InjectAdapter.class.getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", UsingYourEmberFragment.class, UsingYourEmberFragment$$InjectAdapter.class.getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", UsingYourEmberFragment.class, UsingYourEmberFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key asks for the superclass's member injector rather than a provider; false
    // lets that superclass have no injectable fields.
    supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", UsingYourEmberFragment.class, UsingYourEmberFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> nonInjectedBindings) {
    // All four go into the second set; the first stays empty because the fragment is built with
    // its no-argument constructor.
    nonInjectedBindings.add(mDeviceUtils);
    nonInjectedBindings.add(mFragmentManager);
    nonInjectedBindings.add(mMainFlowSupervisor);
    nonInjectedBindings.add(supertype);
  }

  @Override
  public UsingYourEmberFragment get() {
    UsingYourEmberFragment result = new UsingYourEmberFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UsingYourEmberFragment object) {
    // This class's own fields are set first, then the superclass binding injects the inherited
    // fields into the same object.
    object.mDeviceUtils = mDeviceUtils.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    supertype.injectMembers(object);
  }

}
