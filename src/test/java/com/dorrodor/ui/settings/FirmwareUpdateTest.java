package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrodor.R;
import com.dorrodor.core.ble.dfu.DfuService;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.CachingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * J25: main screen, settings, updates row; the package the backend has for the mug (hardware 3,
 * firmware 372 -> 400) is downloaded, checked and handed to the Nordic DFU service. The transfer
 * itself is the DFU library's. Then the checks that keep the update from starting.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    private SignedInApp mApp;

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Signs in with a TM mug, opens settings, lets the mug change (its own doing), then opens the
     * updates screen.
     */
    private void openUpdates(Consumer<FakeMug> mugChange) throws Exception {
        openUpdates(mugChange, null);
    }

    private void openUpdates(Consumer<FakeMug> mugChange, LocalBackend backend) throws Exception {
        mApp = backend == null ? SignedInApp.start(FakeMug.Family.TM) : SignedInApp.start(FakeMug.Family.TM, backend);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        mugChange.accept(mApp.mRig.mMug);
        mApp.mRig.settle(500);
        mApp.click(R.id.fragment_settings_mug_updates_container);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_UPDATES));
        mApp.mRig.settle(1000);
    }

    private String status() {
        return ((TextView) mApp.view(R.id.fragment_updates_status)).getText().toString();
    }

    private Intent startedDfuService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DfuService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void packageIsDownloadedAndHandedToDfu() throws Exception {
        openUpdates(mug -> { });
        assertEquals("Ready for update", status());
        assertTrue(mApp.view(R.id.fragment_updates_btn).isEnabled());

        mApp.click(R.id.fragment_updates_btn);
        Intent[] dfu = new Intent[1];
        assertTrue(status(), mApp.mRig.settleUntil(() -> dfu[0] != null || (dfu[0] = startedDfuService()) != null, 30000));
        assertEquals(MugRig.ADDRESS, dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File zip = new File(CachingUtils.getDfuFilePath(RuntimeEnvironment.getApplication()));
        assertEquals(zip.getAbsolutePath(), dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertTrue(zip.length() > 0);
    }

    /** Starts the update and waits until the DFU service has the package. */
    private void startDfu() throws Exception {
        openUpdates(mug -> { });
        mApp.click(R.id.fragment_updates_btn);
        Intent[] dfu = new Intent[1];
        assertTrue(status(), mApp.mRig.settleUntil(() -> dfu[0] != null || (dfu[0] = startedDfuService()) != null, 30000));
    }

    /** What the DFU library's service reports to its listeners (the transfer itself is its own). */
    private void dfuReports(Intent report) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(report.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MugRig.ADDRESS));
        mApp.mRig.settle(500);
    }

    @Test
    public void failedTransferShowsErrorCode() throws Exception {
        startDfu();
        dfuReports(new Intent(DfuBaseService.BROADCAST_ERROR)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_DEVICE_DISCONNECTED)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER));
        TextView result = mApp.view(R.id.fragment_updates_successful);
        assertEquals("Update unsuccessful (4096)", result.getText().toString());
        assertTrue(mApp.view(R.id.fragment_updates_btn).isEnabled());
    }

    @Test
    public void noNewerFirmwareOnServerMeansNoUpdate() throws Exception {
        try (LocalBackend noFirmware = LocalBackend.start(Files.createTempDirectory("firmware"),
                Files.createTempDirectory("files"))) {
            openUpdates(mug -> { }, noFirmware);
            assertEquals("No update available", status());
            assertFalse(mApp.view(R.id.fragment_updates_btn).isEnabled());
        }
    }

    @Test
    public void lowMugBatteryStopsUpdate() throws Exception {
        openUpdates(mug -> mug.setBattery(10));
        mApp.click(R.id.fragment_updates_btn);
        mApp.mRig.settle(2000);
        assertEquals("Mug low battery", status());
        assertNull(startedDfuService());
    }

    @Test
    public void lowPhoneBatteryBlocksUpdate() throws Exception {
        openUpdates(mug -> { });
        SignedInApp.setPhoneBattery(10);
        mApp.mController.pause().resume();
        mApp.mRig.settle(1000);
        assertEquals("Device low battery", status());
        assertFalse(mApp.view(R.id.fragment_updates_btn).isEnabled());
    }
}
