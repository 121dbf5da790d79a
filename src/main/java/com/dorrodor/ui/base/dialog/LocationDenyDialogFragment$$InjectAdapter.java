/*
 * Supplies LocationDenyDialogFragment instances to a Dagger 1 object graph and fills their
 * injected field. The linker calls attach first, which resolves the MainFlowSupervisor binding and
 * the members binding of BaseDialogFragment. get and injectMembers use those bindings, so they
 * work only after attach has run. get builds a fragment with the no-argument constructor and then
 * injects it. injectMembers alone serves fragments that the framework has already created.
 */
package com.dorrodor.ui.base.dialog;

import com.dorrodor.ui.main.MainFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to inject dependencies.
 * This class has been generated to provide the following dependencies to {@link com.dorrodor.ui.base.dialog.LocationDenyDialogFragment}
 * <ul>
 * <li>MainFlowSupervisor for {@link LocationDenyDialogFragment#mMainFlowSupervisor}</li>
 * <ul>
 */
public final class LocationDenyDialogFragment$$InjectAdapter extends Binding<LocationDenyDialogFragment>
        implements Provider<LocationDenyDialogFragment>, MembersInjector<LocationDenyDialogFragment> {
    private Binding<MainFlowSupervisor> mMainFlowSupervisor;
    private Binding<BaseDialogFragment> supertype;

    public LocationDenyDialogFragment$$InjectAdapter() {
        // The first key is the provide key and the members/ key is used for member injection.
        // False marks the binding as not a singleton, so each get call returns a new fragment.
        super("com.dorrodor.ui.base.dialog.LocationDenyDialogFragment", "members/com.dorrodor.ui.base.dialog.LocationDenyDialogFragment", false, LocationDenyDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", LocationDenyDialogFragment.class, LocationDenyDialogFragment$$InjectAdapter.class.getClassLoader());
        // The two trailing flags say the superclass binding need not have injections and comes
        // from a library, so linking still works if BaseDialogFragment has no injected fields.
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseDialogFragment", LocationDenyDialogFragment.class, LocationDenyDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mMainFlowSupervisor);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LocationDenyDialogFragment get() {
        LocationDenyDialogFragment result = new LocationDenyDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LocationDenyDialogFragment object) {
        object.mMainFlowSupervisor = mMainFlowSupervisor.get();
        // Delegating last lets BaseDialogFragment's own injected fields be filled after this
        // class's field.
        supertype.injectMembers(object);
    }

}
