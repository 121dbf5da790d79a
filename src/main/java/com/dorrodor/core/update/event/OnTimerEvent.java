/*
 * Immutable event object carrying a single int value fixed at construction.
 */
package com.dorrodor.core.update.event;

public class OnTimerEvent
{
    private final int mValue;

    public OnTimerEvent(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }
}
