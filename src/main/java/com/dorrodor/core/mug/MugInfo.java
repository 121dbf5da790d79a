/*
 * Gathers the mug's Bluetooth LE UUIDs and protocol constants as static values with no instance
 * state. The UUIDs are built at class load by filling a four-character hex id into one of three
 * base patterns, and three arrays group the services into sets. The other constants cover
 * temperature units and thresholds, battery values, name limits, liquid codes and push event ids.
 */
package com.dorrodor.core.mug;

import java.util.UUID;

public class MugInfo
{
	public static final String EMPTY_UDSK = "AAAAAAAAAAAAAAAAAAAAAAAAAAA=";

	/**
	 * BASE UUIDS FOR MUG
	 */
	private static final String BASE_MUG_16BIT_UUID = "0000%s-0000-1000-8000-00805f9b34fb";
	/**
	 * The 16-bit pattern turns "1800" into 00001800-0000-1000-8000-00805f9b34fb. An id that is not
	 * hex makes UUID.fromString throw IllegalArgumentException during static initialization, and
	 * the class then fails to load.
	 */
	public static final UUID UUID_BASIC_BLE_SERVICE_0 = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "1800" ) );
	public static final UUID UUID_BASIC_BLE_SERVICE_1 = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "1801" ) );
	public static final UUID UUID_BASIC_BLE_SERVICE_NRF_52 = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "FE59" ) );

	public static final UUID UUID_SERVICE_0_CHARACTERISTIC_0 = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "2a00" ) );
	public static final UUID UUID_SERVICE_0_CHARACTERISTIC_1 = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "2a01" ) );
	public static final UUID UUID_SERVICE_0_CHARACTERISTIC_2 = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "2a04" ) );
	public static final UUID UUID_SERVICE_1_CHARACTERISTIC_0 = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "2a05" ) );

	public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString( String.format( BASE_MUG_16BIT_UUID, "2902" ) );

	/**
	 * Firmware update service and its characteristics
	 */
	private static final String BASE_MUG_UPDATE_UUID = "0000%s-1212-efde-1523-785feabcd123";
	public static final UUID UUID_FIRMWARE_UPDATE_SERVICE = UUID.fromString( String.format( BASE_MUG_UPDATE_UUID, "1530" ) );
	public static final UUID UUID_FIRMWARE_UPDATE_CHARACTERISTIC_0 = UUID.fromString( String.format( BASE_MUG_UPDATE_UUID, "1531" ) );
	public static final UUID UUID_FIRMWARE_UPDATE_CHARACTERISTIC_1 = UUID.fromString( String.format( BASE_MUG_UPDATE_UUID, "1532" ) );
	public static final UUID UUID_FIRMWARE_UPDATE_CHARACTERISTIC_2 = UUID.fromString( String.format( BASE_MUG_UPDATE_UUID, "1534" ) );

	/**
	 * Here the slot follows the fixed FC54 prefix, so "0002" gives
	 * FC540002-236C-4C94-8FA9-944A3E5353FA; UUID equality ignores letter case.
	 */
	private static final String BASE_MUG_128BIT_UUID = "FC54%s-236C-4C94-8FA9-944A3E5353FA";
	public static final UUID UUID_MUG_MAIN_SERVICE = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "3621" ) );
	public static final UUID UUID_MUG_MAIN_SERVICE_TM_PAIR = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "21A0" ) );
	public static final UUID UUID_MUG_MAIN_SERVICE_TM = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "21A1" ) );

	/**
	 * Characteristic ids count in hex from 0001 to 0013, so 000A to 000F fall between 0009 and
	 * 0010.
	 */
	public static final UUID UUID_CHARACTERISTIC_MUG_NAME = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0001" ) );
	public static final UUID UUID_CHARACTERISTIC_DRINK_TEMPERATURE = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0002" ) );
	public static final UUID UUID_CHARACTERISTIC_TARGET_TEMPERATURE = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0003" ) );
	public static final UUID UUID_CHARACTERISTIC_TEMPERATURE_UNIT = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0004" ) );
	public static final UUID UUID_CHARACTERISTIC_LIQUID_LEVEL = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0005" ) );
	public static final UUID UUID_CHARACTERISTIC_TIME_DATE_AND_ZONE = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0006" ) );
	public static final UUID UUID_CHARACTERISTIC_BATTERY = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0007" ) );
	public static final UUID UUID_CHARACTERISTIC_LIQUID_STATE = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0008" ) );
	public static final UUID UUID_CHARACTERISTIC_VOLUME = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0009" ) );
	public static final UUID UUID_CHARACTERISTIC_LAST_LOCATION = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "000A" ) );
	public static final UUID UUID_CHARACTERISTIC_ACCELERATION = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "000B" ) );
	public static final UUID UUID_CHARACTERISTIC_OTA = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "000C" ) );
	public static final UUID UUID_CHARACTERISTIC_MUG_ID = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "000D" ) );
	public static final UUID UUID_CHARACTERISTIC_DSK = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "000E" ) );
	public static final UUID UUID_CHARACTERISTIC_UDSK = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "000F" ) );
	public static final UUID UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0010" ) );
	public static final UUID UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0011" ) );
	public static final UUID UUID_CHARACTERISTIC_PUSH_EVENT = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0012" ) );
	public static final UUID UUID_CHARACTERISTIC_STATISTICS = UUID.fromString( String.format( BASE_MUG_128BIT_UUID, "0013" ) );

	/**
	 * All three sets share the two basic services. This one adds the firmware update service and
	 * the main service, the NRF_52 set puts FE59 in place of the update service, and the TM2 set
	 * also uses the TM main service.
	 */
	public static final UUID[] MUG_SERVICES = new UUID[] { UUID_BASIC_BLE_SERVICE_0, UUID_BASIC_BLE_SERVICE_1, UUID_FIRMWARE_UPDATE_SERVICE, UUID_MUG_MAIN_SERVICE };

	public static final UUID[] MUG_SERVICES_NRF_52 = new UUID[] {
			UUID_BASIC_BLE_SERVICE_0,
			UUID_BASIC_BLE_SERVICE_1,
			UUID_BASIC_BLE_SERVICE_NRF_52,
			UUID_MUG_MAIN_SERVICE
	};

	public static final UUID[] MUG_SERVICES_TM2_NRF_52 = new UUID[] {
			UUID_BASIC_BLE_SERVICE_0,
			UUID_BASIC_BLE_SERVICE_1,
			UUID_BASIC_BLE_SERVICE_NRF_52,
			UUID_MUG_MAIN_SERVICE_TM
	};

	/******************************************************************
	 * OTHER
	 ******************************************************************/
	public static final int CELSIUS_VALUE = 0;
	/**
	 * Unit codes: 0 is Celsius and 1 is Fahrenheit.
	 */
	public static final int FAHRENHEIT_VALUE = 1;

	/**
	 * Ordered from 67.5 down to 48.0; BOTTOM alone is an int and widens to 50.0f when compared
	 * with a float.
	 */
	public static final float TEMPERATURE_CELSIUS_FIRE = 67.5f;
	public static final float TEMPERATURE_CELSIUS_TOP = 65.0f;
	public static final int TEMPERATURE_CELSIUS_BOTTOM = 50;
	public static final float TEMPERATURE_CELSIUS_EDGE_CASE_0 = 49.5f;
	public static final float TEMPERATURE_CELSIUS_EDGE_CASE_1 = 48.0f;

	/**
	 * These are separate literals, not converted from the Celsius values, so editing one unit
	 * leaves the other unchanged.
	 */
	public static final float TEMPERATURE_FAHRENHEIT_FIRE = 155.0f;
	public static final float TEMPERATURE_FAHRENHEIT_TOP = 150.0f;
	public static final float TEMPERATURE_FAHRENHEIT_BOTTOM = 120.0f;

	/**
	 * A level of 11 falls in the MugAnimations 5 to 14 band, which shows ic_battery_16.
	 */
	public static final int BATTERY_LOW_LEVEL = 11;

	public static final int CHARGER_CONNECTED = 0x01;
	public static final int MUG_VOLUME_MAX_VALUE = 2;
	public static final int OFFSET_NONE = 0;

	/**
	 * OFFSET_NONE, OFFSET_BATTERY_LEVEL and OFFSET_FIRMWARE_VERSION all equal 0, so their values
	 * alone cannot tell them apart.
	 */
	public static final int OFFSET_CHARGER_CONNECTED = 1;
	public static final int OFFSET_BATTERY_LEVEL = 0;
	public static final int OFFSET_HARDWARE_VERSION = 2;
	public static final int OFFSET_FIRMWARE_VERSION = 0;
	public static final int OFFSET_BOOTLOADER_VERSION = 4;

	/**
	 * Differs from LIQUID_LEVEL_EMPTY (5) and LIQUID_STATE_EMPTY (1); do not interchange them.
	 */
	public static final int EMPTY = 0;

	public static final int MUG_NAME_MAX_LENGTH = 16;
	/**
	 * With * the empty string matches, and length is unbounded, so MUG_NAME_MAX_LENGTH must be
	 * checked separately. "Mug #1" matches, but "Mug/1" does not, because / is not in the class.
	 */
	public static final String MUG_NAME_ALLOWED_CHARACTERS = "[A-Za-z0-9,.\\[\\]#()!\"';:|\\-_+<>%= ?]*";
	public static final int LENGTH_DEFAULT = 0;

	public static final int LENGTH_MUG_ID_BYTES = 6;

	/******************************************************************
	 * LIQUID LEVEL CONSTANTS
	 ******************************************************************/
	public static final int LIQUID_LEVEL_EMPTY = 5;

	/******************************************************************
	 * LIQUID STATE CONSTANTS
	 ******************************************************************/
	public static final int LIQUID_STATE_UNKNOWN = 0;
	/**
	 * Codes 0 to 7 have no gaps. shouldHeat is true only for 4 and 5, so the target state 6 gives
	 * false.
	 */
	public static final int LIQUID_STATE_EMPTY = 1;
	public static final int LIQUID_STATE_FILLING = 2;
	public static final int LIQUID_STATE_COLD_NO_TEMPERATURE_CONTROL = 3;
	public static final int LIQUID_STATE_COOLING = 4;
	public static final int LIQUID_STATE_HEATING = 5;
	public static final int LIQUID_STATE_TARGET_TEMPERATURE = 6;
	public static final int LIQUID_STATE_WARM_NO_TEMPERATURE_CONTROL = 7;

	/******************************************************************
	 * PUSH EVENT CONSTANTS
	 ******************************************************************/
	public static final int ID_PUSH_EVENT_BATTERY_SOC_CHANGED = 0x01;
	/**
	 * Push event ids run from 0x01 to 0x09 and are all distinct.
	 */
	public static final int ID_PUSH_EVENT_CHARGER_CONNECTED = 0x02;
	public static final int ID_PUSH_EVENT_CHARGER_DISCONNECTED = 0x03;
	public static final int ID_PUSH_EVENT_TARGET_TEMPERATURE_CHANGED = 0x04;
	public static final int ID_PUSH_EVENT_DRINK_TEMPERATURE_CHANGED = 0x05;
	public static final int ID_PUSH_EVENT_AUTH_INFO_NOT_FOUND = 0x06;
	public static final int ID_PUSH_EVENT_LIQUID_LEVEL_CHANGED = 0x07;
	public static final int ID_PUSH_EVENT_LIQUID_STATE_CHANGED = 0x08;
	public static final int ID_PUSH_EVENT_BATTERY_VOLTAGE_STATE_CHANGED = 0x09;
}
