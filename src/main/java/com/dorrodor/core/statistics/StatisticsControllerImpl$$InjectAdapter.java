/*
 * Dagger binding that supplies StatisticsControllerImpl through its constructor. The linker calls
 * attach to resolve the StatisticsService binding, and getDependencies reports that binding so the
 * graph can check it. get then builds a controller from the resolved service.
 */
package com.dorrodor.core.statistics;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for constructor: StatisticsControllerImpl( StatisticsService)
 */
public final class StatisticsControllerImpl$$InjectAdapter extends Binding<StatisticsControllerImpl>
        implements Provider<StatisticsControllerImpl> {

    // Field bindings.
    private Binding<StatisticsService> service;

    /**
     * Keys are the class name for provision and a members/ key for injection, the false flag makes
     * the binding non-singleton, and the class is recorded as the requester.
     */
    public StatisticsControllerImpl$$InjectAdapter() {
        super("com.dorrodor.core.statistics.StatisticsControllerImpl", "members/com.dorrodor.core.statistics.StatisticsControllerImpl", false, StatisticsControllerImpl.class);
    }

    /**
     * This must run before get, since service stays null until the linker returns the binding for
     * the StatisticsService key.
     */
    @Override
    public void attach(Linker linker) {
        // get the dependencies
        service = (Binding<StatisticsService>) linker.requestBinding("com.dorrodor.core.statistics.StatisticsService", StatisticsControllerImpl.class, StatisticsControllerImpl$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // add the dependencies
        getBindings.add(service);
    }

    /**
     * Each call builds a new controller with its own empty frame buffer, because the binding is
     * not a singleton.
     */
    @Override
    public StatisticsControllerImpl get() {
        // Return a new instance
        StatisticsControllerImpl result = new StatisticsControllerImpl(service.get());
        return result;
    }

}
