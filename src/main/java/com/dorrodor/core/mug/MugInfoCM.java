/*
 * Holds the fixed values a mug client shares: name rules, temperature limits in both units, byte
 * offsets, liquid-state and push-event codes, and the Bluetooth LE service and characteristic
 * UUIDs. Each UUID is built at class load by putting a four-hex-digit short id into one of four
 * template strings with String.format and parsing the result with UUID.fromString. A malformed
 * template or id therefore throws during class initialization rather than when the constant is
 * used. The two service arrays group these UUIDs into the set expected for each of two device
 * kinds.
 */
package com.dorrodor.core.mug;

import java.util.UUID;

/**
 * Util class that contains different UUIDs and base length of package
 */

public class MugInfoCM {

    /**
     * The character class is followed by *, so the empty string matches, as does any run of
     * letters, digits, space and the listed punctuation; "Mug #1" matches while "Mug@1" fails on
     * the @. It sets no length limit, which MUG_NAME_MAX_LENGTH covers separately.
     */
    public static final String MUG_NAME_ALLOWED_CHARACTERS = "[A-Za-z0-9,.\\[\\]#()!\"';:|\\-_+<>%= ]*";
    public static final int MUG_NAME_MAX_LENGTH = 16;
    /**
     * Only these two temperature unit codes are defined.
     */
    public static final int CELSIUS_VALUE = 0;
    public static final int FAHRENHEIT_VALUE = 1;

    /**
     * Celsius limits are ordered 50 < 65 < 67.5; BOTTOM is an int and the other two are floats,
     * and the Fahrenheit counterparts are declared near the end of the class.
     */
    public static final int TEMPERATURE_CELSIUS_BOTTOM = 50;
    public static final float TEMPERATURE_CELSIUS_TOP = 65;
    public static final float TEMPERATURE_CELSIUS_FIRE = 67.5f;
    public static final int CHARGER_CONNECTED = 1;

    public static final int BATTERY_LOW_LEVEL = 11;

    public static final int EMPTY = 0x00;



    public static final String EMPTY_UDSK = "AAAAAAAAAAAAAAAAAAAAAAAAAAA=";

    public static final int LENGTH_MUG_ID_BYTES = 6;
    public static final int LENGTH_DEFAULT = 0;
    public static final int MUG_VOLUME_MAX_VALUE = 2;


    public static final int OFFSET_NONE = 0;

    /**
     * Battery level and charger flag use the neighbouring indices 0 and 1.
     */
    public static final int OFFSET_BATTERY_LEVEL = 0;
    public static final int OFFSET_CHARGER_CONNECTED = 1;

    /**
     * Version offsets step by two (0, 2, 4), which leaves two positions for each of the three
     * versions.
     */
    public static final int OFFSET_FIRMWARE_VERSION = 0x00;
    public static final int OFFSET_HARDWARE_VERSION = 0x02;
    public static final int OFFSET_BOOTLOADER_VERSION = 0x04;

    /**
     * These are declared out of order; by value the layout is red 0, green 1, blue 2, alpha 3.
     */
    public static final int OFFSET_GREEN_LED_VALUE = 0x01;
    public static final int OFFSET_BLUE_LED_VALUE = 0x02;
    public static final int OFFSET_RED_LED_VALUE = 0x00;
    public static final int OFFSET_ALPHA_LED_VALUE = 0x03;


    /**
     * Liquid states form the contiguous range 0 to 7, with 0 meaning unknown.
     */
    public static final int LIQUID_STATE_UNKNOWN = 0;
    public static final int LIQUID_STATE_EMPTY = 1;
    public static final int LIQUID_STATE_FILLING = 2;
    public static final int LIQUID_STATE_COLD_NO_TEMPERATURE_CONTROL = 3;
    public static final int LIQUID_STATE_COOLING = 4;
    public static final int LIQUID_STATE_HEATING = 5;
    public static final int LIQUID_STATE_TARGET_TEMPERATURE = 6;
    public static final int LIQUID_STATE_WARM_NO_TEMPERATURE_CONTROL = 7;

    /**
     * Each template takes one four-hex-digit id through %s. The 16-bit one is the standard
     * Bluetooth base UUID, so "1800" yields 00001800-0000-1000-8000-00805f9b34fb. The 128-bit and
     * CM templates are identical strings.
     */
    private static final String BASE_MUG_16BIT_UUID = "0000%s-0000-1000-8000-00805f9b34fb";
    private static final String BASE_MUG_128BIT_UUID = "FC54%s-236C-4C94-8FA9-944A3E5353FA";
    private static final String BASE_MUG_UPDATE_UUID = "0000%s-1212-efde-1523-785feabcd123";
    private static final String CM_MUG_128BIT_UUID = "FC54%s-236C-4C94-8FA9-944A3E5353FA";


    /**
     * 1800 is the standard Generic Access service and 1801 Generic Attribute; FE59 appears only in
     * the NRF_52 service set.
     */
    public static final UUID UUID_BASIC_BLE_SERVICE_0 = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "1800"));
    public static final UUID UUID_BASIC_BLE_SERVICE_1 = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "1801"));
    public static final UUID UUID_BASIC_BLE_SERVICE_NRF_52 = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "FE59"));

    /**
     * Standard Generic Access characteristics: 2a00 Device Name, 2a01 Appearance, 2a04 Peripheral
     * Preferred Connection Parameters.
     */
    public static final UUID UUID_SERVICE_0_CHARACTERISTIC_0 = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "2a00"));
    public static final UUID UUID_SERVICE_0_CHARACTERISTIC_1 = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "2a01"));
    public static final UUID UUID_SERVICE_0_CHARACTERISTIC_2 = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "2a04"));

    /**
     * 2a05 is the standard Service Changed characteristic; 2902 is the Client Characteristic
     * Configuration descriptor, whose value turns notifications or indications on or off.
     */
    public static final UUID UUID_SERVICE_1_CHARACTERISTIC_0 = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "2a05"));
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString(String.format(BASE_MUG_16BIT_UUID, "2902"));


    public static final UUID UUID_FIRMWARE_UPDATE_SERVICE = UUID.fromString(String.format(BASE_MUG_UPDATE_UUID, "1530"));
    public static final UUID UUID_FIRMWARE_UPDATE_CHARACTERISTIC_0 = UUID.fromString(String.format(BASE_MUG_UPDATE_UUID, "1531"));
    public static final UUID UUID_FIRMWARE_UPDATE_CHARACTERISTIC_1 = UUID.fromString(String.format(BASE_MUG_UPDATE_UUID, "1532"));
    public static final UUID UUID_FIRMWARE_UPDATE_CHARACTERISTIC_2 = UUID.fromString(String.format(BASE_MUG_UPDATE_UUID, "1534"));

    /**
     * All three constants format "3622" into identical templates, so they hold equal UUIDs and
     * equals() treats them as the same service.
     */
    public static final UUID UUID_MUG_MAIN_SERVICE = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "3622"));
    public static final UUID UUID_MUG_MAIN_SERVICE_CM_PAIR = UUID.fromString(String.format(CM_MUG_128BIT_UUID, "3622"));
    public static final UUID UUID_MUG_MAIN_SERVICE_CM = UUID.fromString(String.format(CM_MUG_128BIT_UUID, "3622"));


    /**
     * Each id is hex text inside the template, so "000A" gives
     * FC54000A-236C-4C94-8FA9-944A3E5353FA; UUID.toString reports it in lower case.
     */
    public static final UUID UUID_CHARACTERISTIC_MUG_NAME = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0001"));
    public static final UUID UUID_CHARACTERISTIC_DRINK_TEMPERATURE = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0002"));
    public static final UUID UUID_CHARACTERISTIC_TARGET_TEMPERATURE = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0003"));
    public static final UUID UUID_CHARACTERISTIC_TEMPERATURE_UNIT = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0004"));
    public static final UUID UUID_CHARACTERISTIC_LIQUID_LEVEL = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0005"));
    public static final UUID UUID_CHARACTERISTIC_BATTERY = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0007"));
    public static final UUID UUID_CHARACTERISTIC_LIQUID_STATE = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0008"));
    public static final UUID UUID_CHARACTERISTIC_LAST_LOCATION = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "000A"));
    public static final UUID UUID_CHARACTERISTIC_OTA = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "000C"));
    public static final UUID UUID_CHARACTERISTIC_MUG_ID = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "000D"));
    public static final UUID UUID_CHARACTERISTIC_DSK = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "000E"));
    public static final UUID UUID_CHARACTERISTIC_UDSK = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "000F"));
    public static final UUID UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0010"));
    public static final UUID UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0011"));
    public static final UUID UUID_CHARACTERISTIC_PUSH_EVENT = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0012"));
    public static final UUID UUID_CHARACTERISTIC_STATISTICS = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0013"));

    public static final UUID UUID_CHARACTERISTIC_LED = UUID.fromString(String.format(BASE_MUG_128BIT_UUID, "0014"));

    /**
     * Push event ids run from 1 to 9, so 0 matches none of them.
     */
    public static final int ID_PUSH_EVENT_BATTERY_SOC_CHANGED = 1;
    public static final int ID_PUSH_EVENT_CHARGER_CONNECTED = 2;
    public static final int ID_PUSH_EVENT_CHARGER_DISCONNECTED = 3;
    public static final int ID_PUSH_EVENT_TARGET_TEMPERATURE_CHANGED = 4;
    public static final int ID_PUSH_EVENT_DRINK_TEMPERATURE_CHANGED = 5;
    public static final int ID_PUSH_EVENT_AUTH_INFO_NOT_FOUND = 6;
    public static final int ID_PUSH_EVENT_LIQUID_LEVEL_CHANGED = 7;
    public static final int ID_PUSH_EVENT_LIQUID_STATE_CHANGED = 8;
    public static final int ID_PUSH_EVENT_BATTERY_VOLTAGE_STATE_CHANGED = 9;

    /**
     * Both arrays list four services. The third entry differs (firmware-update service versus
     * FE59), while the fourth entries hold equal UUIDs.
     */
    public static final UUID[] MUG_SERVICES = {UUID_BASIC_BLE_SERVICE_0, UUID_BASIC_BLE_SERVICE_1, UUID_FIRMWARE_UPDATE_SERVICE,
            UUID_MUG_MAIN_SERVICE};

    public static final UUID[] MUG_SERVICES_NRF_52 = {UUID_BASIC_BLE_SERVICE_0, UUID_BASIC_BLE_SERVICE_1, UUID_BASIC_BLE_SERVICE_NRF_52, UUID_MUG_MAIN_SERVICE_CM};

    /**
     * Both edge values lie below TEMPERATURE_CELSIUS_BOTTOM (50).
     */
    public static final float TEMPERATURE_CELSIUS_EDGE_CASE_0 = 49.5f;
    public static final float TEMPERATURE_CELSIUS_EDGE_CASE_1 = 48.0f;
    /**
     * Fahrenheit limits follow the same order as the Celsius ones: 120 < 150 < 155.
     */
    public static final float TEMPERATURE_FAHRENHEIT_TOP = 150.0f;
    public static final float TEMPERATURE_FAHRENHEIT_BOTTOM = 120.0f;
    public static final float TEMPERATURE_FAHRENHEIT_FIRE = 155.0f;


}
