/*
 * Supplies MyDeviceFragment instances and fills their injected fields through the
 * dependency-injection linker. The constructor registers the binding under a provider key and a
 * members key. attach must run before get or injectMembers, because it asks the Linker for one
 * binding per injected field plus one for the BaseMugFragment members, and those fields stay null
 * until then. getDependencies reports the same eight bindings so the graph can be checked. get
 * builds a fragment with the no-argument constructor and passes it to injectMembers, which assigns
 * each field from its binding and then delegates to the superclass binding.
 */
package com.dorrodor.ui.mug;

import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation which will inject the members of {@link
 * MyDeviceFragment}.
 * <p/>
 * This class is for internal use by Dagger and may change without notice.
 */
public final class MyDeviceFragment$$InjectAdapter extends Binding<MyDeviceFragment>
        implements Provider<MyDeviceFragment>, MembersInjector<MyDeviceFragment> {
  /**
   * Each field holds the Linker's binding for the fragment field of the same name, and all of them
   * are null until attach runs.
   */
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<SettingsStore> mSettingsStore;
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<UpdatesStore> mUpdatesStore;
  private Binding<AppUtils> mAppUtils;
  private Binding<ProfileService> mProfileService;
  private Binding<MugStore> mMugStore;
  /**
   * Binding for BaseMugFragment's own injected members, requested by its members key so the
   * superclass fields of the same object get filled as well.
   */
  private Binding<BaseMugFragment> supertype;

  public MyDeviceFragment$$InjectAdapter() {
    // The first key is used when a MyDeviceFragment itself is requested, the second for members
    // injection alone. The false flag makes the binding non-singleton, so each get builds a new
    // fragment.
    super("com.dorrodor.ui.mug.MyDeviceFragment", "members/com.dorrodor.ui.mug.MyDeviceFragment", false, MyDeviceFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader());
    mSettingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader());
    mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader());
    mAppUtils = (Binding<AppUtils>) linker.requestBinding("com.dorrodor.utils.AppUtils", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader());
    mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader());
    mMugStore = (Binding<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader());
    // The extra flags request BaseMugFragment's members binding as a library binding that need not
    // have injections of its own, because only its fields are filled here and no new instance is
    // made.
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", MyDeviceFragment.class, MyDeviceFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies of a given class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectableBindings) {
    // Only injectableBindings is filled and getBindings is left untouched, because the fragment is
    // built with a no-argument constructor and has no constructor dependencies.
    injectableBindings.add(mDeviceUtils);
    injectableBindings.add(mSettingsStore);
    injectableBindings.add(mMainFlowSupervisor);
    injectableBindings.add(mUpdatesStore);
    injectableBindings.add(mAppUtils);
    injectableBindings.add(mProfileService);
    injectableBindings.add(mMugStore);
    injectableBindings.add(supertype);
  }

  /**
   * Returns an instance of the parameterized type.
   */
  @Override
  public MyDeviceFragment get() {
    MyDeviceFragment result = new MyDeviceFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(MyDeviceFragment object) {
    object.mDeviceUtils = mDeviceUtils.get();
    object.mSettingsStore = mSettingsStore.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mUpdatesStore = mUpdatesStore.get();
    object.mAppUtils = mAppUtils.get();
    object.mProfileService = mProfileService.get();
    object.mMugStore = mMugStore.get();
    // The superclass binding runs after this class's seven fields are set, filling the fields
    // BaseMugFragment declares on the same object.
    supertype.injectMembers(object);
  }

}
