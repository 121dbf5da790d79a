package com.dorrodor.core.notifications;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.appcompat.widget.SwitchCompat;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.settings.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * Popups the NotificationsController raises on the main screen through the PopupQueue:
 * firmware update available (its "install now" opens the updates screen, which starts the
 * update), low battery, and the drink reaching its target temperature unless the settings switch
 * is off.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private SignedInApp mApp;
    private LocalBackend mNoFirmware;

    @After
    public void tearDown() {
        mApp.close();
        if (mNoFirmware != null) {
            mNoFirmware.close();
        }
    }

    /**
     * A CM mug on a backend without newer firmware: while an update is available, the queue
     * shows every popup but the at-temperature one as a two-button dialog, which needs a second
     * button the battery popup does not have.
     */
    private void startWithoutUpdate() throws Exception {
        mNoFirmware = LocalBackend.start(Files.createTempDirectory("firmware"), Files.createTempDirectory("files"));
        mApp = SignedInApp.start(FakeMug.Family.CM, mNoFirmware);
    }

    @Test
    public void updateAvailablePopupStartsTheUpdate() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mApp.open();
        assertTrue(mApp.mRig.settleUntil(() -> mApp.shown("TAG_UPDATE_AVAILABLE") != null, 10000));

        mApp.click(mApp.shown("TAG_UPDATE_AVAILABLE"), R.id.fragment_dialog_two_buttons_confirmation_button_positive);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_UPDATES));
        assertNotNull(mApp.awaitDfuService(30000));
    }

    @Test
    public void lowBatteryShowsPopup() throws Exception {
        startWithoutUpdate();
        openSettings();
        assertNull(mApp.shown("TAG_BATTERY_LEVEL"));
        mApp.mRig.mMug.setBattery(2);
        assertTrue(mApp.mRig.settleUntil(() -> mApp.shown("TAG_BATTERY_LEVEL") != null, 5000));
    }

    @Test
    public void chargingMugShowsNoLowBatteryPopup() throws Exception {
        startWithoutUpdate();
        openSettings();
        mApp.mRig.mMug.setCharging(true);
        mApp.mRig.mMug.setBattery(2);
        mApp.mRig.settle(2000);
        assertNull(mApp.shown("TAG_BATTERY_LEVEL"));
    }

    @Test
    public void targetTemperatureReachedShowsPopup() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        openSettings();
        mApp.mRig.mMug.setLiquidState(4);
        mApp.mRig.settle(1000);
        mApp.mRig.mMug.setLiquidState(6);
        assertTrue(mApp.mRig.settleUntil(() -> mApp.shown("TAG_AT_TEMP") != null, 5000));
    }

    /** The settings switch turns the at-temperature notice off. */
    @Test
    public void notificationSwitchOffSilencesTargetTemperaturePopup() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        openSettings();
        SwitchCompat notifications = mApp.view(R.id.fragment_settings_at_temp_notification);
        assertTrue(notifications.isChecked());
        Tap.on(notifications);
        mApp.mRig.mMug.setLiquidState(4);
        mApp.mRig.settle(1000);
        mApp.mRig.mMug.setLiquidState(6);
        mApp.mRig.settle(2000);
        assertNull(mApp.shown("TAG_AT_TEMP"));
    }

    /**
     * Main screen, then settings: the popups show over any screen of the main activity (the main
     * screen's own low-battery and drink animations stay out of these tests).
     */
    private void openSettings() {
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
    }
}
