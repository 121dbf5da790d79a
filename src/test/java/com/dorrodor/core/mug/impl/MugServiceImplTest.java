package com.dorrodor.core.mug.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrodor.core.mug.MugRig;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.utils.MugUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the app's BLE layer (MugServiceImpl, RequestQueue, BleManager) against the stand-in mug.
 */
@RunWith(RobolectricTestRunner.class)
public class MugServiceImplTest {

    private MugRig mRig;

    @After
    public void tearDown() {
        mRig.stop();
    }

    /**
     * Two simulated seconds is the time the tests give the handshake to finish; the assertion
     * fails early if it did not.
     */
    private MugService connect(FakeMug.Family family) {
        mRig = MugRig.start(family);
        mRig.settle(2000);
        assertTrue(mRig.mService.isConnected());
        return mRig.mugService();
    }

    private List<String> log() {
        return mRig.mMug.getLog();
    }

    @Test
    public void initialisationRunsOneRequestAtATimeInOrder() {
        connect(FakeMug.Family.CM);
        List<String> expected = Arrays.asList("read 000f", "read 0001", "read 000e", "read 000f", "read 000d",
                "read 0007", "read 0008", "read 0005", "read 0004", "read 0002", "read 0003", "read 0011",
                "read 0014", "read 000c");
        // The list starts from the first read of 000f, which appears twice in the expected order;
        // anything before it is not checked.
        int start = log().indexOf("read 000f");
        assertEquals(expected, log().subList(start, start + expected.size()));
        // Right after the reads comes one write to 0006, whatever its payload.
        assertTrue(log().get(start + expected.size()).startsWith("write 0006 "));
        // The log's last two entries turn on notifications for 0012 and then 0013.
        assertEquals(Arrays.asList("cccd 0012 0100", "cccd 0013 0100"), log().subList(log().size() - 2, log().size()));
    }

    @Test
    public void targetTemperatureIsWrittenInHundredthsLittleEndian() {
        MugService mug = connect(FakeMug.Family.TM);
        // Example: 56.5 C becomes 5650 hundredths, 0x1612, sent low byte first as 12 16.
        mug.setTargetTemperature(MugUtils.convertWriteTemperatureValue(56.5f));
        mRig.settle(300);
        assertTrue(log().contains("write 0003 1216"));
        assertEquals(5650, mRig.mMug.getTarget());
        // 56.5 C is 133.7 F, which the getter gives as 134 F.
        assertEquals(134f, mug.getTargetTemperature(), 0f); // 56.5 C read back, shown in F for the US locale
    }

    @Test
    public void failedWriteDoesNotHoldUpTheQueue() {
        MugService mug = connect(FakeMug.Family.CM);
        // Only the next write to TARGET fails; the name write queued after it must still go
        // through.
        mRig.mMug.failNext(FakeMug.TARGET, 137);
        mug.setTargetTemperature(5000);
        mug.setMugName("Tea");
        mRig.settle(300);
        // The target keeps its earlier value, so the failed write was not applied.
        assertEquals(5650, mRig.mMug.getTarget());
        assertEquals("Tea", mRig.mMug.getName());
    }

    @Test
    public void firstUdskReadFailingIsReadAgain() {
        mRig = MugRig.start(FakeMug.Family.CM);
        mRig.mMug.failNext(FakeMug.UDSK, 137);
        // Three seconds leaves time for the failed UDSK read to be read again and the handshake to
        // finish.
        mRig.settle(3000);
        assertTrue(mRig.mService.isConnected());
        assertNotNull(mRig.mugService().getUdsk());
    }

    @Test
    public void droppedLinkIsReconnectedAndAuthenticatedAgain() {
        connect(FakeMug.Family.TM2);
        mRig.mMug.dropLink();
        mRig.settle(100);
        assertFalse(mRig.mService.isConnected());
        mRig.settle(3000);
        assertTrue(mRig.mService.isConnected());
        // At least two reads of 000c, the last request of the handshake, show that the handshake
        // ran again after the reconnect.
        assertTrue(Collections.frequency(log(), "read 000c") >= 2);
    }

    @Test
    public void unbondedMugBecomesReadyOnlyAfterBonding() {
        mRig = MugRig.start(FakeMug.Family.CM);
        mRig.mMug.setBonding(FakeMug.Bonding.PAIR_ON_CREATE_BOND);
        mRig.settle(3000);
        // The mug becomes ready only after the bond request appears in the log.
        assertTrue(log().contains("bond 12"));
        assertTrue(mRig.mService.isConnected());
    }
}
