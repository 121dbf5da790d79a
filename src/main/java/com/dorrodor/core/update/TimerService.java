/*
 * Runs the shared DfuTimer from intents. The static start packs a period and a base value into an
 * intent, and stop sends one with no extras. onStartCommand reads the period and either starts or
 * stops the timer. onCreate injects the timer before any command is handled.
 */
package com.dorrodor.core.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dorrodor.EmberApp;

import javax.inject.Inject;

public class TimerService extends Service {
    /**
     * These extra keys must match between the start method and onStartCommand.
     */
    private static final String TAG_PERIOD = "TAG_PERIOD";
    private static final String TAG_BASE_VALUE = "TAG_BASE_VALUE";
    @Inject
    DfuTimer mTimer;

    public static void start(final Context context, final int period, final int baseValue) {
        Intent startIntent = new Intent(context, TimerService.class)
                .putExtra(TAG_PERIOD, period)
                .putExtra(TAG_BASE_VALUE, baseValue);
        context.startService(startIntent);
    }

    // An intent without a period makes the service stop the timer.
    public static void stop(final Context context) {
        context.startService(new Intent(context, TimerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android constructs the service itself, so the timer is injected here, and mTimer stays
        // null until this runs.
        EmberApp.get(this).getGraph().inject(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            int period = intent.getIntExtra(TAG_PERIOD, DfuTimer.INVALID_PERIOD);
            // A missing period reads as 0. That means the bare intent from stop, and a zero or
            // negative period passed to start, both stop the timer.
            if (period <= DfuTimer.INVALID_PERIOD) {
                mTimer.stop();
            } else {
                // If no base value is given, DfuTimer's default of 2 applies, so the first tick
                // posts 3.
                int baseValue = intent.getIntExtra(TAG_BASE_VALUE, DfuTimer.DEFAULT_BASE_VALUE);
                mTimer.start(period, baseValue);
            }
        }
        // START_STICKY has the system restart the service after killing it and call this again
        // with a null intent, which the check above ignores.
        return START_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means the service can't be bound; it is only driven through startService.
        return null;
    }
}
