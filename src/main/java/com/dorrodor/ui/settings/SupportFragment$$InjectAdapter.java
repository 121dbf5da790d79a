/*
 * Dagger binding for SupportFragment: it asks the linker for what the fragment needs, then uses
 * those bindings to build the fragment and fill its injected fields. attach must run before get or
 * injectMembers, because the binding fields stay null until then. get creates the instance and
 * routes it through injectMembers. injectMembers fills this class's four fields, then hands the
 * object to the parent's members binding for inherited fields.
 */
package com.dorrodor.ui.settings;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SupportFragment$$InjectAdapter extends Binding<SupportFragment> implements Provider<SupportFragment>, MembersInjector<SupportFragment> {

  private Binding<PrivacyPolicyStore> mPrivacyPolicyStore;
  private Binding<ProfileService> mProfileService;
  private Binding<AuthorizationDataStore> mAuthorizationDataStore;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<BaseTransparentStatusBarFragment> supertype;

  public SupportFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key has the "members/" prefix. The
    // false argument marks the binding as not a singleton, so each get() builds a new fragment.
    super("com.dorrodor.ui.settings.SupportFragment", "members/com.dorrodor.ui.settings.SupportFragment", false, SupportFragment.class);
  }

  /**
   * Requests the bindings this adapter depends on from the linker.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mPrivacyPolicyStore = (Binding<PrivacyPolicyStore>) linker.requestBinding("com.dorrodor.core.store.PrivacyPolicyStore", SupportFragment.class, getClass().getClassLoader());
    mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", SupportFragment.class, getClass().getClassLoader());
    mAuthorizationDataStore = (Binding<AuthorizationDataStore>) linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", SupportFragment.class, getClass().getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", SupportFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the parent class's field injector, not a provider. The false
    // flag means the parent is accepted even if it declares no injected fields.
    supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", SupportFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for members injection.
   *
   * @param getBindings    bindings needed by get()
   * @param injectMembersBindings bindings needed by injectMembers()
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because get() calls a no-argument constructor. Every
    // dependency is used only through injectMembers.
    injectMembersBindings.add(mPrivacyPolicyStore);
    injectMembersBindings.add(mProfileService);
    injectMembersBindings.add(mAuthorizationDataStore);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new fragment and injects its members.
   */
  @Override
  public SupportFragment get() {
    SupportFragment result = new SupportFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of the given fragment.
   */
  @Override
  public void injectMembers(SupportFragment object) {
    object.mPrivacyPolicyStore = mPrivacyPolicyStore.get();
    object.mProfileService = mProfileService.get();
    object.mAuthorizationDataStore = mAuthorizationDataStore.get();
    object.mFragmentManager = mFragmentManager.get();
    // Inherited fields are filled after this class's own. Nothing between the two steps reads
    // either set.
    supertype.injectMembers(object);
  }

}
