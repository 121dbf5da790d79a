/*
 * Dagger binding that creates ScreenSlidingPageDialogFragment instances and fills their injected
 * fields. The linker first calls attach, which looks up bindings by string key for
 * MainFlowSupervisor, FragmentManager and the members of BaseDialogFragment. get and injectMembers
 * then read from those bindings, so they depend on attach having run first. Injection sets this
 * class's two fields and then hands the same object to the supertype binding for the fields it
 * inherits.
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
 * A binding for injecting the fields, setters and methods of this type.
 */
public final class ScreenSlidingPageDialogFragment$$InjectAdapter extends Binding<ScreenSlidingPageDialogFragment>
        implements Provider<ScreenSlidingPageDialogFragment>, MembersInjector<ScreenSlidingPageDialogFragment> {
    /**
     * Set by attach and null before it, so injectMembers cannot run until linking is done.
     */
    private Binding<MainFlowSupervisor> mMainFlowSupervisor;
    private Binding<FragmentManager> mFragmentManager;
    private Binding<BaseDialogFragment> supertype;

    public ScreenSlidingPageDialogFragment$$InjectAdapter() {
        // The first key provides the type, and the "members/" key injects into existing instances.
        // The false argument marks the binding as not a singleton, so each get builds a new
        // fragment.
        super("com.dorrodor.ui.base.dialog.ScreenSlidingPageDialogFragment", "members/com.dorrodor.ui.base.dialog.ScreenSlidingPageDialogFragment", false, ScreenSlidingPageDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", ScreenSlidingPageDialogFragment.class, getClass().getClassLoader());
        mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", ScreenSlidingPageDialogFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseDialogFragment", ScreenSlidingPageDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mMainFlowSupervisor);
        injectMembersBindings.add(mFragmentManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ScreenSlidingPageDialogFragment get() {
        ScreenSlidingPageDialogFragment result = new ScreenSlidingPageDialogFragment();
        // A fresh instance goes through exactly the same field injection as an existing object
        // passed to injectMembers.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ScreenSlidingPageDialogFragment object) {
        object.mMainFlowSupervisor = mMainFlowSupervisor.get();
        object.mFragmentManager = mFragmentManager.get();
        // Fields declared on this class are filled first, then the BaseDialogFragment members
        // binding fills the inherited ones on the same object.
        supertype.injectMembers(object);
    }

}
