/*
 * Lets a Dagger object graph create and fill TermsOfServiceDialogFragment. attach resolves a
 * binding for each of the three injected fields, plus a members binding for
 * BaseAuthDialogFragment. injectMembers copies values from those bindings into a fragment. attach
 * must run first, since get and injectMembers read the bindings it sets. getDependencies reports
 * all four bindings for linking.
 */
package com.dorrodor.ui.terms;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.dialog.BaseAuthDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type Binding implementation for TermsOfServiceDialogFragment.
 */
public final class TermsOfServiceDialogFragment$$InjectAdapter extends Binding<TermsOfServiceDialogFragment> implements Provider<TermsOfServiceDialogFragment>, MembersInjector<TermsOfServiceDialogFragment> {
    /**
     * Each binding serves the fragment field of the same name and stays null until attach runs.
     */
    private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
    private Binding<AuthorizationService> mAuthorizationService;
    private Binding<MugService> mMugService;
    private Binding<BaseAuthDialogFragment> supertype;

    public TermsOfServiceDialogFragment$$InjectAdapter() {
        // The false argument makes this binding non-singleton, so every get builds a new fragment.
        super("com.dorrodor.ui.terms.TermsOfServiceDialogFragment", "members/com.dorrodor.ui.terms.TermsOfServiceDialogFragment", false, TermsOfServiceDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", TermsOfServiceDialogFragment.class, getClass().getClassLoader());
        mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", TermsOfServiceDialogFragment.class, getClass().getClassLoader());
        mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", TermsOfServiceDialogFragment.class, getClass().getClassLoader());
        // The members/ key asks only for the base class's field injector.
        supertype = (Binding<BaseAuthDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseAuthDialogFragment", TermsOfServiceDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies of a key's arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectableBindings) {
        // There are no constructor dependencies, so getBindings is left unchanged.
        injectableBindings.add(mAuthFlowSupervisor);
        injectableBindings.add(mAuthorizationService);
        injectableBindings.add(mMugService);
        injectableBindings.add(supertype);
    }

    /**
     * Creates a new instance and sets values from Binding
     */
    @Override
    public TermsOfServiceDialogFragment get() {
        // Calls the no-argument constructor and injects straight away, so no caller sees an
        // unfilled fragment.
        TermsOfServiceDialogFragment result = new TermsOfServiceDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects values from the bindings into the fragment's members
     */
    @Override
    public void injectMembers(TermsOfServiceDialogFragment object) {
        // The subclass fields are set first, then the base class's fields through supertype.
        object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
        object.mAuthorizationService = mAuthorizationService.get();
        object.mMugService = mMugService.get();
        supertype.injectMembers(object);
    }

}
