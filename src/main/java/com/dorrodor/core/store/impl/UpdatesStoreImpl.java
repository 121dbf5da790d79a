/*
 * Keeps update state, meaning an availability flag and the time update info was last shown, as one
 * UpdatesData object in a Store named "updates_data". Every accessor loads that object through
 * getSafeStoreData, changes it and writes it back with set. A change to availability also posts
 * OnUpdatesEvent on the bus.
 */
package com.dorrodor.core.store.impl;

import com.dorrodor.core.model.update.UpdatesData;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.core.update.event.OnUpdatesEvent;
import com.dorrodor.utils.store.Store;
import com.dorrodor.utils.store.StoreFactory;
import com.squareup.otto.Bus;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class UpdatesStoreImpl implements UpdatesStore {

    private final Store<UpdatesData> mStore;
    private final Bus mBus;

    @Inject
    public UpdatesStoreImpl(StoreFactory storeFactory, Bus bus) {
        mStore = storeFactory.createStore("updates_data", UpdatesData.class);
        mBus = bus;
        // Seeds an empty UpdatesData at construction, so the store holds a value before any caller
        // reads it.
        getSafeStoreData();
    }

    /**
     * If the store is empty, writes a new UpdatesData and reads it back, so callers get what the
     * store returns and never null.
     */
    private UpdatesData getSafeStoreData() {
        UpdatesData storeData = mStore.get();
        if (storeData == null) {
            mStore.set(new UpdatesData());
            storeData = mStore.get();
        }
        return storeData;
    }

    @Override
    public void clear() {
        // After clear, the next accessor recreates default data through getSafeStoreData.
        mStore.set(null);
    }

    @Override
    public boolean isAvailable() {
        UpdatesData storeData = getSafeStoreData();
        return storeData.isAvailable();
    }

    @Override
    public void storeIsAvailable(final boolean isAvailable) {
        UpdatesData storeData = getSafeStoreData();
        storeData.setIsAvailable(isAvailable);
        mStore.set(storeData);
        // The event is posted after set, so a subscriber that reads the store sees the new flag.
        mBus.post(new OnUpdatesEvent());
    }

    @Override
    public void updateInfoShown() {
        UpdatesData storeData = getSafeStoreData();
        storeData.setDateShown(Calendar.getInstance().getTime());
        mStore.set(storeData);
    }

    @Override
    public boolean wasShown() {
        Calendar current = Calendar.getInstance();
        Date shown = getSafeStoreData().getDateShown();
        if(shown == null){
            return false;
        }
        Calendar prevDate = Calendar.getInstance();
        prevDate.setTime(shown);
        // Adding 24 to HOUR moves the time a full day ahead. For example, if info was shown at
        // 10:00, a check at 09:59 the next day returns true and a check at 10:01 returns false.
        prevDate.add(Calendar.HOUR, 24);
        return prevDate.after(current);
    }
}
