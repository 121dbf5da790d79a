/*
 * Supplies the dependency-injection binding that builds MainTutorialFragment and fills its
 * injected fields. attach resolves one binding per injected field, plus a members binding for the
 * BaseTransparentStatusBarFragment supertype, and getDependencies reports all five to the graph.
 * get constructs a fragment and then injects it. injectMembers assigns the four fields and then
 * hands the same object to the supertype binding. attach must run before get or injectMembers,
 * because every binding field stays null until then.
 */
package com.dorrodor.ui.tutorial;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainTutorialFragment$$InjectAdapter extends Binding<MainTutorialFragment> implements Provider<MainTutorialFragment>, MembersInjector<MainTutorialFragment> {
	private Binding<AuthController> mAuthController;
	private Binding<AuthFlowSupervisor> mAuthSupervisor;
	private Binding<FragmentManager> mFragmentManager;
	private Binding<UpdatesStore> mUpdatesStore;
	private Binding<BaseTransparentStatusBarFragment> supertype;

	public MainTutorialFragment$$InjectAdapter() {
		// Registers under the plain provide key and the members/ key. The false singleton flag
		// means every get() builds a new fragment.
		super("com.dorrodor.ui.tutorial.MainTutorialFragment", "members/com.dorrodor.ui.tutorial.MainTutorialFragment", false, MainTutorialFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		// The field resolves under the UpdatesStore key, so the graph must provide that key.
		this.mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore", MainTutorialFragment.class, MainTutorialFragment$$InjectAdapter.class.getClassLoader());
		this.mAuthSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", MainTutorialFragment.class, MainTutorialFragment$$InjectAdapter.class.getClassLoader());
		this.mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", MainTutorialFragment.class, MainTutorialFragment$$InjectAdapter.class.getClassLoader());
		this.mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", MainTutorialFragment.class, MainTutorialFragment$$InjectAdapter.class.getClassLoader());
		// The supertype is requested by its members/ key. That binding only injects fields into an
		// object that already exists, so it never constructs a base fragment.
		this.supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", MainTutorialFragment.class, MainTutorialFragment$$InjectAdapter.class.getClassLoader(), false, true);
	}

	/**
	 * The first set, for constructor dependencies, is left empty because the fragment has a
	 * no-argument constructor. All five bindings are reported as member-injection dependencies.
	 */
	public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
		set2.add(this.mUpdatesStore);
		set2.add(this.mAuthSupervisor);
		set2.add(this.mFragmentManager);
		set2.add(this.mAuthController);
		set2.add(this.supertype);
	}

	@Override
	public MainTutorialFragment get() {
		MainTutorialFragment result = new MainTutorialFragment();
		// Fields are injected only after construction, so the fragment's constructor cannot see
		// any injected value.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(MainTutorialFragment object) {
		object.mUpdatesStore = this.mUpdatesStore.get();
		object.mAuthSupervisor = this.mAuthSupervisor.get();
		object.mFragmentManager = this.mFragmentManager.get();
		object.mAuthController = this.mAuthController.get();
		// The supertype's fields are filled after this class's own four fields.
		this.supertype.injectMembers(object);
	}
}
