/*
 * Realm record that groups the statistics packets stored for one udsk key, held as a RealmList of
 * StatisticsData. getDataSize and toString summarise that list, and both treat a missing list as
 * empty.
 */
package com.dorrodor.core.statistics;

import android.annotation.SuppressLint;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MugStatistics extends RealmObject {

    /**
     * Being the primary key, at most one record exists per udsk, and StatisticsRepositoryImpl
     * supplies it when creating the object.
     */
    @PrimaryKey
    private String mUdsk;
    private RealmList<StatisticsData> mStatistics;

    public RealmList<StatisticsData> getmStatistics() {
        return mStatistics;
    }

    public void setmStatistics(RealmList<StatisticsData> statistics) {
        this.mStatistics = statistics;
    }

    public String getmUdsk() {
        return mUdsk;
    }

    public void setmUdsk(String udsk) {
        this.mUdsk = udsk;
    }

    /**
     * Adds up the payload lengths of all packets, so payloads of 5 and 12 bytes give 17; a null
     * list gives 0.
     */
    public long getDataSize() {
        if (getmStatistics() == null) {
            return 0;
        }
        long size = 0;
        for (StatisticsData data : getmStatistics()) {
            size = size + data.getmPayload().length;
        }
        return size;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("MugStatistics(packets=%d, udsk=%s)",
                getmStatistics() == null ? 0 : getmStatistics().size(), getmUdsk());
    }

}
