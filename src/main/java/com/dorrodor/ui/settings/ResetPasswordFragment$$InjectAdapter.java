package com.dorrodor.ui.settings;

import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} representing an injection of the fields of a
 * type. It constructs instances of the type using the no-arg constructor and
 * sets declared fields.
 */
public final class ResetPasswordFragment$$InjectAdapter
        extends Binding<ResetPasswordFragment>
        implements Provider<ResetPasswordFragment>, MembersInjector<ResetPasswordFragment> {
    private Binding<MainFlowSupervisor> mMainFlowSupervisor;
    private Binding<ProfileService> mProfileService;
    private Binding<DeviceUtils> mDeviceUtils;
    private Binding<BaseMugFragment> supertype;

    /**
     * Creates a new binding to the injectable members of ResetPasswordFragment.
     */
    public ResetPasswordFragment$$InjectAdapter() {
        super("com.dorrodor.ui.settings.ResetPasswordFragment", "members/com.dorrodor.ui.settings" +
                ".ResetPasswordFragment", false, ResetPasswordFragment.class);
    }

    /**
     * Sets up the binding.
     */
    @Override
    public void attach(Linker linker) {
        mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor",
                ResetPasswordFragment.class, getClass().getClassLoader());
        mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService",
                ResetPasswordFragment.class, getClass().getClassLoader());
        mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", ResetPasswordFragment.class,
                ResetPasswordFragment$$InjectAdapter.class.getClassLoader());
        // The members/ key asks for the base class's field injection rather than a provider of
        // BaseMugFragment.
        supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", ResetPasswordFragment
                .class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds this binding's dependencies to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mMainFlowSupervisor);
        injectMembersBindings.add(mProfileService);
        injectMembersBindings.add(mDeviceUtils);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of this class.
     */
    @Override
    public ResetPasswordFragment get() {
        // This uses the no-arg constructor, so the fragment must keep one.
        ResetPasswordFragment result = new ResetPasswordFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the declared fields of {@code object}.
     */
    @Override
    public void injectMembers(ResetPasswordFragment object) {
        // The fragment's own fields are set first and the base class's fields last. get() returns
        // only after both steps are done.
        object.mMainFlowSupervisor = mMainFlowSupervisor.get();
        object.mProfileService = mProfileService.get();
        object.mDeviceUtils = mDeviceUtils.get();
        supertype.injectMembers(object);
    }
}
