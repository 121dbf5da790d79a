/*
 * Adapts PrivacyPolicyDialogFragment to a Dagger object graph. attach resolves one binding for
 * each injected field, plus a members binding for BaseAuthDialogFragment. get and injectMembers
 * then use those bindings to fill a fragment. attach must run before get or injectMembers, because
 * both read the binding fields that attach sets. getDependencies reports the same five bindings so
 * the graph can link them.
 */
package com.dorrodor.ui.terms;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.dialog.BaseAuthDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type Binding implementation for PrivacyPolicyDialogFragment.
 */
public final class PrivacyPolicyDialogFragment$$InjectAdapter extends Binding<PrivacyPolicyDialogFragment> implements Provider<PrivacyPolicyDialogFragment>, MembersInjector<PrivacyPolicyDialogFragment> {
    /**
     * Each binding holds the graph's source for the fragment field of the same name, and all five
     * stay null until attach runs.
     */
    private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
    private Binding<AuthorizationService> mAuthorizationService;
    private Binding<MugService> mMugService;
    private Binding<PrivacyPolicyStore> mPrivacyPolicyStore;
    /**
     * Injects the fields declared on BaseAuthDialogFragment rather than providing that class.
     */
    private Binding<BaseAuthDialogFragment> supertype;

    public PrivacyPolicyDialogFragment$$InjectAdapter() {
        // Registers the class name as the provide key and the members/ key for field injection.
        // The false argument makes the binding non-singleton, so each get yields a new fragment.
        super("com.dorrodor.ui.terms.PrivacyPolicyDialogFragment", "members/com.dorrodor.ui.terms.PrivacyPolicyDialogFragment", false, PrivacyPolicyDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", PrivacyPolicyDialogFragment.class, getClass().getClassLoader());
        mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", PrivacyPolicyDialogFragment.class, getClass().getClassLoader());
        mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", PrivacyPolicyDialogFragment.class, getClass().getClassLoader());
        mPrivacyPolicyStore = (Binding<PrivacyPolicyStore>) linker.requestBinding("com.dorrodor.core.store.PrivacyPolicyStore", PrivacyPolicyDialogFragment.class, getClass().getClassLoader());
        // The members/ prefix requests only the base class's field injector, which injectMembers
        // calls last.
        supertype = (Binding<BaseAuthDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseAuthDialogFragment", PrivacyPolicyDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies of a key's arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectableBindings) {
        // getBindings is left unchanged because the fragment has a no-argument constructor, so
        // every dependency is a field injection.
        injectableBindings.add(mAuthFlowSupervisor);
        injectableBindings.add(mAuthorizationService);
        injectableBindings.add(mMugService);
        injectableBindings.add(mPrivacyPolicyStore);
        injectableBindings.add(supertype);
    }

    /**
     * Creates a new instance and sets values from Binding
     */
    @Override
    public PrivacyPolicyDialogFragment get() {
        // Calls the no-argument constructor and then injects at once, so a fragment returned by
        // get is never half filled.
        PrivacyPolicyDialogFragment result = new PrivacyPolicyDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects values from the bindings into the fragment's members
     */
    @Override
    public void injectMembers(PrivacyPolicyDialogFragment object) {
        // The subclass fields are set first, then the base class's fields through supertype.
        object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
        object.mAuthorizationService = mAuthorizationService.get();
        object.mMugService = mMugService.get();
        object.mPrivacyPolicyStore = mPrivacyPolicyStore.get();
        supertype.injectMembers(object);
    }

}
