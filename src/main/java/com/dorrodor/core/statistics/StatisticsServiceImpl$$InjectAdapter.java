/*
 * Tells the Dagger linker how to build a StatisticsServiceImpl through its constructor. attach
 * must run first: it requests one binding per constructor dependency, each keyed by a fully
 * qualified type name. getDependencies then reports those six bindings so the graph can link them.
 * get asks each binding for its value and passes the six values to the constructor.
 */
package com.dorrodor.core.statistics;

import android.content.Context;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.statistics.StatisticsApi;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.utils.DeviceUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class StatisticsServiceImpl$$InjectAdapter extends Binding<StatisticsServiceImpl> implements Provider<StatisticsServiceImpl> {

    /**
     * Each field stays null until attach runs, so calling get before attach throws
     * NullPointerException.
     */
    private Binding<AuthorizationService> authorizationService;
    private Binding<DeviceUtils> deviceUtils;
    private Binding<StatisticsApi> api;
    private Binding<StatisticsRepository> repository;
    private Binding<Context> context;
    private Binding<PrivacyPolicyStore> privacyPolicyStore;

    public StatisticsServiceImpl$$InjectAdapter() {
        // The provide key and the members key both come from the class name; false is passed as
        // the singleton flag, and the class itself is given as requiredBy.
        super("com.dorrodor.core.statistics.StatisticsServiceImpl", "members/com.dorrodor.core.statistics.StatisticsServiceImpl", false, StatisticsServiceImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // The casts are unchecked, so a binding of the wrong type only fails when get passes its
        // value to the constructor.
        authorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", StatisticsServiceImpl.class, StatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", StatisticsServiceImpl.class, StatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
        api = (Binding<StatisticsApi>) linker.requestBinding("com.dorrodor.core.api.statistics.StatisticsApi", StatisticsServiceImpl.class, StatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
        repository = (Binding<StatisticsRepository>) linker.requestBinding("com.dorrodor.core.statistics.StatisticsRepository", StatisticsServiceImpl.class, StatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", StatisticsServiceImpl.class, StatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
        privacyPolicyStore = (Binding<PrivacyPolicyStore>) linker.requestBinding("com.dorrodor.core.store.PrivacyPolicyStore", StatisticsServiceImpl.class, StatisticsServiceImpl$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into injectMembersBindings because the service receives all its
        // dependencies through the constructor and has no injected fields.
        getBindings.add(authorizationService);
        getBindings.add(deviceUtils);
        getBindings.add(api);
        getBindings.add(repository);
        getBindings.add(context);
        getBindings.add(privacyPolicyStore);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract
     * for {@code Provider<com.dorrodor.core.statistics.StatisticsServiceImpl>}.
     */
    @Override
    public StatisticsServiceImpl get() {
        // Builds a new service, with its own save-queue subscription, on every call.
        StatisticsServiceImpl result = new StatisticsServiceImpl(authorizationService.get(), deviceUtils.get(), api.get(), repository.get(), context.get(), privacyPolicyStore.get());
        return result;
    }

}
