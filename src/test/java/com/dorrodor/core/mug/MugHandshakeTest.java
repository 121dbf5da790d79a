package com.dorrodor.core.mug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The mug handshake the MugConnectionService runs whenever the link becomes ready.
 */
@RunWith(RobolectricTestRunner.class)
public class MugHandshakeTest {

    private MugRig mRig;

    @After
    public void tearDown() {
        mRig.stop();
    }

    @Test
    public void registeredMugIsInitialisedAndReportsChanges() {
        mRig = MugRig.start(FakeMug.Family.CM);
        mRig.settle(2000);

        assertTrue(mRig.mService.isConnected());
        // The handshake leaves notifications on for both characteristics, which is how the later
        // changes reach the app.
        assertTrue(mRig.mMug.isNotifying(FakeMug.PUSH) && mRig.mMug.isNotifying(FakeMug.STATS));
        assertEquals(5, mRig.mMug.getTimestamp().length);
        MugService mug = mRig.mugService();
        assertEquals("My Mug", mug.getMugName());
        assertEquals("372", mug.getFirmwareVersion());
        assertEquals(137f, mug.getDrinkTemperature(), 0f); // 58.30 C, shown in whole F for the US locale

        // 6140 hundredths is 61.40 C, or 142.52 F, which the app gives as 143 F for the US locale.
        mRig.mMug.setDrinkTemperature(6140);
        mRig.mMug.setLiquidLevel(0);
        mRig.mMug.setBattery(15);
        mRig.mMug.setCharging(true);
        // The settle lets the mug's notifications reach the service before the getters are read.
        mRig.settle(500);
        assertEquals(143f, mug.getDrinkTemperature(), 0f);
        assertEquals(0, mug.getLiquidLevel());
        assertEquals(15, mug.getBatteryLevel());
        assertTrue(mug.isChargerConnected());
    }

    @Test
    public void unregisteredMugGetsItsUdskFromTheBackend() throws Exception {
        // The class is not a BackendTest, so this test starts and closes its own backend.
        LocalBackend backend = LocalBackend.start();
        try {
            backend.addAccount("me@mail.test", "secret1");
            mRig = MugRig.start(FakeMug.Family.TM2);
            // Replaces the mug's UDSK with twenty zero bytes; the wait below ends once the app has
            // written a different value.
            mRig.mMug.setUdsk(new byte[20]);
            AuthorizationService auth = mRig.mService.mAuthorizationService;
            auth.authenticate("me@mail.test", "secret1", RuntimeEnvironment.getApplication());
            // The same loop as BackendTest.await, without its timeout, runs the main looper until
            // sign-in completes.
            while (!auth.getAuthorizationStatus().isLoggedIn()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }

            // settleUntil returns false if 10 s of wall time pass first, since the backend calls
            // run on io threads.
            assertTrue(mRig.settleUntil(() -> !Arrays.equals(new byte[20], mRig.mMug.getUdsk()), 10000));
            mRig.settle(2000);

            assertTrue(mRig.mService.isConnected());
            List<String> log = mRig.mMug.getLog();
            // The log must show the read of 000e before the read of 000d.
            assertTrue(log.indexOf("read 000e") < log.indexOf("read 000d"));
            assertEquals(backend.mug(mRig.mugService().getId()).udsk, mRig.mugService().getUdsk());
            // The service keeps the UDSK in Base64; decoded, it equals the bytes now on the mug.
            assertArrayEquals(mRig.mMug.getUdsk(), Base64.decode(mRig.mugService().getUdsk(), Base64.DEFAULT));
        } finally {
            backend.close();
        }
    }
}
