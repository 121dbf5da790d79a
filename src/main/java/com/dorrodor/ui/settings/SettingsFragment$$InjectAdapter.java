/*
 * Wires SettingsFragment's injected fields through Dagger 1's runtime binding API. attach resolves
 * one Binding per field from the Linker, plus a members-only binding for BaseMugFragment.
 * getDependencies reports all ten as members-injection dependencies so the graph can check and
 * link them. get builds a fragment and hands it to injectMembers, which assigns each field from
 * its binding and then lets the parent binding fill the inherited fields. attach must run before
 * get or injectMembers, because every binding field stays null until then.
 */
package com.dorrodor.ui.settings;

import android.location.LocationManager;

import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempLockSettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Injection Adapter for {@link SettingsFragment}
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements Provider<SettingsFragment>, MembersInjector<SettingsFragment> {
    /**
     * Each field holds the resolved binding for the SettingsFragment field of the same name; all
     * of them are null until attach runs.
     */
    private Binding<SettingsStore> mSettingsStore;
    private Binding<MainFlowSupervisor> mMainFlowSupervisor;
    private Binding<UpdatesStore> mUpdatesStore;
    private Binding<AppUtils> mAppUtils;
    private Binding<ProfileService> mProfileService;
    private Binding<DeviceUtils> mDeviceUtils;
    private Binding<TempUnitStore> mTempUnitStore;
    private Binding<LocationManager> mLocationManager;
    private Binding<TempLockSettingsStore> mTempLockSettingsStore;
    /**
     * Members-only binding for the parent class, used to fill the fields that BaseMugFragment
     * declares itself.
     */
    private Binding<BaseMugFragment> supertype;

    public SettingsFragment$$InjectAdapter() {
        // The first key is the provision key and the second the members key. false marks the
        // binding as not singleton, so every get call builds a new fragment.
        super("com.dorrodor.ui.settings.SettingsFragment", "members/com.dorrodor.ui.settings.SettingsFragment",
                false, SettingsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names with no qualifier. SettingsFragment.class is
        // recorded as the requester, and this adapter's class loader is used to load any further
        // adapter.
        mSettingsStore = (Binding<SettingsStore>) linker.requestBinding("com.dorrodor.core.store.SettingsStore",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding("com.dorrodor.core.store.UpdatesStore",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mAppUtils = (Binding<AppUtils>) linker.requestBinding("com.dorrodor.utils.AppUtils",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mProfileService = (Binding<ProfileService>) linker.requestBinding("com.dorrodor.core.api.profile.ProfileService",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mTempUnitStore = (Binding<TempUnitStore>) linker.requestBinding("com.dorrodor.core.store.TempUnitStore",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mLocationManager = (Binding<LocationManager>) linker.requestBinding("android.location.LocationManager",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        mTempLockSettingsStore = (Binding<TempLockSettingsStore>) linker.requestBinding("com.dorrodor.core.store.TempLockSettingsStore",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
        // The "members/" prefix asks for a members injector rather than a provider. The first flag
        // lets the parent declare no injectable members without failing.
        supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment",
                SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All ten go into the members set and none into the get set, because the fragment is built
        // with its no-argument constructor and needs nothing passed to it.
        injectMembersBindings.add(mSettingsStore);
        injectMembersBindings.add(mMainFlowSupervisor);
        injectMembersBindings.add(mUpdatesStore);
        injectMembersBindings.add(mAppUtils);
        injectMembersBindings.add(mProfileService);
        injectMembersBindings.add(mDeviceUtils);
        injectMembersBindings.add(mTempUnitStore);
        injectMembersBindings.add(mLocationManager);
        injectMembersBindings.add(mTempLockSettingsStore);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SettingsFragment get() {
        // The no-argument constructor is used, so every dependency arrives by field injection.
        SettingsFragment result = new SettingsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsFragment object) {
        object.mSettingsStore = mSettingsStore.get();
        object.mMainFlowSupervisor = mMainFlowSupervisor.get();
        object.mUpdatesStore = mUpdatesStore.get();
        object.mAppUtils = mAppUtils.get();
        object.mProfileService = mProfileService.get();
        object.mDeviceUtils = mDeviceUtils.get();
        object.mTempUnitStore = mTempUnitStore.get();
        object.mLocationManager = mLocationManager.get();
        object.mTempLockSettingsStore = mTempLockSettingsStore.get();
        // The parent's members are injected last, after this class's nine fields, so the inherited
        // fields are set only once this call returns.
        supertype.injectMembers(object);
    }
}
