/*
 * Creates and fills BLEDenyDialogFragment for a Dagger 1 graph by field injection instead of
 * constructor injection. attach resolves two bindings: the MainFlowSupervisor binding and the
 * members binding of BaseDialogFragment. getDependencies lists both as members-injection
 * dependencies. injectMembers sets the subclass field and then runs the supertype's injector. get
 * combines a no-argument construction with that same injection.
 */
package com.dorrodor.ui.base.dialog;

import com.dorrodor.ui.main.MainFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BLEDenyDialogFragment$$InjectAdapter extends Binding<BLEDenyDialogFragment> implements Provider<BLEDenyDialogFragment>, MembersInjector<BLEDenyDialogFragment> {
    private Binding<MainFlowSupervisor> mMainFlowSupervisor;
    private Binding<BaseDialogFragment> supertype;

    public BLEDenyDialogFragment$$InjectAdapter() {
        // false means not a singleton, so each get returns a new fragment.
        super("com.dorrodor.ui.base.dialog.BLEDenyDialogFragment", "members/com.dorrodor.ui.base.dialog.BLEDenyDialogFragment", false, BLEDenyDialogFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", com.dorrodor.ui.base.dialog.BLEDenyDialogFragment.class, getClass().getClassLoader());
        // mustHaveInjections is false, so BaseDialogFragment may have no @Inject members without
        // failing linking; library is true, so this binding is not reported as unused.
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseDialogFragment", com.dorrodor.ui.base.dialog.BLEDenyDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both entries go in the members set because this fragment is filled through fields, not
        // built from constructor arguments.
        injectMembersBindings.add(mMainFlowSupervisor);
        injectMembersBindings.add(supertype);
    }

    @Override
    public BLEDenyDialogFragment get() {
        BLEDenyDialogFragment result = new BLEDenyDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BLEDenyDialogFragment object) {
        // This relies on attach having run; otherwise both binding fields are null and injection
        // throws.
        object.mMainFlowSupervisor = mMainFlowSupervisor.get();
        // The supertype's members are injected after the subclass field, on the same object.
        supertype.injectMembers(object);
    }
}
