/*
 * Holds one stored timer, a beverage name and a time string, which Gson serializes into the
 * "timers" JSON list.
 */
package com.dorrodor.ui.timer;

import java.io.Serializable;

public class TeaTimer implements Serializable {
    private String mTime;

    private String mBeverage;

    public String getBeverage() {
        return mBeverage;
    }

    public String getTime() {
        return mTime;
    }

    public void setBeverage(String mBeverage) {
        this.mBeverage = mBeverage;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

}
