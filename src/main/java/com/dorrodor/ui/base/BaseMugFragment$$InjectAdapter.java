/*
 * Injects the fields of a BaseMugFragment through a chain of Dagger members bindings. attach asks
 * the Linker for one binding per injected field type, keyed by class name, and a members binding
 * for BaseTransparentStatusBarFragment. getDependencies reports these so the graph links them.
 * injectMembers fills the three fields of this class and hands the same object to the superclass
 * binding, which goes on up the hierarchy. attach must run before injectMembers, since every
 * binding field is null until then.
 */
package com.dorrodor.ui.base;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.mug.MugService;
import com.dorrodor.utils.BleUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseMugFragment}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseMugFragment$$InjectAdapter extends Binding<BaseMugFragment> implements MembersInjector<BaseMugFragment> {
  private Binding<MugService> mMugService;
  private Binding<BleUtils> mBleUtils;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<BaseTransparentStatusBarFragment> supertype;

  public BaseMugFragment$$InjectAdapter() {
    // The provide key is null: this binding only fills the fields of an existing fragment and
    // cannot create one.
    super(null, "members/com.dorrodor.ui.base.BaseMugFragment", NOT_SINGLETON, BaseMugFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", BaseMugFragment.class, getClass().getClassLoader());
    mBleUtils = (Binding<BleUtils>) linker.requestBinding("com.dorrodor.utils.BleUtils", BaseMugFragment.class, getClass().getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", BaseMugFragment.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injector, not for an instance of it.
    supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", BaseMugFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mBleUtils);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseMugFragment object) {
    object.mMugService = mMugService.get();
    object.mBleUtils = mBleUtils.get();
    object.mFragmentManager = mFragmentManager.get();
    supertype.injectMembers(object);
  }
}
