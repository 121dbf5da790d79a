/*
 * Builds and fills UpdatesFragment instances for the Dagger object graph. attach must run before
 * get or injectMembers. It asks the Linker for one binding per injected field plus the members
 * binding of BaseTransparentStatusBarFragment, and getDependencies reports those same ten bindings
 * so the graph can link them. get creates the fragment with its no-argument constructor and passes
 * it to injectMembers. injectMembers copies each binding's value into the fragment's
 * package-visible fields, then lets the supertype binding fill the inherited members.
 */
package com.dorrodor.ui.settings;

import android.app.NotificationManager;
import android.location.LocationManager;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.update.impl.UpdatesService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves both as a Provider, which builds a new fragment, and as a MembersInjector, which fills an
 * instance created elsewhere; both paths end in injectMembers.
 */
public final class UpdatesFragment$$InjectAdapter extends Binding<UpdatesFragment>
	  implements Provider<UpdatesFragment>, MembersInjector<UpdatesFragment>
{
	private Binding<UpdatesService> mUpdatesService;
	private Binding<MugService> mMugService;
	private Binding<MugStore> mMugStore;
	private Binding<NotificationManager> mNotificationManager;
	private Binding<DeviceUtils> mDeviceUtils;
	private Binding<UpdatesStore> mUpdatesStore;
	private Binding<FragmentManager> mFragmentManager;
	private Binding<AuthorizationDataStore> mAuthorizationDataStore;
	private Binding<LocationManager> mLocationManager;
	/**
	 * Injects the members declared in BaseTransparentStatusBarFragment, so fields the fragment
	 * inherits are filled along with its own.
	 */
	private Binding<BaseTransparentStatusBarFragment> supertype;

	public UpdatesFragment$$InjectAdapter()
	{
		// The first key names the provided type and the second the members-injection key; false
		// marks the binding as not a singleton, so each get call yields a new fragment.
		super("com.dorrodor.ui.settings.UpdatesFragment", "members/com.dorrodor.ui.settings.UpdatesFragment", false, UpdatesFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// Each key is a fully qualified type name, and UpdatesFragment.class is passed as the
		// requester that the Linker can name when a binding cannot be resolved.
		mUpdatesService = (Binding<UpdatesService>)linker.requestBinding("com.dorrodor.core.api.update.impl.UpdatesService", UpdatesFragment.class, getClass().getClassLoader());
		mMugService = (Binding<MugService>)linker.requestBinding("com.dorrodor.core.mug.MugService", UpdatesFragment.class, getClass().getClassLoader());
		mMugStore = (Binding<MugStore>)linker.requestBinding("com.dorrodor.core.store.MugStore", UpdatesFragment.class, getClass().getClassLoader());
		mNotificationManager = (Binding<NotificationManager>)linker.requestBinding("android.app.NotificationManager", UpdatesFragment.class, getClass().getClassLoader());
		mDeviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.dorrodor.utils.DeviceUtils", UpdatesFragment.class, getClass().getClassLoader());
		mUpdatesStore = (Binding<UpdatesStore>)linker.requestBinding("com.dorrodor.core.store.UpdatesStore", UpdatesFragment.class, getClass().getClassLoader());
		mFragmentManager = (Binding<FragmentManager>)linker.requestBinding("androidx.fragment.app.FragmentManager", UpdatesFragment.class, getClass().getClassLoader());
		mAuthorizationDataStore = (Binding<AuthorizationDataStore>)linker.requestBinding("com.dorrodor.core.store.AuthorizationDataStore", UpdatesFragment.class, getClass().getClassLoader());
		mLocationManager = (Binding<LocationManager>)linker.requestBinding("android.location.LocationManager", UpdatesFragment.class, getClass().getClassLoader());
		// The members/ key requests only field injection of the superclass; false lets the
		// superclass have no @Inject members of its own, and true marks it as a library binding.
		supertype = (Binding<BaseTransparentStatusBarFragment>)linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", UpdatesFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to collect dependencies at run time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Every binding goes into the members-injection set and none into getBindings, because the
		// fragment comes from a plain constructor and needs only its fields injected.
		injectMembersBindings.add(mUpdatesService);
		injectMembersBindings.add(mMugService);
		injectMembersBindings.add(mMugStore);
		injectMembersBindings.add(mNotificationManager);
		injectMembersBindings.add(mDeviceUtils);
		injectMembersBindings.add(mUpdatesStore);
		injectMembersBindings.add(mFragmentManager);
		injectMembersBindings.add(mAuthorizationDataStore);
		injectMembersBindings.add(mLocationManager);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully injected {@code UpdatesFragment} instance.
	 */
	@Override
	public UpdatesFragment get()
	{
		UpdatesFragment result = new UpdatesFragment();
		// Without this step every injected field of the new fragment would stay null.
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the member fields annotated with {@code @Inject}.
	 */
	@Override
	public void injectMembers(UpdatesFragment object)
	{
		// Fields are assigned in declaration order, and each value is whatever its own binding
		// provides, shared or fresh.
		object.mUpdatesService = mUpdatesService.get();
		object.mMugService = mMugService.get();
		object.mMugStore = mMugStore.get();
		object.mNotificationManager = mNotificationManager.get();
		object.mDeviceUtils = mDeviceUtils.get();
		object.mUpdatesStore = mUpdatesStore.get();
		object.mFragmentManager = mFragmentManager.get();
		object.mAuthorizationDataStore = mAuthorizationDataStore.get();
		object.mLocationManager = mLocationManager.get();
		// Runs after this class's fields are set and fills the fields inherited from
		// BaseTransparentStatusBarFragment on the same object.
		supertype.injectMembers(object);
	}
}
