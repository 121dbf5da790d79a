package com.dorrodor.ui.settings;

/**
 * Lets the settings tests take app objects from the app's own graph: plussed onto EmberApp's
 * graph, it adds no bindings, only the entry points (see the adapter's INJECTS).
 */
@dagger.Module(complete = false, library = true)
public class SettingsTestModule {
}
