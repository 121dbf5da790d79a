/*
 * An event holding one flag, set by the constructor and returned by show().
 */
package com.dorrodor.core.ble.event;

public class OnShowReconnectingDialogEvent {

    private boolean mShow;

    public OnShowReconnectingDialogEvent(boolean isShow){
        mShow = isShow;
    }

    public boolean show () {
        return mShow;
    }

}
