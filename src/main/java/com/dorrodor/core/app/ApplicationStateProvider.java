package com.dorrodor.core.app;

/**
 * Tells whether the app is in the background. Same contract as AppBackgroundTracker, under the name
 * the app injects.
 */
public interface ApplicationStateProvider extends AppBackgroundTracker {
}
