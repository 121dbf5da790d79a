/*
 * Holds the local preset list in a persisted store, together with an in-memory cache and a flag
 * that marks pending work for the server. The constructor loads the cache once. After that, reads
 * come from the cache, while saves and clears update both the cache and the store.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.core.model.preset.Preset;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.utils.store.StoreFactory;
import com.dorrodor.utils.store.Store;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PresetStoreImpl implements PresetStore {
    /**
     * Both fields are set only in the constructor.
     */
    private Store<List<Preset>> mLocalPresetsStore;
    private Store<Boolean> mRequiresPushToServer;

    /**
     * This is the same list object for the whole lifetime of the instance. getLocalPresets hands
     * it out directly, so callers see later saves and clears.
     */
    private List<Preset> mCachedPresets = null;

    @Inject
    public PresetStoreImpl(StoreFactory factory) {
        // The TypeToken keeps the generic element type Preset, which a plain List.class cannot
        // carry.
        mLocalPresetsStore = factory.createStore("local_presets_data",new TypeToken<List<Preset>>(){}.getType());
        mRequiresPushToServer = factory.createStore("requires_push", Boolean.class);
        mCachedPresets = mLocalPresetsStore.get();
        // When nothing has been persisted yet, the cache starts empty rather than null.
        if (mCachedPresets == null) {
            mCachedPresets = new ArrayList<>();
        }
    }

    @Override
    public void clear() {
        // An empty list is persisted rather than null, so a later constructor loads an empty list
        // directly.
        mLocalPresetsStore.set(Collections.<Preset>emptyList());
        mRequiresPushToServer.set(false);
        mCachedPresets.clear();
    }

    @Override
    public List<Preset> getLocalPresets() {
        return mCachedPresets;
    }

    @Override
    public boolean getRequiresPushToServer() {
        Boolean requiresPush = mRequiresPushToServer.get();
        // An unset flag counts as false.
        if (requiresPush == null) {
            return false;
        } else {
            return requiresPush;
        }
    }

    @Override
    public void saveLocalPresets(List<Preset> presets) {
        // The cache is refilled in place instead of being replaced, so list references handed out
        // earlier stay current.
        mCachedPresets.clear();
        mCachedPresets.addAll(presets);
        mLocalPresetsStore.set(presets);
    }

    @Override
    public void setRequiresPushToServer(boolean requiresPush) {
        mRequiresPushToServer.set(requiresPush);
    }
}
