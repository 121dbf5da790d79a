/*
 * Drives RegisterActivity, opened in scanner mode, against a fake advertising mug and checks each
 * outcome of a scan. The outcomes are: a found mug that is decoded, saved and connected; a cancel
 * back to the mug list; Bluetooth off; a denied or cancelled location request; an empty scan; and
 * a mug that never accepts. setUp creates the MugScreens rig and turns on the GPS provider in the
 * shadow location manager. Each test then sets the location permission and the adapter state
 * before calling openScanner. scannerWithMugFound grants permission, starts advertising, opens the
 * scanner and settles; tests that use it then tap the scanner's buttons and advance time.
 */
package com.dorrodor.ui.mug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Pair new" opens RegisterActivity on the scanner, which finds the advertising mug, reads its
 * model, generation and colour from the advertisement, saves it and connects; and the checks on
 * the way (Bluetooth off, location permission denied, no mug found, a mug that never answers).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAndPairTest {

    private MugScreens mScreens;

    @Before
    public void setUp() {
        mScreens = new MugScreens();
        Context app = RuntimeEnvironment.getApplication();
        // GPS is on for every test, so only the permission and the adapter state vary between
        // tests.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        mScreens.close();
    }

    private static void grantLocation() {
        // Granted on the application shadow, so any check made after this call, including those at
        // activity start, sees the permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private RegisterActivity openScanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        // The true extra puts RegisterActivity on the scanner; the assertion below fails if any
        // other fragment is shown.
        intent.putExtra(RegisterActivity.KEY_BOOLEAN, true);
        RegisterActivity register = mScreens.openRegister(intent);
        assertTrue(MugScreens.shown(register) instanceof ScannerFragment);
        return register;
    }

    /** Location granted, the mug advertising, the scanner open until it has found it. */
    private RegisterActivity scannerWithMugFound(FakeMug mug) {
        grantLocation();
        // Advertising starts before the activity opens so the first scan can see the mug; 2.5
        // seconds of scheduler time let the scan report it.
        mug.startAdvertising();
        RegisterActivity register = openScanner();
        mScreens.settle(2500);
        return register;
    }

    private static String text(RegisterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanFindsTheMugDecodesItSavesItAndConnects() {
        FakeMug mug = FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM);
        RegisterActivity register = scannerWithMugFound(mug);
        // The title changing to the found string is the sign that the scan reported the mug.
        assertEquals(register.getString(R.string.found_title), text(register, R.id.fragment_scanner_title));

        Tap.on(register.findViewById(R.id.fragment_scanner_pair_and_connect));
        mScreens.settle(3000);
        mug.stopAdvertising();

        // The saved record must carry the fake's address, the CM_19 type, generation 2 and colour
        // byte 0x81, all decoded from the advertisement. The default preferences' "obj" string
        // must also contain the address.
        MugData saved = MugScreens.saved().get(0);
        assertEquals(MugScreens.FIRST, saved.getDeviceAddress());
        assertEquals(MugData.CM_19, saved.getDeviceType());
        assertEquals(2, saved.getGen());
        assertEquals((byte) 0x81, saved.getMugColor());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(register).getString("obj", "").contains(MugScreens.FIRST));
        assertTrue(mScreens.connected());
        assertTrue(mug.isNotifying(FakeMug.PUSH));
    }

    @Test
    public void cancelWithAMugFoundGoesBackToTheMugList() {
        FakeMug mug = FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM);
        RegisterActivity register = scannerWithMugFound(mug);
        // The visible pair button confirms that the mug was found before cancel is tapped.
        assertEquals(View.VISIBLE, register.findViewById(R.id.fragment_scanner_pair_and_connect).getVisibility());

        Tap.on(register.findViewById(R.id.fragment_scanner_cancel));
        mScreens.settle(100);
        mug.stopAdvertising();

        // Cancel must bring back the mug list fragment and leave the app unconnected.
        assertTrue(MugScreens.shown(register) instanceof MainDeviceFragment);
        assertFalse(mScreens.connected());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnInsteadOfScanning() {
        grantLocation();
        // No step in this test enables the adapter, so opening the scanner must show the enable
        // dialog and register no scan callback.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        RegisterActivity register = openScanner();

        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // An empty callback list on the shadow LE scanner shows that no scan was started.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        Tap.on(ask.getActionButton(DialogAction.POSITIVE));
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void deniedLocationPermissionExplainsAndGoesBackToTheMugList() {
        // Bluetooth is on but location is not granted, so opening the scanner must request
        // ACCESS_FINE_LOCATION.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RegisterActivity register = openScanner();
        ShadowActivity.PermissionsRequest request = shadowOf(register).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // The rationale flag is set before the denial is delivered. The result is passed by
        // calling onRequestPermissionsResult directly with the recorded request code.
        shadowOf(register.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        register.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        mScreens.settle(100);

        assertTrue(register.getSupportFragmentManager().findFragmentByTag("TAG_LOCATION_DENY_DIALOG_FRAGMENT") != null);
        assertTrue(MugScreens.shown(register) instanceof MainDeviceFragment);
    }

    @Test
    public void cancelledLocationRequestSendsTheUserToTheLocationSettings() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RegisterActivity register = openScanner();
        ShadowActivity.PermissionsRequest request = shadowOf(register).getLastRequestedPermission();

        // a request the user cancels answers with empty arrays
        register.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        mScreens.settle(100);

        // Reads the platform message view of the latest dialog to check the location services
        // text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(register.getString(R.string.force_enable_location_services), message.getText().toString());
    }

    @Test
    public void noMugAroundEndsTheScanWithTheErrorAndASearchButton() {
        grantLocation();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Nothing is advertising, so the scan can find nothing; the title starts as the search
        // string.
        RegisterActivity register = openScanner();
        assertEquals(register.getString(R.string.search_title), text(register, R.id.fragment_scanner_title));

        // Fifty seconds of scheduler time let the scan end on its own before the error title and
        // the find button are checked.
        mScreens.settle(50000);

        assertEquals(register.getString(R.string.connecting_error_title), text(register, R.id.fragment_scanner_title));
        assertEquals(View.VISIBLE, register.findViewById(R.id.fragment_scanner_find_mug).getVisibility());
    }

    @Test
    public void mugThatNeverAnswersShowsTheTroubleshootingDialog() {
        // setAutoAccept returns the fake, so the calls chain; with auto-accept off the mug
        // advertises but refuses the connection.
        FakeMug mug = FakeMug.install(MugScreens.FIRST, FakeMug.Family.CM).setAutoAccept(false);
        RegisterActivity register = scannerWithMugFound(mug);
        Tap.on(register.findViewById(R.id.fragment_scanner_pair_and_connect));
        mug.stopAdvertising();

        // Twenty-five seconds let the refused connection attempt give up and the troubleshooting
        // dialog appear.
        mScreens.settle(25000);

        // The troubleshooting dialog fragment is found under the scanner class name, used as its
        // tag.
        TwoButtonsConfirmationDialogFragment help = (TwoButtonsConfirmationDialogFragment) register
                .getSupportFragmentManager().findFragmentByTag(ScannerFragment.class.getName());
        assertTrue(help.getDialog().isShowing());
        // Its second positive button must start an ACTION_VIEW activity.
        Tap.on(help.getView().findViewById(R.id.fragment_dialog_two_buttons_confirmation_button_positive2));
        assertEquals(Intent.ACTION_VIEW, shadowOf(register).getNextStartedActivity().getAction());
    }
}
