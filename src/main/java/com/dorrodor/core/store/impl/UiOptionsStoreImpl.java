/*
 * Keeps a first-launch flag in the injected SharedPreferences, where the reader and the writer
 * share one fixed key.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.UiOptionsStore;

import javax.inject.Inject;

public class UiOptionsStoreImpl implements UiOptionsStore {

    private static final String KEY_FIRST_LAUNCH = "key_first_launch";
    private final SharedPreferences mSharePreferences;

    @Inject
    public UiOptionsStoreImpl(final SharedPreferences sharedPreferences) {
        mSharePreferences = sharedPreferences;
    }

    @Override
    public boolean isFirstLaunch() {
        // The default is false, so a device where setFirstLaunch was never called reads as not a
        // first launch.
        return mSharePreferences.getBoolean(KEY_FIRST_LAUNCH, false);
    }

    @Override
    public void setFirstLaunch(boolean isFirstLaunch) {
        mSharePreferences.edit().putBoolean(KEY_FIRST_LAUNCH, isFirstLaunch).apply();
    }
}
