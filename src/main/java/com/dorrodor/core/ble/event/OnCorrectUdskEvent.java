/*
 * An event holding one flag, fixed by the constructor and returned by isCorrect().
 */
package com.dorrodor.core.ble.event;

public class OnCorrectUdskEvent {
    private boolean mIsCorrect;

    public OnCorrectUdskEvent(boolean isCorrect){
        mIsCorrect = isCorrect;
    }

    public boolean isCorrect () {
        return mIsCorrect;
    }
}
