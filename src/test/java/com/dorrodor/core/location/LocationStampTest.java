package com.dorrodor.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The phone's location is stamped on the mug at the handshake and again when the phone moves.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationStampTest {

    private static LocalBackend sBackend;
    private MugRig mRig;

    /** Up before the app starts, which already loads the recipes. */
    @BeforeClass
    public static void startBackend() {
        sBackend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.close();
    }

    @After
    public void tearDown() {
        // Stops the rig after each test so its service and Rx hook do not outlive the test.
        mRig.stop();
    }

    @Test
    public void phoneLocationReachesTheMugAtHandshakeAndWhenThePhoneMoves() {
        ShadowLocationManager phone = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // The last known location is set before the rig starts, so the handshake finds it.
        phone.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(48.8566, 2.3522));

        mRig = MugRig.start(FakeMug.Family.CM);
        mRig.settle(2000);
        assertTrue(mRig.mService.isConnected());
        assertStamp(48.8566, 2.3522);

        // The extra settle lets the handshake finish before the phone moves, so the second stamp
        // can only come from the update.
        mRig.settle(500);
        // simulateLocation delivers the new fix to the app's location listeners, which stamp the
        // mug again.
        phone.simulateLocation(location(51.5074, -0.1278));
        mRig.settle(500);
        assertStamp(51.5074, -0.1278);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The mug's LAST_LOCATION: int32 latitude and longitude, both times 1e6, little-endian. */
    private void assertStamp(double latitude, double longitude) {
        ByteBuffer stamp = ByteBuffer.wrap(mRig.mMug.getLocation()).order(ByteOrder.LITTLE_ENDIAN);
        // Example: 48.8566 is sent as the int 48856600; dividing by 1e6 gives it back, and the
        // 1e-5 tolerance absorbs rounding in the conversion.
        assertEquals(latitude, stamp.getInt() / 1e6, 1e-5);
        assertEquals(longitude, stamp.getInt() / 1e6, 1e-5);
    }
}
