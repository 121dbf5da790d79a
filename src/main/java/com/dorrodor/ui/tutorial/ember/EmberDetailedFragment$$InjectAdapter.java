/*
 * Lets Dagger create and fill an EmberDetailedFragment. attach asks the Linker for bindings of the
 * three injected fields and for the members binding of BaseTransparentStatusBarFragment.
 * getDependencies reports all four as member dependencies. get and injectMembers copy each
 * binding's value into the fragment's package-private fields. attach must run before get or
 * injectMembers, because the binding fields are null until then.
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

public final class EmberDetailedFragment$$InjectAdapter extends Binding<EmberDetailedFragment> implements Provider<EmberDetailedFragment>, MembersInjector<EmberDetailedFragment> {
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<BaseTransparentStatusBarFragment> supertype;

  public EmberDetailedFragment$$InjectAdapter() {
    // The first key, the class name, is used to provide a new instance; the second, prefixed
    // "members/", is used to inject into an existing one. false marks the binding as not a
    // singleton, so each get builds a new fragment.
    super("com.dorrodor.ui.tutorial.ember.EmberDetailedFragment", "members/com.dorrodor.ui.tutorial.ember.EmberDetailedFragment", false, EmberDetailedFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", EmberDetailedFragment.class, EmberDetailedFragment$$InjectAdapter.class.getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", EmberDetailedFragment.class, EmberDetailedFragment$$InjectAdapter.class.getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", EmberDetailedFragment.class, EmberDetailedFragment$$InjectAdapter.class.getClassLoader());
    // The trailing false lets the base class be accepted even if it declares no injected members
    // of its own.
    supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", EmberDetailedFragment.class, EmberDetailedFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDeviceUtils);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mMainFlowSupervisor);
    // All four go into the members set because the fragment is built with a no-argument
    // constructor, which leaves nothing for getBindings.
    injectMembersBindings.add(supertype);
  }

  @Override
  public EmberDetailedFragment get() {
    EmberDetailedFragment result = new EmberDetailedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EmberDetailedFragment object) {
    object.mDeviceUtils = mDeviceUtils.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    // The base class's fields are injected after this class's three fields.
    supertype.injectMembers(object);
  }
}
