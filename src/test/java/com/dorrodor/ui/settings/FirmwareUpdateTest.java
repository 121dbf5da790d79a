package com.dorrodor.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.core.ble.dfu.DfuService;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.function.Consumer;

import no.nordicsemi.android.dfu.DfuBaseService;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Main screen, settings, updates row; the package the backend has for the mug (hardware 3,
 * firmware 372 -> 400) is downloaded, checked and sent by the Nordic DFU service to the mug
 * stand-in's bootloader. Then a transfer the mug refuses, downloads that fail, a mug lost during the
 * download, and the checks that keep the update from starting.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    /**
     * The running rig, set by openUpdates or by the test itself and closed in tearDown.
     */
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

    /**
     * With no backend given, the rig starts and later closes its own; a passed backend stays the
     * caller's to close.
     */
    private void openUpdates(Consumer<FakeMug> mugChange, LocalBackend backend) throws Exception {
        mApp = backend == null ? SignedInApp.start(FakeMug.Family.TM) : SignedInApp.start(FakeMug.Family.TM, backend);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before open() so the activity starts with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        // The change runs after settings is shown but before the updates row is tapped, so the
        // updates screen sees it (a 10% mug battery, say) when it first loads.
        mugChange.accept(mApp.mRig.mMug);
        mApp.mRig.settle(500);
        mApp.click(R.id.fragment_settings_mug_updates_container);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_UPDATES));
        // Gives the screen time to finish its checks before tests read its status.
        mApp.mRig.settle(1000);
    }

    private String status() {
        return ((TextView) mApp.view(R.id.fragment_updates_status)).getText().toString();
    }

    /** Starts the update and waits until the app hands the package to the DFU service. */
    private Intent startDfu() throws Exception {
        mApp.click(R.id.fragment_updates_btn);
        Intent dfu = mApp.awaitDfuService(30000);
        // The status text is the failure message, so a missing intent reports what the screen said
        // instead.
        assertNotNull(status(), dfu);
        return dfu;
    }

    /** Runs the Nordic DFU service the app started, as Android would, until the screen shows a result. */
    private TextView transfer(Intent dfu) throws Exception {
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        TextView result = mApp.view(R.id.fragment_updates_successful);
        // The same view carries success and failure texts, so visibility alone marks the end; the
        // wait is up to 60 seconds of real time.
        assertTrue(status(), mApp.mRig.settleUntil(() -> result.getVisibility() == View.VISIBLE, 60000));
        return result;
    }

    @Test
    public void packageIsDownloadedAndTransferredToTheMug() throws Exception {
        openUpdates(mug -> { });
        assertEquals("Ready for update", status());
        assertTrue(mApp.view(R.id.fragment_updates_btn).isEnabled());

        Intent dfu = startDfu();
        assertEquals(MugRig.ADDRESS, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals("Update successful", transfer(dfu).getText().toString());
        FakeMug mug = mApp.mRig.mMug;
        // The installed image must match byte for byte the app.bin served for hardware 3, version
        // 400.
        assertArrayEquals(getClass().getResourceAsStream("/backend/firmware/3/400/app.bin").readAllBytes(),
                mug.getInstalledImage());
        assertEquals(400, mug.getFirmware());
    }

    @Test
    public void failedTransferShowsErrorCode() throws Exception {
        // The screen's code is the Nordic library's remote-secure error type OR'd with the mug's
        // status 0x0A.
        openUpdates(mug -> mug.failDfu(4, 0x0A));
        TextView result = transfer(startDfu());
        assertEquals("Update unsuccessful (" + (DfuBaseService.ERROR_REMOTE_TYPE_SECURE | 0x0A) + ")", result.getText().toString());
        // A refused transfer leaves the button enabled for a retry and installs nothing.
        assertTrue(mApp.view(R.id.fragment_updates_btn).isEnabled());
        assertNull(mApp.mRig.mMug.getInstalledImage());
    }

    @Test
    public void damagedDownloadIsNotTransferred() throws Exception {
        // The hook only times the backend change so it happens before the updates row is tapped.
        openUpdates(mug -> mApp.mBackend.damageNextDownload());
        mApp.click(R.id.fragment_updates_btn);
        assertTrue(status(), mApp.mRig.settleUntil(() -> "Firmware update file corrupted".equals(status()), 30000));
        // A wait of 0 looks once: no DFU service was started for the damaged file.
        assertNull(mApp.awaitDfuService(0));
        // The toolbar icon must still leave the updates screen after the error.
        mApp.click(R.id.view_toolbar_icon_container);
        assertNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_UPDATES));
    }

    @Test
    public void failedDownloadLetsTheUserRetryOrLeave() throws Exception {
        openUpdates(mug -> { });
        // Closing the backend after the screen loaded makes the download itself fail.
        mApp.mBackend.close();
        mApp.click(R.id.fragment_updates_btn);
        // The expected text comes from the app's own resources.
        String failed = mApp.mController.get().getString(R.string.downloading_error);
        assertTrue(status(), mApp.mRig.settleUntil(() -> failed.equals(status()), 30000));
        assertTrue(mApp.view(R.id.fragment_updates_btn).isEnabled());

        mApp.click(R.id.view_toolbar_icon_container);
        assertNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_UPDATES));
    }

    @Test
    public void mugLostBeforeTheDownloadEndsIsConnectedAgain() throws Exception {
        openUpdates(mug -> { });
        // the download waits on the network's threads until the mug has gone
        TestScheduler network = new TestScheduler();
        // Every io() scheduler now resolves to this TestScheduler, so the download's work queues
        // until triggerActions.
        RxJavaHooks.setOnIOScheduler(scheduler -> network);
        mApp.click(R.id.fragment_updates_btn);
        // The link drops while the download is still queued; settle lets the app see the loss
        // first.
        mApp.mRig.mMug.dropLink();
        mApp.mRig.settle(1000);
        network.triggerActions();
        // Passes once the app's mug service reports connected again, within 30 seconds.
        assertTrue(mApp.mRig.settleUntil(() -> mApp.mRig.mugService().isConnected(), 30000));
    }

    @Test
    public void noNewerFirmwareOnServerMeansNoUpdate() throws Exception {
        // Empty temp directories give a backend with no firmware; try-with-resources closes it,
        // since a given backend is not closed by the rig.
        try (LocalBackend noFirmware = LocalBackend.start(Files.createTempDirectory("firmware"),
                Files.createTempDirectory("files"))) {
            mApp = SignedInApp.start(FakeMug.Family.TM, noFirmware);
            mApp.open();
            mApp.click(R.id.fragment_main_settings);
            mApp.mRig.settle(500);
            // the settings' updates entry can't be tapped
            assertFalse(mApp.view(R.id.fragment_settings_mug_updates_container).isEnabled());
        }
    }

    @Test
    public void lowMugBatteryStopsUpdate() throws Exception {
        // The low mug battery is set before the screen opens, yet the button can still be tapped.
        openUpdates(mug -> mug.setBattery(10));
        mApp.click(R.id.fragment_updates_btn);
        mApp.mRig.settle(2000);
        assertEquals("Mug low battery", status());
        // The refusal happens before any DFU service is started.
        assertNull(mApp.awaitDfuService(0));
    }

    @Test
    public void lowPhoneBatteryBlocksUpdate() throws Exception {
        openUpdates(mug -> { });
        // Replaces the sticky battery broadcast with 10%; the pause and resume make the screen
        // check again.
        SignedInApp.setPhoneBattery(10);
        mApp.mController.pause().resume();
        mApp.mRig.settle(1000);
        assertEquals("Device low battery", status());
        // Unlike a low mug battery, a low phone battery disables the button itself.
        assertFalse(mApp.view(R.id.fragment_updates_btn).isEnabled());
    }
}
