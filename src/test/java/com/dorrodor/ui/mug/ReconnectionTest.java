/*
 * Exercises the main screen when the link to a single saved fake mug is lost, both with the
 * adapter on and with it switched off. Each test installs one fake, saves it and opens the main
 * screen on it. It then breaks the link and advances time through the MugScreens rig, which setUp
 * creates and tearDown closes. The first test records what the reconnecting dialog listed by
 * watching fragment view creation. The second finds the Bluetooth prompt among the shown dialogs.
 * Both end by checking that the connection and push notifications come back.
 */
package com.dorrodor.ui.mug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * When the mug goes out of range, the main screen opens the reconnecting dialog listing the
 * saved mugs and the app counts itself disconnected; once the mug accepts a connection again the
 * app runs the handshake anew and the dialog is gone. With Bluetooth off the app asks to turn it
 * on, and reconnects once it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionTest {

    private MugScreens mScreens;

    @Before
    public void setUp() {
        mScreens = new MugScreens();
    }

    @After
    public void tearDown() {
        mScreens.close();
    }

    @Test
    public void mugAwayKeepsTheReconnectingDialogUntilItAcceptsAgain() throws InterruptedException {
        FakeMug mug = FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM);
        MainActivity main = mScreens.openMain(MugScreens.save(mug, MugData.CM_19, -127));
        // what the user saw: the saved mugs each reconnecting dialog listed
        final List<Integer> listed = new ArrayList<>();
        // Registered before the link drops, so the list size of every reconnecting fragment is
        // captured when its view is created; the false argument limits the callback to this
        // manager's own fragments, not child managers.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle state) {
                if (f instanceof DeviceReconnectingFragment) {
                    listed.add(((RecyclerView) v.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
                }
            }
        }, false);

        // With auto-accept off, the app's reconnection attempts are refused and the dialog stays
        // up while 30 seconds of scheduler time pass.
        mug.setAutoAccept(false);
        mug.dropLink(8);
        mScreens.settle(30000);

        // Exactly one mug is saved, so the first reconnecting dialog must have listed one row.
        assertEquals(1, (int) listed.get(0));
        assertFalse(mScreens.connected());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DEVICE_RECONNECTING_DIALOG_FRAGMENT"));

        // The log is cleared so that the checks below see only what happens after reconnecting,
        // not the exchange from opening the screen.
        mug.getLog().clear();
        mug.acceptConnection();
        mScreens.settle(3000);

        assertTrue(mScreens.connected());
        // The entry "read 000f" in the cleared log, together with push notifications on, shows
        // that the handshake ran again after the reconnect.
        assertTrue(mug.getLog().contains("read 000f"));
        assertTrue(mug.isNotifying(FakeMug.PUSH));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DEVICE_RECONNECTING_DIALOG_FRAGMENT"));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndOnReconnects() throws InterruptedException {
        FakeMug mug = FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM);
        mScreens.openMain(MugScreens.save(mug, MugData.CM_19, -127));

        // The shadow adapter is switched off and the off broadcast is sent before the link drops,
        // so the app already sees Bluetooth off when the link is lost.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        bluetoothTurned(BluetoothAdapter.STATE_OFF);
        mug.dropLink();
        mScreens.settle(3000);
        MaterialDialog enable = null;
        // Takes the last MaterialDialog that is still showing; earlier dialogs in the shown list
        // may already be dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()) {
                enable = (MaterialDialog) dialog;
            }
        }
        assertNotNull(enable);
        assertFalse(mScreens.connected());

        Tap.on(enable.getActionButton(DialogAction.POSITIVE));
        // After the positive tap, the test sends the on broadcast itself and then gives the
        // reconnection three seconds.
        bluetoothTurned(BluetoothAdapter.STATE_ON);
        mScreens.settle(3000);

        assertTrue(mScreens.connected());
        assertTrue(mug.isNotifying(FakeMug.PUSH));
    }

    /** The broadcast Android sends once the adapter has turned on or off. */
    private static void bluetoothTurned(int state) {
        // Sent through the application context with only the new state as an extra, the way the
        // app's state-change receivers get it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }
}
