/*
 * An event that holds whether reconnection is under way. It has no setter, so the flag keeps its
 * constructor value.
 */
package com.dorrodor.core.ble.event;

public class OnReconnectionStateChange {

    private boolean mIsReconnecting;

    public OnReconnectionStateChange(boolean isReconnecting){
        mIsReconnecting = isReconnecting;
    }

    public boolean isReconnecting () {
        return mIsReconnecting;
    }

}
