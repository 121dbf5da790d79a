/*
 * Drives StatisticsController, AppStatisticsService and the daily statistics path against the
 * local backend from BackendTest and checks what each posts. Frames saved for one udsk keep only
 * their 127 payload bytes in StatisticsRepository. Nine frames (1143 bytes, the first count over
 * 1024) are needed before POST /collect, and the uploads also depend on sign-in, the EU flag or
 * the fifteen-minute sync. The app snapshot and the once-per-mug-and-day record are checked with a
 * running MugRig, so the app has a mug to report on.
 */
package com.dorrodor.core.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.dorrodor.EmberApp;
import com.dorrodor.core.api.BackendTest;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.statistics.AppStatistics.AppStatisticsService;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.core.store.impl.TempUnitStoreImpl;
import com.dorrodor.stubs.FakeMug;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Statistics upload: mug frames stored per udsk and sent to /collect once 1024 bytes are
 * kept, the app snapshot to /collect/mobile, the daily statistics once per mug and day.
 */
public class StatisticsUploadTest extends BackendTest {

    /**
     * Fixed udsk under which every frame in this class is saved; the upload must carry it back
     * unchanged.
     */
    private static final String UDSK = "c3RhdGlzdGljcy11ZHNrLTIwYg==";

    /** A one-block frame: header 1, sequence, 127 payload bytes. */
    private static byte[] frame(int sequence) {
        // 130 bytes: three header bytes, then 127 payload bytes, whose length byte 2 gives.
        // Payload byte i is sequence + i, so frames of different sequence differ and the upload's
        // byte order can be checked.
        byte[] frame = new byte[130];
        frame[0] = 1;
        frame[1] = (byte) sequence;
        frame[2] = 127;
        for (int i = 3; i < frame.length; i++) {
            frame[i] = (byte) (sequence + i);
        }
        return frame;
    }

    /**
     * Bytes stored for UDSK, or 0 while the repository holds no udsk at all; the upload test also
     * expects 0 once the data has gone.
     */
    private long stored() {
        StatisticsRepository repository = get(StatisticsRepository.class);
        return repository.getUdsks().isEmpty() ? 0 : repository.getDataForUdsk(UDSK).getDataSize();
    }

    /**
     * Waits until every saved frame's 127 bytes are counted, or until an upload has happened. An
     * upload lowers the stored count, so the first condition alone would then never hold.
     */
    private void save(int first, int count) {
        long before = stored();
        for (int i = first; i < first + count; i++) {
            get(StatisticsController.class).saveData(UDSK, frame(i));
        }
        await(() -> stored() == before + 127L * count || mBackend.uploads().size() > 0);
    }

    @Test
    public void framesAreUploadedOnceEnoughAreStored() {
        signIn("user@mail.test", "secret1");
        // Eight frames give 8 × 127 = 1016 bytes, under 1024, so no POST /collect is made yet.
        save(0, 8);
        assertEquals(0, mBackend.requestCount("POST /collect"));

        get(StatisticsController.class).saveData(UDSK, frame(8));

        // The ninth frame brings the total to 1143 bytes; the test waits for exactly one upload
        // and an emptied store.
        await(() -> mBackend.uploads().size() == 1 && stored() == 0);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The expected body is the payloads only, frames 0 to 8 in save order, each with its three
        // header bytes stripped.
        for (int i = 0; i < 9; i++) {
            sent.write(frame(i), 3, 127);
        }
        assertEquals(UDSK, mBackend.uploads().get(0).udsk);
        assertArrayEquals(sent.toByteArray(), mBackend.uploads().get(0).payload);
    }

    @Test
    public void uploadWaitsForSignInDataSharingAndNonEu() {
        // The nine frames are saved while signed out, so the size is past the threshold but
        // nothing is sent.
        save(0, 9);
        signIn("user@mail.test", "secret1");
        get(PrivacyPolicyStore.class).enableShareData(false);
        // A tenth frame saved with sharing turned off still posts nothing.
        save(9, 1);
        // The EU flag is static app state, so it is reset in finally, even if syncData throws, to
        // keep it from reaching other tests.
        EmberApp.setIsEuropeUnionUser(true);
        try {
            get(StatisticsController.class).syncData();
        } finally {
            EmberApp.setIsEuropeUnionUser(false);
        }
        // Neither the save nor the sync made under the EU flag posted anything.
        assertEquals(0, mBackend.requestCount("POST /collect"));

        get(StatisticsController.class).syncData();

        // The same sync, with only the EU flag cleared, posts the stored frames once.
        await(() -> mBackend.uploads().size() == 1);
    }

    @Test
    public void storedFramesAreSyncedEveryFifteenMinutes() throws Exception {
        MugRig rig = MugRig.start(FakeMug.Family.CM);
        try {
            rig.settle(2000);
            for (int i = 0; i < 9; i++) {
                get(StatisticsController.class).saveData(UDSK, frame(i));
            }
            // Saved while signed out, the frames stay stored: 9 × 127 = 1143 bytes.
            assertTrue(rig.settleUntil(() -> stored() == 9 * 127, 5000));
            signIn("user@mail.test", "secret1");
            assertEquals(0, mBackend.requestCount("POST /collect"));

            // Moving the rig's clock forward fifteen minutes runs the periodic sync, which now
            // finds a signed-in user and uploads.
            rig.mClock.advanceTimeBy(15, TimeUnit.MINUTES);

            assertTrue(rig.settleUntil(() -> mBackend.uploads().size() == 1, 10000));
        } finally {
            rig.stop();
        }
    }

    @Test
    public void appSnapshotIsPostedWithTheTargetInTheChosenUnit() throws Exception {
        // Celsius is chosen before the rig starts, so the snapshot reports the target in that
        // unit.
        new TempUnitStoreImpl(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .enableCelsius(true);
        MugRig rig = MugRig.start(FakeMug.Family.CM);
        try {
            rig.settle(2000);
            signIn("user@mail.test", "secret1");

            get(AppStatisticsService.class).pushData();

            await(() -> mBackend.mobileStatistics().size() == 1);
            assertEquals("android", mBackend.mobileStatistics().get(0).get("mobilePlatform").getAsString());
            assertEquals("credentials", mBackend.mobileStatistics().get(0).get("loginMethod").getAsString());
            // the mug holds 56.50 °C as its target
            assertEquals("Celsius", mBackend.mobileStatistics().get(0).get("temperatureUnit").getAsString());
            // The mug's 56.50 °C target is sent as the whole number 57.
            assertEquals("57", mBackend.mobileStatistics().get(0).get("targetTemperature").getAsString());
        } finally {
            rig.stop();
        }
    }

    @Test
    public void dailyStatisticsGoOncePerMugAndDay() throws Exception {
        // another mug's statistics went today; its record stays beside this mug's
        MugData other = new MugData();
        // A record for another mug, marked as sent today in yyyy-MM-dd form, is written to the
        // mugDailyData preference as a JSON list before the rig starts.
        other.setDeviceAddress("D0:0D:00:00:00:01");
        other.setDailyAppStatisticsDataSentDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        other.setDataSent(true);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("mugDailyData", new Gson().toJson(Collections.singletonList(other))).commit();
        MugRig rig = MugRig.start(FakeMug.Family.CM);
        try {
            rig.settle(2000);
            signIn("user@mail.test", "secret1");

            // Liquid state 4 leads to one daily post for this mug; the later state 5 must not
            // produce a second post on the same day.
            rig.mMug.setLiquidState(4);
            assertTrue(rig.settleUntil(() -> mBackend.dailyStatistics().size() == 1, 10000));
            rig.mMug.setLiquidState(5);
            rig.settle(1000);

            assertEquals(1, mBackend.dailyStatistics().size());
            assertEquals(get(MugService.class).getId(), mBackend.dailyStatistics().get(0).get("mugId").getAsString());
            // Two records remain: the other mug's record stays first and this mug's is added after
            // it, rather than replacing it.
            assertEquals(2, EmberApp.getDailyDataForDevices().size());
            assertEquals(other.getDeviceAddress(), EmberApp.getDailyDataForDevices().get(0).getDeviceAddress());
        } finally {
            rig.stop();
        }
    }
}
