/*
 * Lets Dagger build an AccountSettingsFragment and fill its injected fields. attach resolves one
 * binding per dependency by key from the linker, and getDependencies reports those bindings so the
 * graph can link them. injectMembers copies each binding's value into the fragment, then hands off
 * to the BaseMugFragment members binding for inherited fields. get creates a fragment with the
 * no-argument constructor and runs injectMembers, so attach must run before get or injectMembers;
 * otherwise the binding fields are still null.
 */
package com.dorrodor.ui.settings;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Adapter for com.dorrodor.ui.settings.AccountSettingsFragment This injects the
 * members of AccountSettingsFragment, including members inherited from super classes.
 */
public final class AccountSettingsFragment$$InjectAdapter extends Binding<AccountSettingsFragment> implements Provider<AccountSettingsFragment>, MembersInjector<AccountSettingsFragment> {
	private Binding<AuthController> mAuthController;
	private Binding<ProfileService> mProfileService;
	private Binding<DeviceUtils> mDeviceUtils;
	private Binding<MainFlowSupervisor> mMainFlowSupervisor;
	private Binding<AuthorizationService> mAuthorizationService;
	private Binding<FragmentManager> mFragmentManager;
	private Binding<BaseMugFragment> supertype;

	/** Creates a new binding to com.dorrodor.ui.settings.AccountSettingsFragment. */
	public AccountSettingsFragment$$InjectAdapter() {
		// The first key serves get() and the members/ key serves injectMembers(). The false flag
		// means the binding is not a singleton, so each get() call returns a new fragment.
		super("com.dorrodor.ui.settings.AccountSettingsFragment", "members/com.dorrodor.ui.settings.AccountSettingsFragment", false, AccountSettingsFragment.class);
	}

	/** Links injections. */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", AccountSettingsFragment.class, AccountSettingsFragment$$InjectAdapter.class.getClassLoader());
		mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService", AccountSettingsFragment.class, AccountSettingsFragment$$InjectAdapter.class.getClassLoader());
		mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", AccountSettingsFragment.class, AccountSettingsFragment$$InjectAdapter.class.getClassLoader());
		mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", AccountSettingsFragment.class, AccountSettingsFragment$$InjectAdapter.class.getClassLoader());
		mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", AccountSettingsFragment.class, AccountSettingsFragment$$InjectAdapter.class.getClassLoader());
		mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", AccountSettingsFragment.class, AccountSettingsFragment$$InjectAdapter.class.getClassLoader());
		// The members/ key asks only for field injection of the superclass. The trailing false and
		// true pass mustHaveInjections and library to the linker, so BaseMugFragment is accepted
		// even if it declares no injected fields itself.
		supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", AccountSettingsFragment.class, AccountSettingsFragment$$InjectAdapter.class.getClassLoader(), false, true);
	}

	/** Collects the bindings needed for member injection. */
	@Override public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> injectMembersBindings) {
		// All seven go into injectMembersBindings and none into dependencies. get() needs no
		// constructor arguments, so only field injection relies on them.
		injectMembersBindings.add(mAuthController);
		injectMembersBindings.add(mProfileService);
		injectMembersBindings.add(mDeviceUtils);
		injectMembersBindings.add(mMainFlowSupervisor);
		injectMembersBindings.add(mAuthorizationService);
		injectMembersBindings.add(mFragmentManager);
		injectMembersBindings.add(supertype);
	}

	/** Creates a new instance and injects its members. */
	@Override public AccountSettingsFragment get() {
		AccountSettingsFragment result = new AccountSettingsFragment();
		injectMembers(result);
		return result;
	}

	/** Used internally by Dagger to inject additional members not provided by the constructor. */
	@Override public void injectMembers(AccountSettingsFragment object) {
		// Each binding's get() yields an instance according to that binding's own scope. The
		// superclass binding runs last, so base-class fields are filled after these six.
		object.mAuthController = mAuthController.get();
		object.mProfileService = mProfileService.get();
		object.mDeviceUtils = mDeviceUtils.get();
		object.mMainFlowSupervisor = mMainFlowSupervisor.get();
		object.mAuthorizationService = mAuthorizationService.get();
		object.mFragmentManager = mFragmentManager.get();
		supertype.injectMembers(object);
	}
}
