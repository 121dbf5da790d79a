/*
 * Posts an OnTimerEvent on the bus at a fixed period with a rising number. Once start(period,
 * baseValue) has run, each tick posts baseValue plus a counter that begins at 1, so a base of 2
 * gives 3, 4, 5 and so on. start and stop synchronize on the instance, as the tick task does, and
 * stop cancels the timer and resets the counter.
 */
package com.dorrodor.core.update;

import com.dorrodor.core.update.event.OnTimerEvent;
import com.squareup.otto.Bus;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DfuTimer {
    public static final int DEFAULT_BASE_VALUE = 2;
    public static final int STARTING_VALUE = 1;
    public static final int INVALID_PERIOD = 0;

    private final Bus mBus;
    private Timer mTimer;

    private int mPeriod;
    /**
     * The tick reads this field each time, so a later start with a new base changes the values
     * that follow without a restart.
     */
    private int mBaseValue;
    private int mValue;

    @Inject
    public DfuTimer(Bus bus) {
        mBus = bus;
        initValues();
    }

    private void initValues() {
        mPeriod = INVALID_PERIOD;
        mBaseValue = DEFAULT_BASE_VALUE;
        mValue = STARTING_VALUE;
    }

    private boolean isPeriodValid() {
        return mPeriod > INVALID_PERIOD;
    }

    private void startTimerAndScheduleTask() {
        final Timer timer = new Timer();
        mTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (DfuTimer.this) {
                    // A task from a timer that stop has cancelled may still be running. This
                    // identity check drops it, so no event is posted after stop or from a replaced
                    // timer.
                    if (mTimer != timer) {
                        return;
                    }
                    mBus.post(new OnTimerEvent(mBaseValue + mValue++));
                }
            }
        };
        // The period is both the first delay and the interval, in milliseconds.
        mTimer.schedule(timerTask, mPeriod, mPeriod);
    }

    public synchronized void start(int period, int baseValue) {
        mPeriod = period;
        mBaseValue = baseValue;
        // When a timer is already running, start only stores the period and base. The running
        // schedule keeps its old interval.
        if (mTimer == null && isPeriodValid()) {
            startTimerAndScheduleTask();
        }
    }

    public synchronized void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Resets the counter, so the next start counts from 1 again.
        initValues();
    }
}
