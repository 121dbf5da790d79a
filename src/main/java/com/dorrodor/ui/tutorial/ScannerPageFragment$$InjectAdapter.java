/*
 * Dagger binding that creates ScannerPageFragment instances and fills their seven @Inject fields.
 * The linker calls attach first, which looks up one binding per field type plus the members
 * binding of BaseTransparentStatusBarFragment. getDependencies then reports all eight bindings to
 * the graph so they get linked too. get and injectMembers work only after that: each field is set
 * from its binding's get(), and the superclass binding then injects the inherited fields.
 */
package com.dorrodor.ui.tutorial;

import android.location.LocationManager;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.utils.BleUtils;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-class injector performing the members injection of
 * {@link ScannerPageFragment}.
 */
public final class ScannerPageFragment$$InjectAdapter extends Binding<ScannerPageFragment>
        implements Provider<ScannerPageFragment>, MembersInjector<ScannerPageFragment> {
    /**
     * Each binding field stays null until attach runs. injectMembers dereferences all of them, so
     * calling it earlier throws a NullPointerException.
     */
    private Binding<LocationManager> mLocationManager;
    private Binding<FragmentManager> mFragmentManager;
    private Binding<MugService> mMugService;
    private Binding<AuthorizationService> mAuthorizationService;
    private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
    private Binding<DeviceUtils> mDeviceUtils;
    private Binding<BleUtils> mBleUtils;
    /**
     * Members-only binding for the parent class. It injects the fields the parent declares and
     * never creates an instance.
     */
    private Binding<BaseTransparentStatusBarFragment> supertype;

    /**
     * The first key provides the fragment itself, and the second key, with the members/ prefix,
     * injects into an existing fragment. The false flag marks the binding as not a singleton, so
     * each get() builds a new fragment.
     */
    public ScannerPageFragment$$InjectAdapter() {
        super("com.dorrodor.ui.tutorial.ScannerPageFragment",
                "members/com.dorrodor.ui.tutorial.ScannerPageFragment",
                false,
                ScannerPageFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is the field type's fully qualified name. The fragment class is passed as the
        // requester, so a missing binding is reported against it.
        mLocationManager = (Binding<LocationManager>) linker.requestBinding(
                "android.location.LocationManager",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader());
        mFragmentManager = (Binding<FragmentManager>) linker.requestBinding(
                "androidx.fragment.app.FragmentManager",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader());
        mMugService = (Binding<MugService>) linker.requestBinding(
                "com.dorrodor.core.mug.MugService",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader());
        mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding(
                "com.dorrodor.core.api.auth.AuthorizationService",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader());
        mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding(
                "com.dorrodor.ui.AuthFlowSupervisor",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader());
        mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
                "com.dorrodor.utils.DeviceUtils",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader());
        mBleUtils = (Binding<BleUtils>) linker.requestBinding(
                "com.dorrodor.utils.BleUtils",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader());
        // The members/ key asks for field injection into the parent class rather than a provider
        // of it. The false flag lets the parent have no @Inject members of its own.
        supertype = (Binding<BaseTransparentStatusBarFragment>) linker.requestBinding(
                "members/com.dorrodor.ui.base.BaseTransparentStatusBarFragment",
                ScannerPageFragment.class,
                ScannerPageFragment$$InjectAdapter.class.getClassLoader(),
                false, true);
    }

    /**
     * Used internally to register bindings for dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set because each one serves field
        // injection. getBindings stays empty because the fragment is built with its no-argument
        // constructor.
        injectMembersBindings.add(mLocationManager);
        injectMembersBindings.add(mFragmentManager);
        injectMembersBindings.add(mMugService);
        injectMembersBindings.add(mAuthorizationService);
        injectMembersBindings.add(mAuthFlowSupervisor);
        injectMembersBindings.add(mDeviceUtils);
        injectMembersBindings.add(mBleUtils);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns an instance of the parameterized class,
     * with members injected according to the {@code @Inject} annotations
     * on members fields and methods.
     * @return instance of the parameterized class.
     */
    @Override
    public ScannerPageFragment get() {
        // Uses the public no-argument constructor, so a fragment built this way lacks the
        // "position" argument that newInstance sets.
        ScannerPageFragment result = new ScannerPageFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields in the given instance,
     * as well as the inherited fields.
     */
    @Override
    public void injectMembers(ScannerPageFragment object) {
        // Each get() returns whatever the requested binding yields, which is a shared or a new
        // instance depending on how that type is bound.
        object.mLocationManager = mLocationManager.get();
        object.mFragmentManager = mFragmentManager.get();
        object.mMugService = mMugService.get();
        object.mAuthorizationService = mAuthorizationService.get();
        object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
        object.mDeviceUtils = mDeviceUtils.get();
        object.mBleUtils = mBleUtils.get();
        // Runs after the fragment's own fields are set, so the parent class's @Inject fields are
        // filled last.
        supertype.injectMembers(object);
    }

}
