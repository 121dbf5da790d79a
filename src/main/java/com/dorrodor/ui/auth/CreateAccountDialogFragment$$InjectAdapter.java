/*
 * Binds Dagger dependencies into CreateAccountDialogFragment, covering four injected fields and
 * then the fields of its BaseAuthDialogFragment base. attach() must run first: it resolves each
 * dependency through the Linker into a Binding field. getDependencies() then reports those
 * bindings to the graph. injectMembers() reads each binding's value into the fragment, and get()
 * builds a fresh fragment and injects it the same way.
 */
package com.dorrodor.ui.auth;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.dialog.BaseAuthDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateAccountDialogFragment$$InjectAdapter extends Binding<CreateAccountDialogFragment>
        implements Provider<CreateAccountDialogFragment>, MembersInjector<CreateAccountDialogFragment> {
    private Binding<Resources> mResources;
    private Binding<AuthorizationService> mAuthorizationService;
    private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
    private Binding<FragmentManager> mFragmentManager;
    private Binding<BaseAuthDialogFragment> supertype;

    /**
     * Registers under two keys: the plain class name for providing instances and the "members/"
     * key for injecting fields into existing instances; the false flag marks the binding as not a
     * singleton, so each get() makes a new fragment.
     */
    public CreateAccountDialogFragment$$InjectAdapter() {
        super("com.dorrodor.ui.auth.CreateAccountDialogFragment", "members/com.dorrodor.ui.auth.CreateAccountDialogFragment", false, CreateAccountDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each requestBinding call names the dependency by its key and gives
        // CreateAccountDialogFragment as the requirer, so a missing binding can be traced back to
        // this fragment.
        mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", CreateAccountDialogFragment.class, CreateAccountDialogFragment$$InjectAdapter.class.getClassLoader());
        mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", CreateAccountDialogFragment.class, CreateAccountDialogFragment$$InjectAdapter.class.getClassLoader());
        mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", CreateAccountDialogFragment.class, CreateAccountDialogFragment$$InjectAdapter.class.getClassLoader());
        mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", CreateAccountDialogFragment.class, CreateAccountDialogFragment$$InjectAdapter.class.getClassLoader());
        // Requests the base class's members binding rather than a provide binding, because the
        // base fields are filled on an existing object and never constructed separately.
        supertype = (Binding<BaseAuthDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseAuthDialogFragment", CreateAccountDialogFragment.class, CreateAccountDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members set and getBindings stays empty, since the fragment is
        // built with a no-argument constructor and needs nothing at construction time.
        injectMembersBindings.add(mResources);
        injectMembersBindings.add(mAuthorizationService);
        injectMembersBindings.add(mAuthFlowSupervisor);
        injectMembersBindings.add(mFragmentManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CreateAccountDialogFragment get() {
        CreateAccountDialogFragment result = new CreateAccountDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CreateAccountDialogFragment object) {
        object.mResources = mResources.get();
        object.mAuthorizationService = mAuthorizationService.get();
        object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
        object.mFragmentManager = mFragmentManager.get();
        // The base class is injected after this class's own four fields, so both levels are
        // populated before the fragment is used.
        supertype.injectMembers(object);
    }
}
