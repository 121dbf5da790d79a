/*
 * Checks that DatabaseHandler and ConnectedDevicesDatabaseHandler, both opened on the same
 * Robolectric application context, see the same saved mugs. Saving twice under one Bluetooth
 * address leaves a single row that carries the later name. A mug saved under a numeric address is
 * loaded back by that number through either handler, and an unknown number gives null.
 */
package com.dorrodor.core.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorrodor.core.model.mug.MugData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The two device tables of the "deviceManager" database: a mug saved under its Bluetooth address
 * is listed once with its name, and one is loaded by its number with each field in place.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDatabaseTest {

    /**
     * Builds a CM_19 mug with a fixed red LED colour, so each test varies only the address and
     * name; the colour lets the load test check a field beyond name and type.
     */
    private static MugData mug(String address, String name) {
        MugData mug = new MugData();
        mug.setDeviceAddress(address);
        mug.setDeviceType(MugData.CM_19);
        mug.setName(name);
        mug.setLedColor("#ff0000");
        return mug;
    }

    @Test
    public void savedMugIsListedOnceWithItsName() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(context);
        // Both saves use the same address, so the listing below expects one row holding the later
        // name, Kitchen, not two rows.
        db.addContact(mug("C9:1A:33:0F:52:7E", "Desk"));
        db.addContact(mug("C9:1A:33:0F:52:7E", "Kitchen"));

        List<MugData> listed = db.getAllContacts();
        assertEquals(1, listed.size());
        assertEquals("Kitchen", listed.get(0).getName());
        assertEquals("C9:1A:33:0F:52:7E", listed.get(0).getDeviceAddress());
        assertEquals(MugData.CM_19, listed.get(0).getDeviceType());
        // A save made through DatabaseHandler is read back by ConnectedDevicesDatabaseHandler with
        // the same, later name.
        assertEquals("Kitchen", new ConnectedDevicesDatabaseHandler(context).getAllContacts().get(0).getName());
    }

    @Test
    public void mugIsLoadedByItsNumberWithEachFieldInPlace() {
        Context context = RuntimeEnvironment.getApplication();
        // The address "42" is what the lookups below rely on: getDevice(42) on either handler must
        // return this mug.
        new DatabaseHandler(context).addContact(mug("42", "Desk"));

        for (MugData loaded : new MugData[]{new DatabaseHandler(context).getDevice(42),
                new ConnectedDevicesDatabaseHandler(context).getDevice(42)}) {
            assertEquals(MugData.CM_19, loaded.getDeviceType());
            assertEquals("Desk", loaded.getName());
            assertEquals("#ff0000", loaded.getLedColor());
            assertEquals("42", loaded.getDeviceAddress());
        }
        // No mug was saved under number 7, so this lookup must give null rather than a mug.
        assertNull(new ConnectedDevicesDatabaseHandler(context).getDevice(7));
    }
}
