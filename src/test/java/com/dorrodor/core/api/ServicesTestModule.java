package com.dorrodor.core.api;

/**
 * Lets the tests take the app's services from its own graph: plussed onto EmberApp's graph, it
 * adds no bindings, only the entry points (see the adapter's INJECTS).
 */
@dagger.Module(complete = false, library = true)
public class ServicesTestModule {
}
