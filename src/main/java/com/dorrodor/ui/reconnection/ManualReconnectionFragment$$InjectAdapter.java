/*
 * Supplies and fills in ManualReconnectionFragment instances for Dagger's runtime graph. attach
 * must run first: it looks up the bindings for the auth controller, fragment manager, BLE helper
 * and the base fragment's members, and until then every field here is null. getDependencies
 * reports those four bindings to the graph. get builds a new fragment and passes it to
 * injectMembers, which sets the three fields and then lets the base class binding inject its own
 * members.
 */
package com.dorrodor.ui.reconnection;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.utils.BleUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ManualReconnectionFragment$$InjectAdapter extends Binding<ManualReconnectionFragment> implements Provider<ManualReconnectionFragment>, MembersInjector<ManualReconnectionFragment> {
	private Binding<AuthController> mAuthController;
	private Binding<FragmentManager> mFragmentManager;
	private Binding<BleUtils> mBleUtils;
	private Binding<BaseTransparentStatusBarFragment> supertype;

	public ManualReconnectionFragment$$InjectAdapter() {
		// The false singleton flag means each get call builds a fresh fragment rather than reusing
		// one.
		super("com.dorrodor.ui.reconnection.ManualReconnectionFragment", "members/com.dorrodor.ui.reconnection.ManualReconnectionFragment", false, ManualReconnectionFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", ManualReconnectionFragment.class, ManualReconnectionFragment$$InjectAdapter.class.getClassLoader());
		mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", ManualReconnectionFragment.class, ManualReconnectionFragment$$InjectAdapter.class.getClassLoader());
		mBleUtils = (Binding<BleUtils>) linker.requestBinding("com.dorrodor.utils.BleUtils", ManualReconnectionFragment.class, ManualReconnectionFragment$$InjectAdapter.class.getClassLoader());
		// The members/ key asks for the base class's members injector, not a provider. The extra
		// flags let linking go through even when the base class has nothing to inject.
		supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", ManualReconnectionFragment.class, ManualReconnectionFragment$$InjectAdapter.class.getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go into injectMembersBindings and none into getBindings, because the fragment
		// is built with its no-argument constructor and only its fields need values.
		injectMembersBindings.add(mAuthController);
		injectMembersBindings.add(mFragmentManager);
		injectMembersBindings.add(mBleUtils);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ManualReconnectionFragment get() {
		ManualReconnectionFragment result = new ManualReconnectionFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ManualReconnectionFragment object) {
		object.mAuthController = mAuthController.get();
		object.mFragmentManager = mFragmentManager.get();
		object.mBleUtils = mBleUtils.get();
		// This class's own fields are set first, then the superclass members through the supertype
		// binding.
		supertype.injectMembers(object);
	}

}
