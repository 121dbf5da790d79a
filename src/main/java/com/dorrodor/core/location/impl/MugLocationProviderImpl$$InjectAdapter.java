/*
 * A Dagger binding that builds MugLocationProviderImpl through its constructor. attach() must run
 * first, because it asks the linker for the Context and MugService bindings and stores them in the
 * two fields. getDependencies() reports both bindings so the graph can validate them, and get()
 * resolves each one to construct the object.
 */
package com.dorrodor.core.location.impl;

import android.content.Context;

import com.dorrodor.core.mug.MugService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MugLocationProviderImpl$$InjectAdapter extends Binding<MugLocationProviderImpl>
        implements Provider<MugLocationProviderImpl> {
    private Binding<Context> context;
    private Binding<MugService> mugService;

    public MugLocationProviderImpl$$InjectAdapter() {
        // The first key is what get() provides and the second covers members injection; false
        // leaves the binding unscoped.
        super("com.dorrodor.core.location.impl.MugLocationProviderImpl", "members/com.dorrodor.core.location.impl.MugLocationProviderImpl", false, MugLocationProviderImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names, requested on behalf of MugLocationProviderImpl and
        // looked up with this class's loader.
        context = (Binding<Context>)linker.requestBinding("android.content.Context", MugLocationProviderImpl.class, MugLocationProviderImpl$$InjectAdapter.class.getClassLoader());
        mugService = (Binding<MugService>)linker.requestBinding("com.dorrodor.core.mug.MugService", MugLocationProviderImpl.class, MugLocationProviderImpl$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(mugService);
    }

    @Override
    public MugLocationProviderImpl get() {
        // This fails if attach() has not run. Every call builds a new instance.
        return new MugLocationProviderImpl(context.get(), mugService.get());
    }

}
