/*
 * Persists one boolean flag in SharedPreferences that records whether data sharing is enabled.
 */
package com.dorrodor.core.store.impl;

import android.content.SharedPreferences;

import com.dorrodor.core.store.PrivacyPolicyStore;

import javax.inject.Inject;

public class PrivacyPolicyStoreImpl implements PrivacyPolicyStore {

    private static final String KEY_SHARE_DATA = "key_share_data";

    private final SharedPreferences mSharePreferences;

    @Inject
    public PrivacyPolicyStoreImpl(SharedPreferences sharePreferences) {
        mSharePreferences = sharePreferences;
    }

    @Override
    public void enableShareData(boolean enabled) {
        mSharePreferences.edit()
                .putBoolean(KEY_SHARE_DATA, enabled)
                .apply();
    }

    @Override
    public boolean isShareDataEnabled() {
        // The default is true, so sharing counts as enabled until enableShareData(false) has been
        // written.
        return mSharePreferences.getBoolean(KEY_SHARE_DATA, true);
    }
}
