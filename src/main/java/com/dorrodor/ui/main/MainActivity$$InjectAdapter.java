/*
 * Supplies MainActivity instances to the dependency graph and fills their injected fields. The
 * constructor registers both the provide key and the members key. attach then asks the Linker for
 * one binding per injected field, plus a members binding for BaseNotificationsActivity, and
 * getDependencies reports them all so the linker can resolve them. injectMembers reads each
 * binding with get() and writes the value straight into the activity, then hands the same object
 * to the supertype binding for inherited fields. attach must have run before get or injectMembers,
 * since until then every binding field is null.
 */
package com.dorrodor.ui.main;

import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.base.BaseNotificationsActivity;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Adapter to inject MainActivity
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity>
        implements Provider<MainActivity>, MembersInjector<MainActivity> {

    /**
     * Each field holds the resolved binding for the MainActivity field of the same name; all are
     * set in attach and read in injectMembers.
     */
    private Binding<com.dorrodor.core.store.AtTempStore> mAtTempStore;
    private Binding<SettingsStore> mSettingsStore;
    private Binding<MugConnectionService> mMugConnectionService;
    private Binding<MugService> mMugService;
    private Binding<TempUnitStore> mTempUnitStore;
    private Binding<com.dorrodor.core.app.ApplicationStateProvider> mApplicationStateProvider;
    private Binding<com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService> mNotificationStatisticsService;

    private Binding<MainFlowSupervisor> mSupervisor;

    private Binding<UpdatesStore> mUpdatesStore;
    private Binding<DeviceUtils> mDeviceUtils;

    private Binding<com.dorrodor.core.api.auth.AuthorizationService> mAuthorizationService;

    private Binding<PresetStore> mPresetStore;
    private Binding<BatteryStore> mBatteryStore;

    /**
     * Members binding for the base class, used only to inject the fields BaseNotificationsActivity
     * declares itself.
     */
    private Binding<BaseNotificationsActivity> supertype;

    public MainActivity$$InjectAdapter() {
        // The false flag marks the binding as not singleton, so every get() builds a new
        // MainActivity; MainActivity.class is recorded as the requester for error reports.
        super(
                "com.dorrodor.ui.main.MainActivity",
                "members/com.dorrodor.ui.main.MainActivity",
                false,
                MainActivity.class
        );
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Every lookup passes MainActivity.class as the requester and this adapter's class loader
        // so the keyed type can be found; the cast only narrows the generic type, while the key
        // string decides what is bound.
        mSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding(
                "com.dorrodor.ui.main.MainFlowSupervisor",
                MainActivity.class,
                getClass().getClassLoader()
        );

        mUpdatesStore = (Binding<UpdatesStore>) linker.requestBinding(
                "com.dorrodor.core.store.UpdatesStore",
                MainActivity.class,
                getClass().getClassLoader()
        );

        mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
                "com.dorrodor.utils.DeviceUtils",
                MainActivity.class,
                getClass().getClassLoader()
        );
        mAuthorizationService = (Binding<com.dorrodor.core.api.auth.AuthorizationService>) linker.requestBinding(
                "com.dorrodor.core.api.auth.AuthorizationService",
                MainActivity.class,
                getClass().getClassLoader()
        );

        mPresetStore = (Binding<PresetStore>) linker.requestBinding(
                "com.dorrodor.core.store.PresetStore",
                MainActivity.class,
                getClass().getClassLoader()
        );

        mBatteryStore = (Binding<BatteryStore>) linker.requestBinding(
                "com.dorrodor.core.store.BatteryStore",
                MainActivity.class,
                getClass().getClassLoader()
        );
        mAtTempStore = (Binding<com.dorrodor.core.store.AtTempStore>) linker.requestBinding(
                "com.dorrodor.core.store.AtTempStore",
                MainActivity.class,
                getClass().getClassLoader()
        );
        mSettingsStore = (Binding<SettingsStore>) linker.requestBinding(
                "com.dorrodor.core.store.SettingsStore",
                MainActivity.class,
                getClass().getClassLoader()
        );

        mMugConnectionService = (Binding<MugConnectionService>) linker.requestBinding(
                "com.dorrodor.core.mug.MugConnectionService",
                MainActivity.class,
                getClass().getClassLoader());

        mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService",
                MainActivity.class, 
                getClass().getClassLoader());

        mTempUnitStore = (Binding<TempUnitStore>) linker.requestBinding(
                "com.dorrodor.core.store.TempUnitStore",
                MainActivity.class,
                getClass().getClassLoader()
        );
        mApplicationStateProvider = (Binding<com.dorrodor.core.app.ApplicationStateProvider>) linker.requestBinding(
                "com.dorrodor.core.app.ApplicationStateProvider",
                MainActivity.class,
                getClass().getClassLoader()
        );
        mNotificationStatisticsService = (Binding<com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService>) linker.requestBinding(
                "com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService",
                MainActivity.class,
                getClass().getClassLoader());
        // The members/ prefix asks for field injection only, not construction. The false and true
        // flags let the base class have no injectable fields of its own and keep this binding from
        // being reported as unused.
        supertype = (Binding<BaseNotificationsActivity>) linker.requestBinding(
                "members/com.dorrodor.ui.base.BaseNotificationsActivity",
                MainActivity.class,
                getClass().getClassLoader(),
                false, true
        );
    }

    /**
     * All bindings go into injectBindings and none into getBindings, because MainActivity is built
     * with its no-argument constructor and needs them only for field injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        injectBindings.add(mSupervisor);
        injectBindings.add(mUpdatesStore);
        injectBindings.add(mDeviceUtils);
        injectBindings.add(mAuthorizationService);
        injectBindings.add(mPresetStore);
        injectBindings.add(mBatteryStore);
        injectBindings.add(mAtTempStore);
        injectBindings.add(mSettingsStore);
        injectBindings.add(mMugConnectionService);
        injectBindings.add(mMugService);
        injectBindings.add(mTempUnitStore);
        injectBindings.add(mApplicationStateProvider);
        injectBindings.add(mNotificationStatisticsService);
        injectBindings.add(supertype);
    }

    /**
     * Creates the activity directly and injects it, so each call yields a separate, fully injected
     * instance.
     */
    @Override
    public MainActivity get() {
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Writes straight into MainActivity's fields, which therefore must stay package-visible and
     * non-final. Fields are filled in the same order attach requested them, and the supertype step
     * runs last, so base-class fields are set after the subclass ones.
     */
    @Override
    public void injectMembers(MainActivity object) {
        object.mSupervisor = mSupervisor.get();
        object.mUpdatesStore = mUpdatesStore.get();
        object.mDeviceUtils = mDeviceUtils.get();
        object.mAuthorizationService = mAuthorizationService.get();
        object.mPresetStore = mPresetStore.get();
        object.mBatteryStore = mBatteryStore.get();
        object.mAtTempStore = mAtTempStore.get();
        object.mSettingsStore = mSettingsStore.get();
        object.mMugConnectionService = mMugConnectionService.get();
        object.mMugService = mMugService.get();
        object.mTempUnitStore = mTempUnitStore.get();
        object.mApplicationStateProvider = mApplicationStateProvider.get();
        object.mNotificationStatisticsService = mNotificationStatisticsService.get();
        supertype.injectMembers(object);
    }
}
