/*
 * Drives the main screen's saved-devices list under Robolectric with two fake mugs saved and the
 * first one connected, then checks switching, deletion and the pair-new hand-off. Before each
 * test, setUp installs and saves both fakes, opens the main screen on the first, opens the menu,
 * taps the devices entry and lets the scheduler run. It then asserts that the devices fragment is
 * attached under its supervisor tag. The MugScreens instance is the shared rig: tests advance time
 * through it and read the saved list and the connection state from it, and tearDown closes it.
 */
package com.dorrodor.ui.mug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "My devices" in the main screen's menu lists the saved mugs; a tap switches the connection
 * to another mug, the connected mug can't be deleted while another one can, and "pair new"
 * restarts the registration on the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {

    /**
     * Test rig for the fake environment; it is created for each test and closed in tearDown.
     */
    private MugScreens mScreens;
    /**
     * Row 0 of the list is expected to hold the first mug and row 1 the second; the tap and
     * long-press tests rely on that order.
     */
    private FakeMug mFirst;
    private FakeMug mSecond;
    private MainActivity mMain;

    @Before
    public void setUp() throws InterruptedException {
        mScreens = new MugScreens();
        mFirst = FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM);
        // Only the first saved record is kept, because the main screen is opened on it; the second
        // mug is saved just so it appears in the list.
        MugData first = MugScreens.save(mFirst, MugData.CM_19, -127);
        mSecond = FakeMug.install(MugScreens.SECOND, FakeMug.Family.CM);
        MugScreens.save(mSecond, MugData.CM_19, -62);
        mMain = mScreens.openMain(first);
        Tap.menu(mMain);
        Tap.on(mMain.findViewById(R.id.menu_my_devices_layout));
        // Lets the work started by the tap run before the fragment is looked up by its tag.
        mScreens.settle(300);
        assertTrue(mMain.getSupportFragmentManager().findFragmentByTag(MainFlowSupervisor.TAG_MY_DEVICES)
                instanceof MyDeviceFragment);
    }

    @After
    public void tearDown() {
        mScreens.close();
    }

    /**
     * Looked up on each call, so it returns the list in whatever fragment is attached at that
     * moment.
     */
    private RecyclerView list() {
        return mMain.findViewById(R.id.recycler_view);
    }

    @Test
    public void tapOnAnotherMugSwitchesTheConnectionToIt() {
        assertEquals(2, list().getAdapter().getItemCount());
        // Row 1 is the second mug, and tapping its image starts the switch; three seconds of
        // scheduler time let the reconnection finish.
        Tap.on(MugScreens.row(list(), 1, R.id.mug_image));
        mScreens.settle(3000);

        // After the switch, the app's connected device must be the second address, the second fake
        // must have push notifications on, and the devices fragment must be gone.
        assertEquals(MugScreens.SECOND, EmberApp.getConnectedDevices().getDeviceAddress());
        assertTrue(mScreens.connected());
        assertTrue(mSecond.isNotifying(FakeMug.PUSH));
        assertTrue(mMain.getSupportFragmentManager().findFragmentByTag(MainFlowSupervisor.TAG_MY_DEVICES) == null);
    }

    @Test
    public void connectedMugCannotBeDeleted() {
        // Row 0 holds the connected first mug, so a long press must only show the refusal toast,
        // leaving both the saved list and the adapter at two entries.
        MugScreens.row(list(), 0, R.id.mug_image).performLongClick();

        assertEquals(mMain.getString(R.string.mug_delete_message), ShadowToast.getTextOfLatestToast());
        assertEquals(2, MugScreens.saved().size());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void deletingAnotherSavedMugKeepsTheConnectedOne() {
        // as the scanner saves it, with its device
        MugScreens.saved().get(1).setDevice(new ExtendedBluetoothDevice(mSecond.getDevice()));
        // Records the first mug's log length so that only entries added during the deletion are
        // searched later.
        int seen = mFirst.getLog().size();
        MugScreens.row(list(), 1, R.id.mug_image).performLongClick();
        mScreens.settle(100);
        // The confirmation dialog exists only after the settle above; its positive button confirms
        // the delete.
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        mScreens.settle(1000);

        assertEquals(1, MugScreens.saved().size());
        assertEquals(MugScreens.FIRST, EmberApp.getConnectedDevices().getDeviceAddress());
        // An indexOf of -1 means the deletion added no "state 0" entry to the connected first
        // mug's log, while its address stays the connected one.
        assertEquals(-1, mFirst.getLog().subList(seen, mFirst.getLog().size()).indexOf("state 0"));
        assertTrue(mScreens.connected());
    }

    @Test
    public void pairNewRestartsRegistrationOnTheScanner() {
        Tap.on(mMain.findViewById(R.id.pair_new_devices_button));

        // Pairing is handed to RegisterActivity with its boolean extra set to true, and the main
        // screen must be finishing.
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(RegisterActivity.KEY_BOOLEAN, false));
        assertTrue(mMain.isFinishing());
    }
}
