/*
 * Stores joined statistics payloads in Realm, as one MugStatistics per udsk holding a list of
 * StatisticsData entries. persist appends a payload under its udsk, getUdsks lists the keys
 * present, getDataForUdsk returns a detached copy of one key's record, and deleteData removes
 * entries by id. Each call opens its own Realm from RealmFactory and closes it before returning.
 * All public methods lock the repository instance, so they run one at a time.
 */
package com.dorrodor.core.statistics;

import com.dorrodor.core.RealmFactory;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class StatisticsRepositoryImpl implements StatisticsRepository {

    private RealmFactory mFactory;

    @Inject
    public StatisticsRepositoryImpl(RealmFactory factory) {
        this.mFactory = factory;
    }

    @Override
    public void persist(String udsk, byte[] data) {
        synchronized (StatisticsRepositoryImpl.this) {
            // A null or empty udsk and null data are ignored, but an empty array is still stored
            // as an entry.
            if (udsk == null || udsk.isEmpty() || data == null) {
                return;
            }
            Realm realm = mFactory.getRealmInstance();
            try {
                // If no record exists yet, one is created inside the transaction using udsk as its
                // primary key.
                MugStatistics mugStatistics = realm.where(MugStatistics.class).equalTo("mUdsk", udsk).findFirst();
                realm.beginTransaction();
                if (mugStatistics == null) {
                    Timber.d("Creating new mug statistics for udsk: %s", udsk);
                    mugStatistics = realm.createObject(MugStatistics.class, udsk);
                } else {
                    Timber.d("Found statistics for udsk %s: %s", udsk, mugStatistics);
                }
                // The new entry gets the next free id, and it is looked up inside the same
                // transaction so that concurrent writers cannot pick the same value.
                StatisticsData data1 = realm.createObject(StatisticsData.class,
                        getNextStatisticsId(realm));
                data1.setmPayload(data);
                mugStatistics.getmStatistics().add(data1);
                realm.copyToRealmOrUpdate(mugStatistics);
                realm.commitTransaction();
                Timber.d("Added statistics %s to mug statistics: %s, data size in all packets: %d", data1, mugStatistics,
                        mugStatistics.getDataSize());
            } finally {
                // If anything fails before the commit, the open transaction is rolled back so no
                // partial entry is kept, and the Realm is closed in every case.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
        }
    }

    @Override
    public synchronized List<String> getUdsks() {
        Realm realm = null;
        try {
            realm = mFactory.getRealmInstance();
            // mUdsk is the primary key, so each record is already unique and the result holds one
            // element per stored udsk.
            RealmResults<MugStatistics> result = realm.where(MugStatistics.class).distinct("mUdsk");
            if (result.isEmpty()) {
                Timber.d("No udsk found in statistics db");
                // With no records this returns an immutable empty list instead of null.
                return Collections.emptyList();
            }
            List<String> udsks = new ArrayList<>(result.size());
            for (MugStatistics statistics : result) {
                udsks.add(statistics.getmUdsk());
            }
            Timber.d("Found statistics udsks: %s", udsks);
            return udsks;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public synchronized MugStatistics getDataForUdsk(String udsk) {
        Realm realm = null;
        try {
            realm = mFactory.getRealmInstance();
            MugStatistics mugStatistics = realm.where(MugStatistics.class).equalTo("mUdsk",
                    udsk).findFirst();
            Timber.d("Found statistics %s for udsk: %s", mugStatistics, udsk);
            // The record is copied out because the Realm is closed in the finally block, after
            // which managed objects can no longer be read.
            return realm.copyFromRealm(mugStatistics);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public synchronized void deleteData(String udsk, Collection<StatisticsData> data) {
        // An empty collection returns before any Realm is opened.
        if (data.size() == 0) {
            return;
        }
        Realm realm = null;
        try {
            realm = mFactory.getRealmInstance();
            realm.beginTransaction();
            RealmQuery<StatisticsData> query = realm.where(StatisticsData.class);
            // Entries are matched by id only, so the udsk argument does not narrow the deletion.
            query.in("mId", getIds(data));
            RealmResults<StatisticsData> result = query.findAll();
            for (StatisticsData statisticsData : result) {
                Timber.d("Deleting entry: %s", statisticsData);
                statisticsData.deleteFromRealm();
            }
            realm.commitTransaction();
        } finally {
            if (realm != null) {
                // A failure between begin and commit leaves the transaction open, and it is
                // cancelled here before closing.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
        }
    }

    private Long[] getIds(Collection<StatisticsData> data) {
        // The ids are placed in the collection's iteration order, one per entry.
        Long[] ids = new Long[data.size()];
        int index = 0;
        for (StatisticsData statistics : data) {
            ids[index] = statistics.getmId();
            index++;
        }
        return ids;
    }

    private long getNextStatisticsId(Realm realm) {
        // The next id is the stored maximum plus one: with no entries it returns 1, and with ids
        // 1, 2 and 7 present it returns 8. An ArrayIndexOutOfBoundsException from the query is
        // handled as an empty table.
        try {
            Number max = realm.where(StatisticsData.class).max("mId");
            long currentId = max == null ? 0 : max.longValue();
            return ++currentId;
        } catch (ArrayIndexOutOfBoundsException e) {
            return 1;
        }
    }

}
