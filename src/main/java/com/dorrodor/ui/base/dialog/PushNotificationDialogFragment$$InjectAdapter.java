/*
 * Supplies PushNotificationDialogFragment instances to a Dagger 1 object graph and fills their two
 * injected fields. attach asks the linker for the MainFlowSupervisor, FragmentManager and
 * BaseDialogFragment members bindings. get and injectMembers depend on these, so they are usable
 * only after linking. get creates a new fragment and injects it, while injectMembers fills a
 * fragment the framework has created.
 */
package com.dorrodor.ui.base.dialog;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.main.MainFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to inject dependencies.
 * This class has been generated to provide the following dependencies to {@link com.dorrodor.ui.base.dialog.PushNotificationDialogFragment}
 * <ul>
 * <li>MainFlowSupervisor for {@link PushNotificationDialogFragment#mMainFlowSupervisor}</li>
 * <li>FragmentManager for {@link PushNotificationDialogFragment#mFragmentManager}</li>
 * <ul>
 */
public final class PushNotificationDialogFragment$$InjectAdapter extends Binding<PushNotificationDialogFragment>
        implements Provider<PushNotificationDialogFragment>, MembersInjector<PushNotificationDialogFragment> {
    private Binding<MainFlowSupervisor> mMainFlowSupervisor;
    private Binding<FragmentManager> mFragmentManager;
    private Binding<BaseDialogFragment> supertype;

    public PushNotificationDialogFragment$$InjectAdapter() {
        // False marks the binding as not a singleton, so each get call builds a separate fragment.
        super("com.dorrodor.ui.base.dialog.PushNotificationDialogFragment", "members/com.dorrodor.ui.base.dialog.PushNotificationDialogFragment", false, PushNotificationDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", PushNotificationDialogFragment.class, PushNotificationDialogFragment$$InjectAdapter.class.getClassLoader());
        // The FragmentManager comes from the graph and not from the fragment's own host, so the
        // fragment receives whichever manager the graph binds to that key.
        mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", PushNotificationDialogFragment.class, PushNotificationDialogFragment$$InjectAdapter.class.getClassLoader());
        // The flags allow a superclass with no injected fields and mark the binding as
        // library-provided, so linking does not fail on BaseDialogFragment.
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseDialogFragment", PushNotificationDialogFragment.class, PushNotificationDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mMainFlowSupervisor);
        injectMembersBindings.add(mFragmentManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PushNotificationDialogFragment get() {
        PushNotificationDialogFragment result = new PushNotificationDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PushNotificationDialogFragment object) {
        object.mMainFlowSupervisor = mMainFlowSupervisor.get();
        object.mFragmentManager = mFragmentManager.get();
        // The subclass fields are set first, and then BaseDialogFragment's injected members are
        // filled through its own binding.
        supertype.injectMembers(object);
    }

}
