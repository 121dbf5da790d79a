/*
 * Supplies ScannerFragment instances to the Dagger 1 object graph and fills their injected fields.
 * attach resolves one binding for each injected field, keyed by fully qualified class name, plus a
 * members-only binding for BaseTransparentStatusBarFragment. getDependencies reports those
 * bindings to the graph, and get builds a fragment and passes it to injectMembers. injectMembers
 * assigns each field and then injects the superclass members. attach must run before get or
 * injectMembers, because the binding fields are null until it does.
 */
package com.dorrodor.ui.mug;

import android.location.LocationManager;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.utils.BleUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * It is both a Provider and a MembersInjector, so it can build a new fragment or inject one that
 * was created elsewhere.
 */
public final class ScannerFragment$$InjectAdapter extends Binding<ScannerFragment> implements Provider<ScannerFragment>, MembersInjector<ScannerFragment> {
  private Binding<LocationManager> mLocationManager;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<MugService> mMugService;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
  private Binding<BleUtils> mBleUtils;
  private Binding<MugStore> mMugStore;
  private Binding<BaseTransparentStatusBarFragment> supertype;

  public ScannerFragment$$InjectAdapter() {
    // The provide key is the class name and the members key carries the "members/" prefix. The
    // false flag marks the binding as not a singleton, so each get call builds a new fragment.
    super("com.dorrodor.ui.mug.ScannerFragment", "members/com.dorrodor.ui.mug.ScannerFragment", false, ScannerFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mLocationManager = (Binding<LocationManager>) linker.requestBinding("android.location.LocationManager", ScannerFragment.class, getClass().getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", ScannerFragment.class, getClass().getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", ScannerFragment.class, getClass().getClassLoader());
    // Keys are class-name strings and must match the names bound in the modules.
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", ScannerFragment.class, getClass().getClassLoader());
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", ScannerFragment.class, getClass().getClassLoader());
    mBleUtils = (Binding<BleUtils>) linker.requestBinding("com.dorrodor.utils.BleUtils", ScannerFragment.class, getClass().getClassLoader());
    mMugStore = (Binding<MugStore>) linker.requestBinding("com.dorrodor.core.store.MugStore", ScannerFragment.class, getClass().getClassLoader());
    // The superclass binding is requested by its members key. Its two extra flags relax the
    // linking checks for that binding.
    supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", ScannerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set. The fragment is built
    // with its no-argument constructor, so only field injection depends on them.
    injectMembersBindings.add(mLocationManager);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mAuthFlowSupervisor);
    injectMembersBindings.add(mBleUtils);
    injectMembersBindings.add(mMugStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ScannerFragment get() {
    ScannerFragment result = new ScannerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScannerFragment object) {
    object.mLocationManager = mLocationManager.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mMugService = mMugService.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    object.mBleUtils = mBleUtils.get();
    object.mMugStore = mMugStore.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
