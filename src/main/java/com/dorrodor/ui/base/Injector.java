package com.dorrodor.ui.base;

import dagger.ObjectGraph;

/**
 * Gives fragments and dialogs the object graph of their host, so they can inject themselves.
 */
public interface Injector {

    ObjectGraph getGraph();

    void inject(Object object);
}
