/*
 * Supplies ChangeTemperatureUnitFragment to the Dagger graph. attach requests a binding for
 * TempUnitStore and the members binding of BaseMugFragment, and getDependencies reports both.
 * injectMembers sets mTempUnitStore and then passes the fragment up to BaseMugFragment's binding,
 * and get builds a new fragment and injects it the same way.
 */
package com.dorrodor.ui.settings;

import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.ui.base.BaseMugFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} for {@link ChangeTemperatureUnitFragment}.
 */
public final class ChangeTemperatureUnitFragment$$InjectAdapter extends Binding<ChangeTemperatureUnitFragment>
    implements Provider<ChangeTemperatureUnitFragment>, MembersInjector<ChangeTemperatureUnitFragment> {
  private Binding<TempUnitStore> mTempUnitStore;
  private Binding<BaseMugFragment> supertype;

  public ChangeTemperatureUnitFragment$$InjectAdapter() {
    super("com.dorrodor.ui.settings.ChangeTemperatureUnitFragment", "members/com.dorrodor.ui.settings.ChangeTemperatureUnitFragment", false, ChangeTemperatureUnitFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This key has no members/ prefix, so it resolves a binding that provides a TempUnitStore
    // instance rather than one that injects its fields.
    mTempUnitStore = (Binding<TempUnitStore>) linker.requestBinding("com.dorrodor.core.store.TempUnitStore", ChangeTemperatureUnitFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", ChangeTemperatureUnitFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTempUnitStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangeTemperatureUnitFragment get() {
    ChangeTemperatureUnitFragment result = new ChangeTemperatureUnitFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChangeTemperatureUnitFragment object) {
    // Both bindings are set only in attach, so attach must run before the first injection.
    object.mTempUnitStore = mTempUnitStore.get();
    supertype.injectMembers(object);
  }
}
