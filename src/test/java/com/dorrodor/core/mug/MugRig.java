package com.dorrodor.core.mug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrodor.EmberApp;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.stubs.FakeMug;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Test rig: one stand-in mug assigned to the app as its mug, and the MugConnectionService that
 * EmberApp started, created from EmberApp's own start intent. Rx timers run on a TestScheduler
 * that moves in step with the paused main looper.
 */
public final class MugRig {

    public static final String ADDRESS = "C4:7C:8D:6A:3B:01";

    public final TestScheduler mClock = new TestScheduler();
    public final FakeMug mMug;
    public final MugConnectionService mService;
    private final ServiceController<MugConnectionService> mController;

    private MugRig(FakeMug.Family family) {
        RxJavaHooks.setOnComputationScheduler(scheduler -> mClock);
        mMug = FakeMug.install(ADDRESS, family);
        MugData mug = new MugData();
        mug.setDeviceAddress(ADDRESS);
        mug.setDeviceId(family.uniqueId());
        mug.setDeviceType(family == FakeMug.Family.CM ? MugData.CM_19 : MugData.TM_19);
        EmberApp.setUniqueMugId(family.uniqueId());
        EmberApp.setConnectedDevices(mug);
        EmberApp.setmMugDataList(new ArrayList<>(Collections.singletonList(mug)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MugConnectionService.class.getName(), started.getComponent().getClassName());
        mController = Robolectric.buildService(MugConnectionService.class, started).create();
        mService = mController.get();
    }

    /** Assigns a mug of this family and starts the service EmberApp asked for (onStartCommand reconnects). */
    public static MugRig start(FakeMug.Family family) {
        MugRig rig = new MugRig(family);
        rig.mController.startCommand(0, 1);
        return rig;
    }

    /** Lets ms of simulated time pass for the main looper and the Rx timers together. */
    public void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            mClock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Settles until condition holds, for at most realMs of wall time (backend calls run on io threads). */
    public boolean settleUntil(BooleanSupplier condition, long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The app's MugService singleton, as the service was injected with it. */
    public MugService mugService() {
        return mService.mMugService;
    }

    public void stop() {
        mController.destroy();
        RxJavaHooks.reset();
    }
}
