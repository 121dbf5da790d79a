/*
 * Realm record for one stored statistics payload. Its numeric id is assigned by
 * StatisticsRepositoryImpl as the current maximum plus one and is later used to find entries to
 * delete. toString shows the id and the payload length, counting a null payload as 0.
 */
package com.dorrodor.core.statistics;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StatisticsData extends RealmObject {

    @PrimaryKey
    private long mId;
    private byte[] mPayload;

    public long getmId() {
        return mId;
    }

    public void setmId(long id) {
        this.mId = id;
    }

    public byte[] getmPayload() {
        return mPayload;
    }

    public void setmPayload(byte[] payload) {
        this.mPayload = payload;
    }

    @Override
    public String toString() {
        return String.format("StatisticsData(id=%d, length=%d)",
                getmId(), getmPayload() != null ? getmPayload().length : 0);
    }

}
