/*
 * Keeps known devices in a SQLite table named device inside the deviceManager database, with
 * SQLiteOpenHelper creating the table on first open and rebuilding it when the schema version
 * changes. addContact writes one MugData per device address and replaces any row that has the same
 * address. getAllContacts and getDevice read rows back into MugData objects by column position,
 * and getContactsCount reports how many rows exist.
 */
package com.dorrodor.core.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrodor.core.model.mug.MugData;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDevicesDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on the next open, which throws away every stored
     * row.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "deviceManager";

    private static final String TABLE_CONTACTS = "device";

    private static final String KEY_ID = "ID";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NAME = "name";
    private static final String KEY_LED = "led_color";
    private static final String KEY_UUID = "uuid";

    /**
     * Nothing is opened here; the database file is created or upgraded only when
     * getReadableDatabase or getWritableDatabase is first called.
     */
    public ConnectedDevicesDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // uuid holds the device address as text and is the primary key, so each address is
        // stored once and saving it again replaces its row.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " TEXT,"  + KEY_TYPE + " TEXT," + KEY_NAME + " TEXT,"
                + KEY_LED + " TEXT," + KEY_UUID + " TEXT PRIMARY KEY )";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: the table is dropped whatever the old and new versions are, and
        // onCreate then builds it again empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // Create tables again
        onCreate(db);
    }

    // Adding new contact
    public void addContact(MugData contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, contact.getId());
        values.put(KEY_TYPE, contact.getDeviceType());
        values.put(KEY_LED, contact.getLedColor());
        // The address goes into uuid, the primary key, so CONFLICT_REPLACE turns a second save for
        // the same address into a delete of the old row followed by an insert of this one.
        values.put(KEY_UUID, contact.getDeviceAddress());

        // Inserting Row
        db.insertWithOnConflict(TABLE_CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The connection is closed after each write, and the next get...Database call reopens it.
        db.close(); // Closing database connection
    }

    // Getting single contact
    MugData getDevice(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Columns come back in the order of this projection rather than table order, so index 1 is
        // type, 2 is name, 3 is led_color and 4 is uuid, which the setters below rely on.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_UUID,
                        KEY_TYPE, KEY_NAME, KEY_LED,KEY_UUID }, KEY_UUID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // Returns null when no row has that uuid text; otherwise only the first matching row is
        // read.
        if (cursor == null || !cursor.moveToFirst())
            return null;
        MugData contact = new MugData();

        contact.setDeviceType(cursor.getString(1));
        contact.setName(cursor.getString(2));
        contact.setLedColor(cursor.getString(3));
        contact.setDeviceAddress((cursor.getString(4)));

        // return contact
        return contact;
    }

    // Getting All Contacts
    public List<MugData> getAllContacts() {
        List<MugData> contactList = new ArrayList<MugData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MugData contact = new MugData();
                // ID is stored as TEXT, so it is parsed back to int; text that is not a decimal
                // number makes Integer.parseInt throw NumberFormatException.
                contact.setId(Integer.parseInt(cursor.getString(0)));
                contact.setDeviceType(cursor.getString(1));
                contact.setName(cursor.getString(2));
                contact.setLedColor(cursor.getString(3));
                contact.setDeviceAddress(cursor.getString(4)); //uuid
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Getting contacts Count
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count is the number of rows the full-table cursor holds, one per stored device
        // address.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
