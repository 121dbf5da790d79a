/*
 * Keeps a single address string, wrapped in a MugAddress, in a factory-created store.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.core.model.mug.MugAddress;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.utils.store.StoreFactory;
import com.dorrodor.utils.store.Store;

import javax.inject.Inject;

public class MugStoreImpl implements MugStore {
    private final Store<MugAddress> mStore;

    @Inject
    public MugStoreImpl(StoreFactory factory) {
        // Each instance opens the store named "mug_data". Instances created with the same factory
        // name share that storage.
        mStore = factory.createStore("mug_data", MugAddress.class);
    }

    @Override
    public void clear() {
        // Clearing stores null, so getAddress returns null afterwards.
        mStore.set(null);
    }

    @Override
    public String getAddress() {
        // Returns null both when nothing is stored and when the stored wrapper holds a null
        // address.
        return mStore.get() != null ? mStore.get().getAddress() : null;
    }

    @Override
    public void setAddress(String address) {
        mStore.set(new MugAddress(address));
    }
}
