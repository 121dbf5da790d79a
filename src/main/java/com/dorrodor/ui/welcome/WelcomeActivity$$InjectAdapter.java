/*
 * Dagger binding that fills WelcomeActivity's injected fields and then those of
 * BaseMugConnectionActivity. The linker calls attach first, which resolves one binding for each
 * dependency by its key. getDependencies then reports all of those bindings as member-injection
 * dependencies. injectMembers reads each binding's value into the matching field and then hands
 * the object to the supertype binding. get creates a new activity and runs the same injection on
 * it.
 */
package com.dorrodor.ui.welcome;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.ui.base.BaseMugConnectionActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link WelcomeActivity}.
 */
public final class WelcomeActivity$$InjectAdapter extends Binding<WelcomeActivity> implements MembersInjector<WelcomeActivity>, Provider<WelcomeActivity> {
  private Binding<ProfileService> mProfileService;

  private Binding<FragmentManager> mFragmentManager;

  private Binding<AuthorizationService> mAuthorizationService;

  private Binding<MugService> mMugService;

  private Binding<ApplicationStateProvider> mApplicationStateProvider;

  private Binding<TempUnitStore> mTempUnitStore;

  private Binding<BaseMugConnectionActivity> supertype;

  public WelcomeActivity$$InjectAdapter() {
    // The first key names the provided type and the second names the members-injection key. false
    // marks the binding as not a singleton, and WelcomeActivity.class is recorded as what requires
    // it.
    super("com.dorrodor.ui.welcome.WelcomeActivity", "members/com.dorrodor.ui.welcome.WelcomeActivity", false, WelcomeActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request uses the dependency's fully qualified class name as its key and records
    // WelcomeActivity as the requester. The cast is unchecked because requestBinding returns an
    // untyped Binding.
    mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader());
    mApplicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader());
    mTempUnitStore = (Binding<TempUnitStore>) linker.requestBinding("com.dorrodor.core.store.TempUnitStore", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader());
    // The members/ prefix requests the parent class's members injector rather than a provider. The
    // two flags pass mustHaveInjections as false and library as true, so the parent is not
    // required to declare injectable fields.
    supertype = (Binding<BaseMugConnectionActivity>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugConnectionActivity", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members set and none into the get set, because this activity
    // receives its dependencies through field injection, not constructor arguments.
    injectMembersBindings.add(mProfileService);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(mTempUnitStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WelcomeActivity get() {
    // Builds the activity with its no-argument constructor and injects it the same way as an
    // instance passed to injectMembers.
    WelcomeActivity result = new WelcomeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WelcomeActivity object) {
    // The target fields are package-private, so this class must share WelcomeActivity's package to
    // assign them. attach must have run first, or these binding fields are still null.
    object.mProfileService = mProfileService.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mMugService = mMugService.get();
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    object.mTempUnitStore = mTempUnitStore.get();
    // The parent's fields are filled last, after all of this class's own fields.
    supertype.injectMembers(object);
  }

}
