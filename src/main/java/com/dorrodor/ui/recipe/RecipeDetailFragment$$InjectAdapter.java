/*
 * Dagger 1 binding for RecipeDetailFragment that both creates instances and fills their @Inject
 * fields. The linker first calls attach, which looks up bindings for the three injected types and
 * for the base class's members. getDependencies then reports all four as members-injection
 * dependencies. After that, get or injectMembers reads them; calling either before attach would
 * dereference null bindings.
 */
package com.dorrodor.ui.recipe;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RecipeDetailFragment$$InjectAdapter
        extends Binding<RecipeDetailFragment>
        implements Provider<RecipeDetailFragment>, MembersInjector<RecipeDetailFragment> {
    private Binding<MainFlowSupervisor> mMainFlowSupervisor;
    private Binding<FragmentManager> mFragmentManager;
    private Binding<DeviceUtils> mDeviceUtils;
    private Binding<BaseTransparentStatusBarFragment> supertype;

    public RecipeDetailFragment$$InjectAdapter() {
        // Passes the provide key, the members-injection key, false so the binding is not a
        // singleton, and the fragment class as the requiring party.
        super("com.dorrodor.ui.recipe.RecipeDetailFragment", "members/com.dorrodor.ui.recipe.RecipeDetailFragment", false, RecipeDetailFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mMainFlowSupervisor = (Binding<MainFlowSupervisor>)linker.requestBinding(
                "com.dorrodor.ui.main.MainFlowSupervisor", RecipeDetailFragment.class,
                RecipeDetailFragment$$InjectAdapter.class.getClassLoader());
        mFragmentManager = (Binding<FragmentManager>)linker.requestBinding(
                "androidx.fragment.app.FragmentManager", RecipeDetailFragment.class,
                RecipeDetailFragment$$InjectAdapter.class.getClassLoader());
        mDeviceUtils = (Binding<DeviceUtils>)linker.requestBinding(
                "com.dorrodor.utils.DeviceUtils", RecipeDetailFragment.class,
                RecipeDetailFragment$$InjectAdapter.class.getClassLoader());
        // Requested by the "members/" key, so only the base class's field injection is used. The
        // trailing false and true are the mustHaveInjections and library flags, so the base class
        // may have no @Inject members of its own.
        supertype = (Binding<BaseTransparentStatusBarFragment>)linker.requestBinding(
                "members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment", RecipeDetailFragment.class,
                RecipeDetailFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mMainFlowSupervisor);
        injectMembersBindings.add(mFragmentManager);
        injectMembersBindings.add(mDeviceUtils);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RecipeDetailFragment get() {
        RecipeDetailFragment result = new RecipeDetailFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RecipeDetailFragment object) {
        object.mMainFlowSupervisor = mMainFlowSupervisor.get();
        object.mFragmentManager = mFragmentManager.get();
        object.mDeviceUtils = mDeviceUtils.get();
        // The subclass's fields are set first; the same object is then handed to the supertype
        // binding to fill the base class's fields.
        supertype.injectMembers(object);
    }

}
