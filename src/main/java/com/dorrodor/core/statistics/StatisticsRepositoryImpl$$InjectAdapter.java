/*
 * Dagger binding that builds StatisticsRepositoryImpl through its constructor from a RealmFactory.
 * attach asks the linker for the RealmFactory binding, getDependencies reports it for graph
 * checking, and get constructs the repository from the resolved factory.
 */
package com.dorrodor.core.statistics;

import com.dorrodor.core.RealmFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for constructor: StatisticsRepositoryImpl( RealmFactory)
 */
public final class StatisticsRepositoryImpl$$InjectAdapter extends Binding<StatisticsRepositoryImpl>
        implements Provider<StatisticsRepositoryImpl> {

    // Field bindings.
    private Binding<RealmFactory> factory;

    /**
     * The provision key is the class name and the injection key has the members/ prefix; false
     * means the binding is not a singleton, so each get yields a new repository.
     */
    public StatisticsRepositoryImpl$$InjectAdapter() {
        super("com.dorrodor.core.statistics.StatisticsRepositoryImpl", "members/com.dorrodor.core.statistics.StatisticsRepositoryImpl", false, StatisticsRepositoryImpl.class);
    }

    /**
     * factory is null until this runs, so the linker must call it before any get.
     */
    @Override
    public void attach(Linker linker) {
        // get the dependencies
        factory = (Binding<RealmFactory>) linker.requestBinding("com.dorrodor.core.RealmFactory", StatisticsRepositoryImpl.class, StatisticsRepositoryImpl$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // add the dependencies
        getBindings.add(factory);
    }

    /**
     * The factory is resolved through its binding on each call, and a fresh repository instance
     * wraps it.
     */
    @Override
    public StatisticsRepositoryImpl get() {
        // Return a new instance
        StatisticsRepositoryImpl result = new StatisticsRepositoryImpl(factory.get());
        return result;
    }

}
