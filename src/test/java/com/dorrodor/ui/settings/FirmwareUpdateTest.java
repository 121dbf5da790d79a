package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.core.ble.dfu.DfuService;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.CachingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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

    /** Signs in with a TM mug, lets the mug change (its own doing), then opens the updates screen. */
    private void openUpdates(Consumer<FakeMug> mugChange) throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        mugChange.accept(mApp.mRig.mMug);
        mApp.mRig.settle(500);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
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
        assertTrue(mApp.mRig.settleUntil(() -> (dfu[0] = startedDfuService()) != null, 10000));
        assertEquals(MugRig.ADDRESS, dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File zip = new File(CachingUtils.getDfuFilePath(RuntimeEnvironment.getApplication()));
        assertEquals(zip.getAbsolutePath(), dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertTrue(zip.length() > 0);
    }

    @Test
    public void mugOnLatestFirmwareHasNoUpdate() throws Exception {
        openUpdates(mug -> mug.setFirmware(400, 3, 1));
        assertEquals("No update available", status());
        assertFalse(mApp.view(R.id.fragment_updates_btn).isEnabled());
    }

    @Test
    public void lowMugBatteryDisablesUpdate() throws Exception {
        openUpdates(mug -> mug.setBattery(10));
        assertFalse(mApp.view(R.id.fragment_updates_btn).isEnabled());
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
