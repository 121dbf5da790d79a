/*
 * The constructor stores the caller's array and getPayload returns that same reference, so any
 * change to it is shared.
 */
package com.dorrodor.core.ble.event;

public class OnStatisticsDataReceived {
    private final byte[] mPayload;

    public OnStatisticsDataReceived(byte[] payload) {
        mPayload = payload;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
