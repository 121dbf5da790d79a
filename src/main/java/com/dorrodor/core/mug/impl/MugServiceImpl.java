/*
 * Keeps a Bluetooth LE link to a mug and mirrors its characteristics into one shared MugData
 * cache. Public methods turn reads, writes and notification changes into MugRequest objects on a
 * RequestQueue. The GATT callbacks built in the constructor decode each result, update MugData and
 * a few stores and preferences, report the UUID back to the queue, and post an Otto event. There
 * are two callback variants: one for devices that isTMDevice() classifies as TM, one for all
 * others, and each also decides nrf51 versus nrf52 from the discovered services. Writes are queued
 * only while the "bonded" preference is false (the UDSK byte write excepted) and a usable UDSK is
 * cached or the mug is marked new, so initData should have read the UDSK before writes are issued.
 */
package com.dorrodor.core.mug.impl;

import timber.log.Timber;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorrodor.EmberApp;
import com.dorrodor.core.ble.BleManager;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.ble.BleManagerCallbacks;
import com.dorrodor.core.ble.event.OnBatteryStatusEvent;
import com.dorrodor.core.ble.event.OnBatteryVoltageReadEvent;
import com.dorrodor.core.ble.event.OnBleDeviceConnectedEvent;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBleDeviceReadyEvent;
import com.dorrodor.core.ble.event.OnCorrectUdskEvent;
import com.dorrodor.core.ble.event.OnDisplayLockStatusEvent;
import com.dorrodor.core.ble.event.OnDrinkTemperatureReadEvent;
import com.dorrodor.core.ble.event.OnDskReadEvent;
import com.dorrodor.core.ble.event.OnLEDStatusEvent;
import com.dorrodor.core.ble.event.OnLEDWriteEvent;
import com.dorrodor.core.ble.event.OnLiquidLevelReadEvent;
import com.dorrodor.core.ble.event.OnLiquidStateChanged;
import com.dorrodor.core.ble.event.OnMaxChargerReadEvent;
import com.dorrodor.core.ble.event.OnMugIdReadEvent;
import com.dorrodor.core.ble.event.OnMugNameStatusEvent;
import com.dorrodor.core.ble.event.OnMugNameWriteEvent;
import com.dorrodor.core.ble.event.OnNotificationLiquidStateChangeEvent;
import com.dorrodor.core.ble.event.OnOtaReadEvent;
import com.dorrodor.core.ble.event.OnStatisticsDataReceived;
import com.dorrodor.core.ble.event.OnTargetTemperatureReadEvent;
import com.dorrodor.core.ble.event.OnTargetTemperatureWriteEvent;
import com.dorrodor.core.ble.event.OnTemperatureUnitReadEvent;
import com.dorrodor.core.ble.event.OnTemperatureUnitWriteEvent;
import com.dorrodor.core.ble.event.OnUdskWriteEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.model.mug.MugKnownDevices;
import com.dorrodor.core.model.mug.MugRequest;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.TempLockSettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.dorrodor.utils.MathUtils;
import com.dorrodor.utils.MugUtils;
import com.dorrodor.utils.TimeUtils;
import com.squareup.otto.Bus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * One instance serves the current mug; connect and initDevice do not reset MugData, so values read
 * from an earlier mug stay until they are read again.
 */
public class MugServiceImpl implements MugService {

    /**
     * Supplies and persists the user's Celsius choice; getTempUnits both reads and rewrites it,
     * and the TM UDSK branch reads it.
     */
    private TempUnitStore mTempUnitStore;
    /**
     * Receives the temp-lock state decoded in getValue.
     */
    private TempLockSettingsStore mTempLockSettingsStore;
    /**
     * Only its first-launch flag is read, in getTempUnits, where it makes non-US regions default
     * to Celsius.
     */
    private UiOptionsStore mUiOptionsStore;
    /**
     * Otto bus on which decoded reads, confirmed writes, connection changes and error follow-ups
     * are announced; only the statistics event and the UDSK check event carry a payload.
     */
    private final Bus mBus;
    /**
     * Device built by connect or initDevice; getDevice does not return it but builds a fresh
     * wrapper from the known addresses.
     */
    private ExtendedBluetoothDevice mExtendedBluetoothDevice;
    /**
     * Anonymous subclass created in the constructor; its getGattCallback picks the TM or CM
     * callback variant.
     */
    private BleManager<BleManagerCallbacks> mBleManager;
    /**
     * Persists the mug address; connect, hasDeviceAssigned and initDevice fall back to it when
     * EmberApp has no connected device, and onDeviceReady writes it.
     */
    private final MugStore mMugStore;
    /**
     * Single cache shared by all callbacks and getters; a getter returns whatever the last
     * callback stored, so a value stays at its default until its read completes.
     */
    private MugData mMugData;
    /**
     * Receives only the mug name and the LED color, as they are read or written.
     */
    private MugKnownDevices mMugKnownDevices;
    /**
     * Adapter from the injected BluetoothManager; removeBond and initDevice use it, while connect
     * and getDevice call BluetoothAdapter.getDefaultAdapter() instead.
     */
    private final BluetoothAdapter mBluetoothAdapter;
    /**
     * Every read, write and notification request goes in here, and each GATT callback reports the
     * finished UUID back; readMainCharacteristic and the write helpers check it for null.
     */
    private RequestQueue mRequestsQueue;
    /**
     * Last LED bytes decoded by getLEDColor, in order red, green, blue, opacity.
     */
    private int[] ledColors = new int[4];
    /**
     * Needed for the locale lookup and default SharedPreferences; getTempUnits and the TM UDSK
     * branch skip their unit logic when it is null.
     */
    private Context context;
    /**
     * True when the last UDSK read returned the fixed string compared throughout this class; the
     * write helpers accept that case so writes to such a mug still get queued.
     */
    private boolean isNewMug = false;
    /**
     * Set by isRequiredServiceSupported; onError uses it to choose between removing the bond and
     * re-reading data after error 133 or 129.
     */
    private boolean isNRF52 = false;
    /**
     * Refreshed on every isTMDevice() call and returned from it.
     */
    private boolean isTMDevice = false;

    /**
     * Single byte written to the control-register address characteristic before the temp-lock
     * value is read or written.
     */
    public final static byte[] FORMAT_UINT = new byte[]{0x1A};
    public final static byte[] FORMAT_UINT2 = new byte[]{0x1B};
    public final static byte[] FORMAT_UINT3 = new byte[]{0x1C};
    /**
     * Last error code received by onError.
     */
    private int error = 0;

    /**
     * Stores the collaborators, builds the BleManager with both callback variants, registers the
     * connection callbacks, and creates the request queue last, around the finished manager.
     * MugData and MugKnownDevices start empty.
     */
    @Inject
    public MugServiceImpl(final Context context, final Bus bus, final MugStore mugStore, final TempUnitStore tempUnitStore,
                          UiOptionsStore uiOptionsStore, TempLockSettingsStore tempLockSettingsStore, final BluetoothManager manager) {

        mBus = bus;
        mMugStore = mugStore;
        mTempUnitStore = tempUnitStore;
        mUiOptionsStore = uiOptionsStore;
        mTempLockSettingsStore = tempLockSettingsStore;
        mBluetoothAdapter = manager.getAdapter();
        mMugData = new MugData();
        mMugKnownDevices = new MugKnownDevices();
        this.context = context;

        // The variant is chosen when BleManager asks for the callback, so isTMDevice() must
        // already see the right device type or mug id in EmberApp by then.
        mBleManager = new BleManager<BleManagerCallbacks>(context) {
            @Override
            protected BleManagerGattCallback getGattCallback() {
                if (MugServiceImpl.this.isTMDevice()) {  //check if it is TM device
                    // TM variant: every UUID it compares comes from MugInfo.
                    return new BleManagerGattCallback() {
                        @Override
                        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {

                            // Decides whether BleManager treats the device as supported. The lines
                            // before the loop mark the mug nrf51 in preferences and EmberApp, and
                            // the loop overrides that when it finds the nrf52 basic service.
                            final List<BluetoothGattService> services = gatt.getServices();
                            final List<UUID> foundServices = new ArrayList<>();
                            UUID[] requiredServices = {};
                            int size = MugInfo.MUG_SERVICES.length;
                            // commit() writes synchronously, so the default type is stored before
                            // the loop runs.
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mugType", "nrf51").commit();
                            EmberApp.setDeviceFWType("nrf51");
                            isNRF52 = false;
                            // Each service that is not the nrf52 basic service selects the nrf51
                            // list and the loop moves on; the first nrf52 basic service picks an
                            // nrf52 list and ends the loop. Example: services [A, B, NRF_52_BASIC,
                            // C] pick MUG_SERVICES for A and B, then switch on the third and break
                            // before C.
                            for (BluetoothGattService service : services) {
                                if (!service.getUuid().equals(MugInfo.UUID_BASIC_BLE_SERVICE_NRF_52)) {
                                    isNRF52 = false;
                                    EmberApp.setDeviceFWType("nrf51");
                                    requiredServices = MugInfo.MUG_SERVICES;
                                    continue;
                                } else if (gatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE_TM) != null || service.getUuid().toString().contains("21a1")) {
                                    isNRF52 = true;
                                    mMugData.setIsNRF52(true);
                                    requiredServices = MugInfo.MUG_SERVICES_TM2_NRF_52;
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mugType", "nrf52").commit();
                                    EmberApp.setDeviceFWType("nrf52");
                                } else {
                                    isNRF52 = true;
                                    mMugData.setIsNRF52(true);
                                    requiredServices = MugInfo.MUG_SERVICES_NRF_52;
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mugType", "nrf52").commit();
                                    EmberApp.setDeviceFWType("nrf52");
                                }
                                break;
                            }
                            // Matching runs only when the device exposes exactly as many services
                            // as MugInfo.MUG_SERVICES has entries; with any other count
                            // foundServices stays empty.
                            if (services.size() == size) {
                                Timber.d("MSImpl checking if all required services are available: " + Arrays.toString(MugInfo.MUG_SERVICES));
                                for (BluetoothGattService service : services) {
                                    Timber.d("MSImpl Read mug service: " + service.getUuid());
                                    for (UUID requiredService : requiredServices) {
                                        // Each required UUID is added at most once, so
                                        // foundServices holds distinct matches.
                                        if (service.getUuid().equals(requiredService) && !foundServices.contains(requiredService)) {
                                            foundServices.add(requiredService);
                                        }
                                    }
                                }
                            }
                            Timber.d("Mug Services impl: TM mug services");
                            // With no match the method fills the local list and returns true, so
                            // an unmatched or differently sized service set is still accepted.
                            if (foundServices.size() == 0) {
                                if (!isNRF52) {
                                    foundServices.add(MugInfo.UUID_BASIC_BLE_SERVICE_0);
                                    foundServices.add(MugInfo.UUID_BASIC_BLE_SERVICE_1);
                                    foundServices.add(MugInfo.UUID_FIRMWARE_UPDATE_SERVICE);
                                    foundServices.add((MugInfo.UUID_MUG_MAIN_SERVICE));
                                } else {
                                    foundServices.add(MugInfo.UUID_BASIC_BLE_SERVICE_0);
                                    foundServices.add(MugInfo.UUID_BASIC_BLE_SERVICE_1);
                                    foundServices.add(MugInfo.UUID_BASIC_BLE_SERVICE_NRF_52);
                                    foundServices.add((MugInfo.UUID_MUG_MAIN_SERVICE));
                                }
                                return true;
                            }
                            // Reached only with at least one match: the bonded flag is cleared,
                            // which lets the write helpers queue again, and the result is whether
                            // the chosen required list has as many entries as MUG_SERVICES.
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bonded", false).commit();
                            return requiredServices.length == size ? true : false;
                        }

                        @Override
                        protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                            // The base handler runs first, and the UUID is reported to the queue
                            // before the value is decoded.
                            super.onCharacteristicNotified(gatt, characteristic);
                            mRequestsQueue.didRequestExecuteOnCharacteristic(characteristic.getUuid());
                            Timber.d("MSImpl onCharacteristicNotified " + characteristic.getUuid());
                            if (characteristic.getUuid().equals(MugInfo.UUID_CHARACTERISTIC_PUSH_EVENT)) {
                                // The first byte is a push code. Codes 1, 4, 5, 7 and 8 queue a
                                // read, so the new value reaches MugData later through
                                // onCharacteristicRead. Charger codes 2 and 3 update the cache
                                // directly. Any code without a case is ignored.
                                final int val = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                                Timber.d("MSImpl onCharacteristicNotified (push event), val: %d", val);
                                switch (val) {
                                    case 1: //battery level updated
                                        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_BATTERY);
                                        break;
                                    case 2: //charger connected
                                        mMugData.setIsChargerConnected(true);
                                        mBus.post(new OnBatteryStatusEvent());
                                        break;
                                    case 3: //charger disconnected
                                        mMugData.setIsChargerConnected(false);
                                        mBus.post(new OnBatteryStatusEvent());
                                        break;
                                    case 4: //target temperature changed
                                        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE);
                                        break;
                                    case 5: //drink temperature changed
                                        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_DRINK_TEMPERATURE);
                                        break;
                                    case 7: //liquid level changed
                                        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_LIQUID_LEVEL);
                                        break;
                                    case 8: //liquid state changed
                                        // Listeners get the notification event at once, before the
                                        // queued liquid-state read completes.
                                        mBus.post(new OnNotificationLiquidStateChangeEvent());
                                        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_LIQUID_STATE);
                                        break;
                                    default:
                                        break;
                                }
                            } else if (characteristic.getUuid().equals(MugInfo.UUID_CHARACTERISTIC_STATISTICS)) {
                                // The statistics frame is forwarded unparsed to bus listeners.
                                final byte[] frame = characteristic.getValue();
                                Timber.d("MSImpl New statistics data received, frame size: " + frame.length);
                                mBus.post(new OnStatisticsDataReceived(frame));
                            }
                        }

                        @Override
                        protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                            // Each branch decodes one characteristic into MugData and most of them
                            // post an event; the mug name, volume and control-register address
                            // reads post nothing.
                            super.onCharacteristicRead(gatt, characteristic);
                            Timber.d("MSImpl onCharacteristicRead " + characteristic.getUuid());
                            mRequestsQueue.didRequestExecuteOnCharacteristic(characteristic.getUuid());
                            checkIfMugDataExists();
                            final UUID characteristicUUID = characteristic.getUuid();
                            if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_MUG_NAME)) {
                                // Bytes are decoded with the platform default charset.
                                final String mugName = new String(characteristic.getValue());
                                Timber.d("MSImpl read: MUG NAME, read value: " + mugName);
                                mMugData.setName(mugName);
                                mMugKnownDevices.setName(mugName);
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_MUG_ID)) {
                                // The id string comes from MugUtils.encodeStringValue with length
                                // 6. getSerialNumber derives the serial number from the same raw
                                // value before the event is posted.
                                String mugId = MugUtils.encodeStringValue(characteristic, 6);
                                mMugData.setMugId(mugId);
                                getSerialNumber(characteristic);
                                Timber.d("MSImpl read: MUG ID, read value: " + mugId);
                                mBus.post(new OnMugIdReadEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_DSK)) {
                                String dskVal = MugUtils.encodeStringValue(characteristic);
                                Timber.d("MSImpl read: DSK");
                                mMugData.setDsk(dskVal);
                                mBus.post(new OnDskReadEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_UDSK)) {
                                String udskVal = MugUtils.encodeStringValue(characteristic);
                                Timber.d("MSImpl read: UDSK");
                                mMugData.setUdsk(udskVal);
                                // The stored Celsius preference wins; otherwise a locale country
                                // containing "US" or "CANADA" gives Fahrenheit and any other
                                // country gives Celsius. Example: store off and country "US" gives
                                // Fahrenheit, and store off with country "FR" gives Celsius.
                                if (context != null) {
                                    String region = context.getResources().getConfiguration().locale.getCountry();
                                    if (mTempUnitStore.isCelsiusEnabled() == true) {
                                        mMugData.setIsCelsius(true);
                                    } else {
                                        if (region.contains("US") || region.contains("CANADA")) {
                                            mMugData.setIsCelsius(false);
                                        } else {
                                            mMugData.setIsCelsius(true);
                                        }
                                    }
                                }
                                // A mug whose UDSK is the fixed string is marked new, which lets
                                // the write helpers queue writes for it.
                                if (udskVal.equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")) {
                                    isNewMug = true;
                                } else {
                                    isNewMug = false;
                                }
                                // The posted flag is true only when the cached UDSK differs from
                                // that fixed string.
                                mBus.post(new OnCorrectUdskEvent(!mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")));
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_OTA)) {
                                // Three little-endian uint16 fields at offsets 0, 2 and 4 give the
                                // firmware, hardware and bootloader versions. Example: bytes 0x0A
                                // 0x00 0x02 0x00 yield firmware "10" and hardware "2".
                                String firmwareVersion = String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                                String hardwareVersion = String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 2));
                                //a missing bootloader value reads as "null"
                                String bootLoaderVersion = String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 4));
                                Timber.d("MSImpl read: FIRMWARE, HARDWARE, BOOTLOADER, " +
                                        "firmware: " + firmwareVersion + " , hardware:" + hardwareVersion + " , bootloader:" + bootLoaderVersion);
                                mMugData.setFirmwareVersion(firmwareVersion);
                                mMugData.setHardwareVersion(hardwareVersion);
                                mMugData.setBootLoaderVersion(bootLoaderVersion);
                                // The raw text is stored first and then overwritten, so readers
                                // see "0" once this branch finishes.
                                if (bootLoaderVersion.equalsIgnoreCase("null")) {
                                    mMugData.setBootLoaderVersion("0");
                                }
                                mBus.post(new OnOtaReadEvent());
                                // Only the TM variant also posts the name-status event after the
                                // version read.
                                mBus.post(new OnMugNameStatusEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_BATTERY)) {
                                // Byte 0 is the level; byte 1 equal to 1 means a charger is
                                // connected, and any other byte-1 value counts as not connected.
                                int level = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                                boolean isChargerConnected = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1) == 1;
                                Timber.d("MSImpl read: BATTERY, level: " + level + ", isChargerConnected?: " + isChargerConnected);
                                mMugData.setBatteryLevel(level);
                                mMugData.setIsChargerConnected(isChargerConnected);
                                mBus.post(new OnBatteryStatusEvent());
                            }else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_TEMPERATURE_UNIT)) {
                                    Timber.d("MSImpl read: TEMP UNIT, is Celsius? " + (characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue() == 0));
                                // 0 means Celsius. getTempUnits runs right after and can replace
                                // the mug's value with the app's preference logic, and the event
                                // is posted only after that.
                                mMugData.setIsCelsius(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue() == 0);
                                getTempUnits();
                                mBus.post(new OnTemperatureUnitReadEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_DRINK_TEMPERATURE)) {
                                // MugUtils.convertTemperatureValue turns the raw uint16 into
                                // degrees. The cache keeps them in Celsius, as getTemperature
                                // assumes, and the getters convert on the way out.
                                float drinkTemp = MugUtils.convertTemperatureValue(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                                Timber.d("MSImpl read: DRINK TEMP, value: " + drinkTemp + ", F: " + MugUtils.celsiusToFahrenheit(drinkTemp));

                                mMugData.setDrinkTemperature(drinkTemp);
                                mBus.post(new OnDrinkTemperatureReadEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE)) {
                                final float targetTemp = MugUtils.convertTemperatureValue(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                                Timber.d("MSImpl read: TARGET TEMP, value: " + targetTemp + ", F: " + MugUtils.celsiusToFahrenheit(targetTemp));
                                mMugData.setTargetTemperature(targetTemp);
                                mBus.post(new OnTargetTemperatureReadEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_LIQUID_LEVEL)) {
                                final int liquidLevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                                Timber.d("MSImpl read: LIQUID LEVEL, value: " + liquidLevel);
                                mMugData.setLiquidLevel(liquidLevel);
                                mBus.post(new OnLiquidLevelReadEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_VOLUME)) {
                                final int volume = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                                Timber.d("MSImpl read: VOLUME, value: " + volume);
                                // Volume is cached without posting an event.
                                mMugData.setVolume(volume);
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_LIQUID_STATE)) {
                                final int liquidState = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                                Timber.d("MSImpl read: LIQUID STATE, value: " + liquidState);
                                mMugData.setLiquidState(liquidState);
                                mBus.post(new OnLiquidStateChanged());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS)) {
                                //receive an address
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA)) {
                                // Control-register data carries the temp-lock byte; getValue
                                // decodes it and posts the display-lock event.
                                getValue(characteristic); //read data
                            }
                        }

                        @Override
                        protected void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                            // A write confirmation re-decodes the characteristic's current value,
                            // so MugData takes what was sent instead of a fresh read.
                            super.onCharacteristicWrite(gatt, characteristic);
                            Timber.d("MSImpl onCharacteristicWrite " + characteristic.getUuid());
                            mRequestsQueue.didRequestExecuteOnCharacteristic(characteristic.getUuid());
                            checkIfMugDataExists();
                            final UUID characteristicUUID = characteristic.getUuid();

                            if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_TEMPERATURE_UNIT)) {
                                if (characteristic != null) {
                                    // Same encoding as the read: 0 is Celsius.
                                    final boolean isCelsius = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) == 0;
                                    Timber.d("MSImpl write: TEMP UNIT, value: " + isCelsius);
                                    mMugData.setIsCelsius(isCelsius);
                                    mBus.post(new OnTemperatureUnitWriteEvent());
                                }
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE)) {
                                final float targetTemp = MugUtils.convertTemperatureValue(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                                Timber.d("MSImpl write: TARGET TEMP, value: " + targetTemp);
                                mMugData.setTargetTemperature(targetTemp);
                                mBus.post(new OnTargetTemperatureWriteEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_MUG_NAME)) {
                                final String mugName = new String(characteristic.getValue());
                                Timber.d("MSImpl write: MUG NAME, value: " + mugName);
                                mMugData.setName(mugName);
                                mMugKnownDevices.setName(mugName);
                                // Only the TM variant announces a completed name write.
                                mBus.post(new OnMugNameWriteEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_UDSK)) {
                                Timber.d("MSImpl write: UDSK");
                                // The cache takes the written UDSK, and the check event is posted
                                // before the write event.
                                mMugData.setUdsk(MugUtils.encodeStringValue(characteristic));
                                mBus.post(new OnCorrectUdskEvent(!mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")));
                                mBus.post(new OnUdskWriteEvent());
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_VOLUME)) {
                                final int volume = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                                Timber.d("MSImpl written: VOLUME, value: " + volume);
                                mMugData.setVolume(volume);
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS)) {
                                // Completion of either half of the control-register exchange posts
                                // the display-lock event; the lock state itself is set by getValue
                                // on a data read or directly by setTempLock.
                                mBus.post(new OnDisplayLockStatusEvent()); //address change
                            } else if (characteristicUUID.equals(MugInfo.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA)) {
                                mBus.post(new OnDisplayLockStatusEvent());  //data change
                            } else {
                                Timber.d("MSImpl write: UNKNOWN, UUID " + characteristicUUID);
                            }
                        }

                        @Override
                        protected void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor) {
                            super.onDescriptorWrite(gatt, descriptor);
                            Timber.d("MSImpl onDescriptorWrite " + descriptor.getUuid());
                            // Enabling or disabling notifications finishes as a descriptor write,
                            // so the descriptor's UUID is what gets reported to the queue here.
                            mRequestsQueue.didRequestExecuteOnCharacteristic(descriptor.getUuid());
                        }
                    };
                }
                // Variant for every device isTMDevice() does not classify as TM; it compares
                // MugInfoCM UUIDs and also handles the LED color and push code 9.
                return new BleManagerGattCallback() {
                    @Override
                    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                        final List<BluetoothGattService> services = gatt.getServices();
                        final List<UUID> foundServices = new ArrayList<>();
                        UUID[] requiredServices = {};
                        // Same shape as the TM check, but counted against MugInfoCM.MUG_SERVICES,
                        // and MugData's nrf52 flag is reset to false first.
                        int size = MugInfoCM.MUG_SERVICES.length;
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mugType", "nrf51").commit();
                        EmberApp.setDeviceFWType("nrf51");
                        isNRF52 = false;
                        mMugData.setIsNRF52(false);
                        for (BluetoothGattService service : services) {
                            if (!service.getUuid().equals(MugInfoCM.UUID_BASIC_BLE_SERVICE_NRF_52)) {
                                isNRF52 = false;
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mugType", "nrf51").commit();
                                requiredServices = MugInfoCM.MUG_SERVICES;
                                continue;
                            } else if (services.contains(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM)) {
                                isNRF52 = false;
                                requiredServices = MugInfoCM.MUG_SERVICES_NRF_52;
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mugType", "nrf52").commit();
                                EmberApp.setDeviceFWType("nrf52");
                                mMugData.setIsNRF52(false);
                            } else {
                                isNRF52 = true;
                                requiredServices = MugInfoCM.MUG_SERVICES_NRF_52;
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mugType", "nrf52").commit();
                                EmberApp.setDeviceFWType("nrf52");
                                mMugData.setIsNRF52(true);
                            }
                            break;
                        }
                        // As in the TM variant, matching runs only when the service count equals
                        // the MugInfoCM list length.
                        if (services.size() == size) {
                            Timber.d("MSImpl checking if all required services are available: " + Arrays.toString(MugInfoCM.MUG_SERVICES));
                            for (BluetoothGattService service : services) {
                                Timber.d("MSImpl Read mug service: " + service.getUuid());
                                for (UUID requiredService : requiredServices) {
                                    if (service.getUuid().equals(requiredService) && !foundServices.contains(requiredService)) {
                                        foundServices.add(requiredService);
                                    }
                                }
                            }
                        }
                        Timber.d("Mug Services impl: CM mug services");
                        Timber.d("MSImpl checking NRF: " + EmberApp.getDeviceFWType());
                        // As in the TM variant, no match still returns true.
                        if (foundServices.size() == 0) {
                            if (!isNRF52) {
                                foundServices.add(MugInfoCM.UUID_BASIC_BLE_SERVICE_0);
                                foundServices.add(MugInfoCM.UUID_BASIC_BLE_SERVICE_1);
                                foundServices.add(MugInfoCM.UUID_FIRMWARE_UPDATE_SERVICE);
                                foundServices.add((MugInfoCM.UUID_MUG_MAIN_SERVICE));
                            } else {
                                foundServices.add(MugInfoCM.UUID_BASIC_BLE_SERVICE_0);
                                foundServices.add(MugInfoCM.UUID_BASIC_BLE_SERVICE_1);
                                foundServices.add(MugInfoCM.UUID_BASIC_BLE_SERVICE_NRF_52);
                                foundServices.add((MugInfoCM.UUID_MUG_MAIN_SERVICE));
                            }
                            return true;
                        }
                        // The bonded flag is cleared only when some required service matched.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bonded", false).commit();
                        return requiredServices.length == size ? true : false;
                    }

                    @Override
                    protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                        super.onCharacteristicNotified(gatt, characteristic);
                        mRequestsQueue.didRequestExecuteOnCharacteristic(characteristic.getUuid());
                        Timber.d("MSImpl onCharacteristicNotified " + characteristic.getUuid());
                        if (characteristic.getUuid().equals(MugInfoCM.UUID_CHARACTERISTIC_PUSH_EVENT)) {
                            final int val = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                            Timber.d("MSImpl onCharacteristicNotified (push event), val: %d", val);
                            // Same push codes as the TM variant, plus 9, which calls
                            // getBatteryVoltageData.
                            switch (val) {
                                case 1: //battery level updated
                                    readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_BATTERY);
                                    break;
                                case 2: //charger connected
                                    mMugData.setIsChargerConnected(true);
                                    mBus.post(new OnBatteryStatusEvent());
                                    break;
                                case 3: //charger disconnected
                                    mMugData.setIsChargerConnected(false);
                                    mBus.post(new OnBatteryStatusEvent());
                                    break;
                                case 4: //target temperature changed
                                    readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_TARGET_TEMPERATURE);
                                    break;
                                case 5: //drink temperature changed
                                    readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_DRINK_TEMPERATURE);
                                    break;
                                case 7: //liquid level changed
                                    readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_LIQUID_LEVEL);
                                    break;
                                case 8: //liquid state changed
                                    mBus.post(new OnNotificationLiquidStateChangeEvent());
                                    readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_LIQUID_STATE);
                                    break;
                                case 9: //battery voltage
                                    getBatteryVoltageData();
                                    break;
                                default:
                                    break;
                            }
                        } else if (characteristic.getUuid().equals(MugInfoCM.UUID_CHARACTERISTIC_STATISTICS)) {
                            final byte[] frame = characteristic.getValue();
                            Timber.d("MSImpl New statistics data received, frame size: " + frame.length);
                            mBus.post(new OnStatisticsDataReceived(frame));
                        }
                    }

                    @Override
                    protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                        super.onCharacteristicRead(gatt, characteristic);
                        Timber.d("MSImpl onCharacteristicRead " + characteristic.getUuid());
                        mRequestsQueue.didRequestExecuteOnCharacteristic(characteristic.getUuid());
                        checkIfMugDataExists();
                        final UUID characteristicUUID = characteristic.getUuid();
                        if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_MUG_NAME)) {
                            final String mugName = new String(characteristic.getValue());
                            Timber.d("MSImpl read: MUG NAME, read value: " + mugName);
                            mMugData.setName(mugName);
                            mMugKnownDevices.setName(mugName);
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_MUG_ID)) {
                            String mugId = MugUtils.encodeStringValue(characteristic, 6);
                            Timber.d("MSImpl read: MUG ID, read value: " + mugId);
                            mMugData.setMugId(mugId);
                            getSerialNumber(characteristic);
                            mBus.post(new OnMugIdReadEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_DSK)) {
                            String dskVal = MugUtils.encodeStringValue(characteristic);
                            Timber.d("MSImpl read: DSK");
                            mMugData.setDsk(dskVal);
                            mBus.post(new OnDskReadEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_UDSK)) {
                            // Unlike the TM variant, the unit choice goes through getTempUnits
                            // after the new-mug flag is set.
                            final String udskVal = MugUtils.encodeStringValue(characteristic);
                            Timber.d("MSImpl read: UDSK");
                            mMugData.setUdsk(udskVal);
                            if (udskVal.equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")) {
                                isNewMug = true;
                            } else {
                                isNewMug = false;
                            }
                            getTempUnits();
                            mBus.post(new OnCorrectUdskEvent(!mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")));
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_OTA)) {
                            String firmwareVersion = String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                            String hardwareVersion = String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 2));
                            //a missing bootloader value reads as "null"
                            String bootLoaderVersion = String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 4));
                            Timber.d("MSImpl read: FIRMWARE, HARDWARE, firmware: " + firmwareVersion + ", hardware: " + hardwareVersion + " , bootloader:" + bootLoaderVersion);
                            mMugData.setFirmwareVersion(firmwareVersion);
                            mMugData.setHardwareVersion(hardwareVersion);
                            mMugData.setBootLoaderVersion(bootLoaderVersion);
                            if (bootLoaderVersion.equalsIgnoreCase("null")) {
                                mMugData.setBootLoaderVersion("0");
                            }
                            // In this variant the version read posts only the OTA event.
                            mBus.post(new OnOtaReadEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_BATTERY)) {
                            final int level = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                            final boolean isChargerConnected = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1) == 1;
                            Timber.d("MSImpl read: BATTERY, level: " + level + ", isChargerConnected?: " + isChargerConnected);
                            mMugData.setBatteryLevel(level);
                            mMugData.setIsChargerConnected(isChargerConnected);
                            mBus.post(new OnBatteryStatusEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_TEMPERATURE_UNIT)) {
                            Timber.d("MSImpl read: TEMP UNIT, is Celsius? " + (characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue() == 0));
                            mMugData.setIsCelsius(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue() == 0);
                            getTempUnits();
                            mBus.post(new OnTemperatureUnitReadEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_DRINK_TEMPERATURE)) {
                            float drinkTemp = MugUtils.convertTemperatureValue(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                            Timber.d("MSImpl read: DRINK TEMP, value: " + drinkTemp + ", F: " + MugUtils.celsiusToFahrenheit(drinkTemp));
                            mMugData.setDrinkTemperature(drinkTemp);
                            mBus.post(new OnDrinkTemperatureReadEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_TARGET_TEMPERATURE)) {
                            final float targetTemp = MugUtils.convertTemperatureValue(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                            Timber.d("MSImpl read: TARGET TEMP, value: " + targetTemp + ", F: " + MugUtils.celsiusToFahrenheit(targetTemp));
                            mMugData.setTargetTemperature(targetTemp);
                            mBus.post(new OnTargetTemperatureReadEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_LIQUID_LEVEL)) {
                            final int liquidLevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                            Timber.d("MSImpl read: LIQUID LEVEL, value: " + liquidLevel);
                            mMugData.setLiquidLevel(liquidLevel);
                            mBus.post(new OnLiquidLevelReadEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_LIQUID_STATE)) {
                            final int liquidState = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                            Timber.d("MSImpl read: LIQUID STATE, value: " + liquidState);
                            mMugData.setLiquidState(liquidState);
                            mBus.post(new OnLiquidStateChanged());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_LED)) {
                            // getLEDColor also stores the RGBA int, the color bytes and the
                            // "init_color" preference as side effects of each call.
                            mMugData.setLedColor(getLEDColor(characteristic, context));
                            mMugKnownDevices.setLedColor(getLEDColor(characteristic, context));
                            mMugData.setLedColor(getLEDColor(characteristic, context));
                            Timber.d("MSImpl read: LED COLOR, value: " + getLEDColor(characteristic, context));
                            mBus.post(new OnLEDStatusEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS)) {
                            // The address byte is only logged.
                            final int address = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                            Timber.d("MSImpl read: address, value: " + address);
                        }else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA)) {
                            //data is not handled for this mug
                        }
                    }

                    @Override
                    protected void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                        super.onCharacteristicWrite(gatt, characteristic);
                        Timber.d("MSImpl onCharacteristicWrite " + characteristic.getUuid());
                        mRequestsQueue.didRequestExecuteOnCharacteristic(characteristic.getUuid());
                        checkIfMugDataExists();
                        final UUID characteristicUUID = characteristic.getUuid();
                        if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_TEMPERATURE_UNIT)) {
                            final boolean isCelsius = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) == 0;
                            Timber.d("MSImpl write: TEMP UNIT, value: " + isCelsius);
                            mMugData.setIsCelsius(isCelsius);
                            mBus.post(new OnTemperatureUnitWriteEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_TARGET_TEMPERATURE)) {
                            final float targetTemp = MugUtils.convertTemperatureValue(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
                            Timber.d("MSImpl write: TARGET TEMP, value: " + targetTemp);
                            mMugData.setTargetTemperature(targetTemp);
                            mBus.post(new OnTargetTemperatureWriteEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_MUG_NAME)) {
                            final String mugName = new String(characteristic.getValue());
                            Timber.d("MSImpl write: MUG NAME, value: " + mugName);
                            mMugData.setName(mugName);
                            // CM name writes update the caches without posting an event.
                            mMugKnownDevices.setName(mugName);
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_UDSK)) {
                            Timber.d("MSImpl write: UDSK");
                            mMugData.setUdsk(MugUtils.encodeStringValue(characteristic));
                            mBus.post(new OnCorrectUdskEvent(!mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")));
                            mBus.post(new OnUdskWriteEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_LED)) {
                            // Only an event is posted; MugData's color bytes were already set by
                            // setColor when the write was requested.
                            mBus.post(new OnLEDWriteEvent());
                        } else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS)){
                            final int liquidState = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                            Timber.d("MSImpl read: LIQUID STATE, value: " + liquidState);
                        }else if (characteristicUUID.equals(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA)) {
                            //nothing to do on data write
                        } else {
                            Timber.d("MSImpl write: UNKNOWN, UUID " + characteristicUUID);
                        }
                    }

                    @Override
                    protected void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor) {
                        super.onDescriptorWrite(gatt, descriptor);
                        Timber.d("MSImpl onDescriptorWrite " + descriptor.getUuid());
                        // Same descriptor handling as the TM variant.
                        mRequestsQueue.didRequestExecuteOnCharacteristic(descriptor.getUuid());
                    }
                };
            }
        };

        // Connection-level callbacks turn link changes into bus events and decide how to recover
        // from GATT errors.
        mBleManager.setGattCallbacks(new BleManagerCallbacks() {
            public void onBatteryValueReceived(int value) {
                Timber.d("MSImpl onBatteryValueReceived: " + value);
            }

            public void onBonded() {
                Timber.d("MSImpl onBonded ");
            }

            public void onBondingRequired() {
                Timber.d("MSImpl onBondingRequired ");
            }

            @Override
            public void onDeviceConnected() {
                mBus.post(new OnBleDeviceConnectedEvent());
                Timber.d("MSImpl onDeviceConnected");
            }

            @Override
            public void onDeviceDisconnected() {
                Timber.d("MSImpl onDeviceDisconnected");
                // All pending requests are dropped, so a later connection starts with an empty
                // queue; the null check covers a disconnect reported before the queue exists.
                if (mRequestsQueue != null) {
                    mRequestsQueue.clear(true);
                    Timber.d("Mug Services impl: RequestQueue clear onDeviceDisconnected() ");
                }
                mBus.post(new OnBleDeviceDisconnectedEvent());
            }

            @Override
            public void onDeviceDisconnecting() {
                Timber.d("MSImpl onDeviceDisconnecting");
                // Disconnecting posts the same event as disconnected, so subscribers can receive
                // it twice for one link loss.
                mBus.post(new OnBleDeviceDisconnectedEvent());
            }

            @Override
            public void onDeviceNotSupported() {
                Timber.d("MSImpl onDeviceNotSupported ");
            }

            @Override
            public void onDeviceReady() {
                Timber.d("MSImpl onDeviceReady, is bonded?  " + mBleManager.isBonded());
                // Ready is announced only for a bonded device; otherwise nothing is posted.
                // EmberApp's connected-device address takes priority over BleManager's and is
                // saved to MugStore and MugData before the event.
                if (mBleManager.isBonded()) {
                    if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
                        mMugStore.setAddress(EmberApp.getConnectedDevices().getDeviceAddress());
                        mMugData.setDeviceAddress(EmberApp.getConnectedDevices().getDeviceAddress());
                        mBus.post(new OnBleDeviceReadyEvent());
                    }else{
                        mMugStore.setAddress(mBleManager.getDeviceAddress());
                        mMugData.setDeviceAddress(mBleManager.getDeviceAddress());
                        mBus.post(new OnBleDeviceReadyEvent());
                    }
                }
            }

            @Override
            public void onError(String message, int errorCode, UUID uuid) {
                // The failed UUID is reported to the queue exactly as a success would be.
                error = errorCode;
                Timber.d("MSImpl onError " + message + " error code: " + errorCode + " uuid: " + uuid);
                mRequestsQueue.didRequestExecuteOnCharacteristic(uuid);
                // Branches are tested in order: 137 with the fixed UDSK string queues a DSK read.
                // Any error on the target-temperature UUID still posts the write event. Other 137
                // errors re-run initData. 133 or 129 remove the bond on nrf51 mugs and re-run
                // initData on nrf52 ones. Any other code is only logged.
                if (errorCode == 137 && "AAAAAAAAAAAAAAAAAAAAAAAAAAA=".equals(mMugData.getUdsk())) {    //mug not paired yet - read DSK
                    readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_DSK);
                } else if (MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE.equals(uuid)) {
                    mBus.post(new OnTargetTemperatureWriteEvent());
                } else if (errorCode == 137) {
                    initData();
                } else if (errorCode == 133 || errorCode == 129) {
                    if (!isNRF52) {
                        final ExtendedBluetoothDevice bondedDevice = MugServiceImpl.this.getDevice();
                        if (bondedDevice != null) {
                            // The bond is removed for the address getDevice resolves, which
                            // prefers MugData's address.
                            removeDeviceBond(bondedDevice.device);
                        }
                        Timber.d("MSImpl onRemoveDeviceBond errorCode " + errorCode + " uuid: " + uuid);
                    }else{
                        initData();
                    }
                }
            }

            public void onLinklossOccur() {
                Timber.d("MSImpl onLinklossOccur");
            }

            public void onServicesDiscovered(boolean optionalServicesFound) {
                Timber.d("MSImpl onServicesDiscovered");
            }
        });

        // Built after the BleManager and its callbacks, since it wraps that manager.
        mRequestsQueue = new RequestQueue(mBleManager);

    }

    /**
     * Callers that run this first never see a null cache; a missing cache is replaced with an
     * empty one.
     */
    private void checkIfMugDataExists() {
        if (mMugData == null) {
            mMugData = new MugData();
        }
    }


    /**
     * Packs the color as red, green, blue, then a fixed 0xFF, and drops the alpha of color.
     * Example: 0xFF102030 gives {0x10, 0x20, 0x30, 0xFF}.
     */
    private static byte[] colorToByte(int color) {
        final int red = Color.red(color);
        return new byte[]{
                (byte) (color >> 16 & 0xFF),
                (byte) (color >> 8 & 0xFF),
                (byte) (color & 0xFF),
                (byte) 0xFF
        };
    }

    /**
     * b[0] is the low byte and b[1] the high byte of an unsigned 16-bit value. Example: {0x34,
     * 0x12} gives 0x1234, returned as "4660". Needs at least two bytes.
     */
    public String ToDecimal(byte[] b) {
        return Integer.toString((b[0] & 0xff) + ((b[1] & 0xff) << 8));
    }

    /**
     * Masking removes sign extension. Example: (byte) 0xF0 is -16, and -16 & 0xFF gives 240.
     */
    public static long byteAsULong(byte b) {
        return ((long) b) & 0x00FF; //converting int b to long, then doing the AND
    }

    /**
     * Cached temperatures are Celsius and are converted only when the mug is set to Fahrenheit.
     */
    private float getTemperature(float temperature) {
        if (!mMugData.isCelsius()) {
            return MugUtils.celsiusToFahrenheit(temperature);
        }
        return temperature;
    }

    @Override
    public void clearBleCache() {
        Timber.d("Clearing ble cache, closing and disconnecting ble manager");
        mBleManager.disconnect();
        mBleManager.close();
    }

    @Override
    public void clearPendingRequests(boolean all) {
        // Delegates to RequestQueue.clear; onDeviceDisconnected and reconnect both pass true.
        mRequestsQueue.clear(all);
    }

    @Override
    public void connect(ExtendedBluetoothDevice extendedBluetoothDevice) {
        // The target address is EmberApp's connected device when it has one, else the stored
        // MugStore address. EmberApp's current address and MugData's device are updated before
        // BleManager.connect. getRemoteDevice throws for a null or malformed address, so the store
        // must hold one when EmberApp has none.
        if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getConnectedDevices().getDeviceAddress());
            mExtendedBluetoothDevice = new ExtendedBluetoothDevice(bluetoothDevice);
            EmberApp.setDeviceAddress(EmberApp.getConnectedDevices().getDeviceAddress());
            if (mExtendedBluetoothDevice != null) {
                Timber.d("MSImpl connect to device: " + mExtendedBluetoothDevice.device);
                Timber.d("MSImpl device main uuid: " + EmberApp.getConnectedDevices().getDeviceId());

                mMugData.setDevice(mExtendedBluetoothDevice);
                mBleManager.connect(mExtendedBluetoothDevice.device);
            }
        } else {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMugStore.getAddress());
            mExtendedBluetoothDevice = new ExtendedBluetoothDevice(bluetoothDevice);
            EmberApp.setDeviceAddress(mMugStore.getAddress());
            if (mExtendedBluetoothDevice != null) {
                Timber.d("MSImpl connect to device: " + mExtendedBluetoothDevice.device);
                Timber.d("MSImpl device main uuid: " + (EmberApp.getConnectedDevices() != null ? EmberApp.getConnectedDevices().getDeviceId() : null));
                mMugData.setDevice(mExtendedBluetoothDevice);
                mBleManager.connect(mExtendedBluetoothDevice.device);
            }
        }
        System.gc();
    }

    @Override
    public void disconnect() {
        Timber.d("MSImpl disconnect");
        // Queue and cache are left untouched; the queue is cleared when BleManager reports the
        // disconnect through onDeviceDisconnected.
        mBleManager.disconnect();
    }

    @Override
    public void enableNotifications(final boolean enable) {
        // Queues notification requests for push events and statistics; both use MugInfo UUIDs for
        // either mug family.
        enableNotifications(MugInfo.UUID_CHARACTERISTIC_PUSH_EVENT, enable);
        enableNotifications(MugInfo.UUID_CHARACTERISTIC_STATISTICS, enable);
    }

    @Override
    public int getBatteryLevel() {
        checkIfMugDataExists();
        return mMugData.getBatteryLevel();
    }

    /**
     * Set only by getBatteryVoltageValue, which stores an empty string.
     */
    public String getBatteryVoltage() {
        return mMugData.getBatteryVoltage();
    }

    @Override
    public String getBootloaderVersion() {
        checkIfMugDataExists();
        return mMugData.getBootLoaderVersion();
    }

    @Override
    public byte[] getColor() {
        // Bytes last set by setColor or decoded from an LED read.
        return mMugData.getColor();
    }

    @Override
    public ExtendedBluetoothDevice getDevice() {
        // Builds a new wrapper on each call, from MugData's address first and then EmberApp's
        // connected device; returns null when neither has an address.
        ExtendedBluetoothDevice extendedBluetoothDevice = null;
        if (mMugData.getDeviceAddress() != null) {
            final BluetoothDevice bluetoothDevice =
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMugData.getDeviceAddress());
            return new ExtendedBluetoothDevice(bluetoothDevice);
        } else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
            final BluetoothDevice bluetoothDevice =
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getConnectedDevices().getDeviceAddress());
            return new ExtendedBluetoothDevice(bluetoothDevice);
        }
        return extendedBluetoothDevice;
    }

    @Override
    public String getDeviceAddress() {
        // Returns the persisted address that onDeviceReady writes.
        return mMugStore.getAddress();
    }

    @Override
    public float getDrinkTemperature() {
        // Converts the cached Celsius value when needed, then rounds with MugUtils.round, which is
        // also given the display unit.
        return MugUtils.round(getTemperature(mMugData.getDrinkTemperature()), mMugData.isCelsius());
    }

    @Override
    public String getDsk() {
        checkIfMugDataExists();
        return mMugData.getDsk();
    }

    @Override
    public String getFirmwareVersion() {
        checkIfMugDataExists();
        return mMugData.getFirmwareVersion();
    }

    @Override
    public String getHardwareVersion() {
        checkIfMugDataExists();
        return mMugData.getHardwareVersion();
    }

    @Override
    public String getId() {
        checkIfMugDataExists();
        return mMugData.getMugId();
    }

    @Override
    public String getLEDColor() {
        // "#AARRGGBB" string from the last LED read on a CM mug.
        return mMugData.getLedColor();
    }

    @Override
    public int getLiquidLevel() {
        checkIfMugDataExists();
        return mMugData.getLiquidLevel();
    }

    @Override
    public int getLiquidState() {
        checkIfMugDataExists();
        return mMugData.getLiquidState();
    }

    @Override
    public Location getLocation() {
        return mMugData.getLocation();
    }

    @Override
    public String getMaxCharge() {
        // Set only by getMaxChargeTime, which stores an empty string.
        return mMugData.getMaxCharge();
    }

    /**
     * Returns the live cache, not a copy, so changes made by the caller show up in every getter.
     */
    public MugData getMugData() {
        checkIfMugDataExists();
        return mMugData;
    }

    @Override
    public String getMugName() {
        checkIfMugDataExists();
        return mMugData.getName();
    }

    @Override
    public int getRGBAColorValue() {
        // ARGB int built by getLEDColor.
        return mMugData.getLedRGBAColors();
    }

    @Override
    public String getSerialNumber() {
        // A single space is returned while no serial number has been derived.
        if (mMugData.getSerialNumber() != null) {
            return mMugData.getSerialNumber();
        }
        return " ";
    }

    @Override
    public float getTargetTemperature() {
        // Same conversion and rounding as getDrinkTemperature.
        return MugUtils.round(getTemperature(mMugData.getTargetTemperature()), mMugData.isCelsius());
    }

    /**
     * Resolves the display unit and writes it to both MugData and TempUnitStore. Countries
     * containing "US" or "CANADA" follow the stored flag; elsewhere Celsius is chosen on first
     * launch or when the flag is set, else Fahrenheit. Example: country "DE", not first launch,
     * flag off gives Fahrenheit. Does nothing when context is null.
     */
    public void getTempUnits() {
        if (context != null) {
            String region = context.getResources().getConfiguration().locale.getCountry();
            if (region.contains("US") || region.contains("CANADA")) {
                if (mTempUnitStore.isCelsiusEnabled()) {
                    mMugData.setIsCelsius(true);
                    mTempUnitStore.enableCelsius(true);
                } else {
                    mMugData.setIsCelsius(false);
                    mTempUnitStore.enableCelsius(false);
                }
            } else if(mUiOptionsStore.isFirstLaunch() || mTempUnitStore.isCelsiusEnabled()) {
                        mMugData.setIsCelsius(true);
                        mTempUnitStore.enableCelsius(true);
            }else{
                        mMugData.setIsCelsius(false);
                        mTempUnitStore.enableCelsius(false);

            }
        }
    }

    @Override
    public String getUdsk() {
        return mMugData.getUdsk();
    }

    @Override
    public int getVolume() {
        checkIfMugDataExists();
        return mMugData.getVolume();
    }

    @Override
    public boolean hasDeviceAssigned() {
        // Same address priority as connect; an empty string counts as unassigned.
        String address = null;
        if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
            address = EmberApp.getConnectedDevices().getDeviceAddress();
        } else {
            address = mMugStore.getAddress();
        }
        Timber.d("Assigned device: " + address);
        return address != null && !address.isEmpty();
    }

    @Override
    public boolean hasUdsk() {
        // True only for a cached UDSK that is not the fixed string; a null UDSK gives false.
        if (mMugData.getUdsk() != null) {
            return !mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        }
        Timber.d("MugServicesImpl: UDSK: " + mMugData.getUdsk());
        return false;
    }

    @Override
    public void initData() {
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_MUG_NAME);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_DSK);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_UDSK);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_MUG_ID);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_BATTERY);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_LIQUID_STATE);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_LIQUID_LEVEL);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_TEMPERATURE_UNIT);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_DRINK_TEMPERATURE);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE);
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA);

        // Volume is read for TM and TM2 mug ids and the LED for the CM main-service id; any other
        // id reads neither.
        if (EmberApp.getUniqueMugId() != null && (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId()))) {
            readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_VOLUME);
        } else if (EmberApp.getUniqueMugId() != null && EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
            readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_LED);
        }
        // OTA is queued last; in the TM variant its result also posts the name-status event.
        readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_OTA);
    }

    @Override
    public boolean isCelsius() {
        checkIfMugDataExists();
        return mMugData.isCelsius();
    }

    @Override
    public boolean isChargerConnected() {
        checkIfMugDataExists();
        return mMugData.isChargerConnected();
    }

    @Override
    public boolean isConnected() {
        // False when no manager exists; otherwise BleManager's own connection state.
        return mBleManager != null ? mBleManager.isConnected() : false;
    }

    @Override
    public boolean isNRF52() {
        // Reads MugData's flag, set during service discovery, not the isNRF52 field.
        return mMugData.isIsNRF52();
    }

    @Override
    public boolean isPending(final MugRequest.Type type, final UUID uuid) {
        // False until the queue has been created.
        return mRequestsQueue != null ? mRequestsQueue.isPending(type, uuid) : false;
    }

    /**
     * Checks in order: an EmberApp device type containing "TM" or "Travel", then a unique mug id
     * accepted by EmberApp.isTMDevice or isTM2Device. Every other case, including having no data
     * at all, gives false.
     */
    public boolean isTMDevice() { //TM, TM2 devices
        if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceType() != null && (EmberApp.getConnectedDevices().getDeviceType().contains("TM") || EmberApp.getConnectedDevices().getDeviceType().contains("Travel"))) {
            isTMDevice = true;
        } else if (EmberApp.getUniqueMugId() != null && (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId()))) {
            isTMDevice = true;
        } else if (EmberApp.getUniqueMugId() != null && (EmberApp.isCMDevice(EmberApp.getUniqueMugId()) || EmberApp.isCM2Device(EmberApp.getUniqueMugId()))) { //CM, CM2 devices
            isTMDevice = false;
        } else {
            isTMDevice = false;
        }
        return isTMDevice;
    }

    @Override
    public boolean isTempLockOn() {
        // The refresh runs only when the unique mug id equals MugInfo's main-service UUID string,
        // ignoring case. It is only queued, so the returned value is the one cached from an
        // earlier read, and getValue updates it when the data read completes.
        if (MugInfo.UUID_MUG_MAIN_SERVICE.toString().equalsIgnoreCase(EmberApp.getUniqueMugId())) {
            writeCharacteristicBytes(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS, FORMAT_UINT); //new address
            readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA); //new data
        }
        return mMugData.isTempLockOn();
    }

    @Override
    public boolean isUdskUpdatePossible() {
        // All three values must have been read or written before a UDSK update is allowed.
        return mMugData.getDsk() != null && mMugData.getUdsk() != null && mMugData.getMugId() != null;
    }

    @Override
    public void readMainCharacteristic(final UUID characteristicUuid) {
        // A null UUID or a missing queue makes the call do nothing.
        if (mRequestsQueue != null && characteristicUuid != null) {
            mRequestsQueue.add(MugRequest.newReadRequest(characteristicUuid));
        }
    }

    @Override
    public void readMaxChargeCount() {
    }

    public void readBatteryVoltage() {
    }

    /**
     * The address byte is queued before the data read, the same pair isTempLockOn sends but
     * without its mug-id check.
     */
    public void readTempLockValue() {
        writeCharacteristicBytes(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS, FORMAT_UINT); //new address
        readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA); //new data
    }


    public void reconnect(long reason) {
        // For reason 4 or 13 the link is torn down, the manager closed and all pending requests
        // dropped before reconnecting; any other reason goes straight to initDevice.
        if (reason == 4L || reason == 13L) {
            disconnect();
            clearBleCache();
            clearPendingRequests(true);
        }
        initDevice();
    }

    private void enableNotifications(final UUID characteristicUuid, final boolean enable) {
        if (mRequestsQueue != null && characteristicUuid != null) {
            // Same null guards as readMainCharacteristic.
            mRequestsQueue.add(enable ? MugRequest.newEnableNotifications(characteristicUuid) :
                    MugRequest.newDisableNotifications(characteristicUuid));
        }
    }

    /**
     * Offsets 0 to 3 hold red, green, blue and opacity. The hex parts are zero-padded to two
     * characters, so the 8-character append branch is not reached. Example: a=255, r=32, g=64, b=128
     * gives "#ff204080".
     */
    private String getLEDColor(final BluetoothGattCharacteristic characteristic, Context context) {
        final int red = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        final int green = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1);
        final int blue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 2);
        final int colorOpacity = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3);
        // Kept in read order, red first.
        ledColors[0] = red;
        ledColors[1] = green;
        ledColors[2] = blue;
        ledColors[3] = colorOpacity;
        // Color.argb takes opacity first, so the packed int is laid out as 0xAARRGGBB.
        final int initColor = Color.argb(colorOpacity, red, green, blue);
        mMugData.setLedRGBAColors(initColor);
        // apply() saves asynchronously, unlike the commit() calls in the service checks.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("init_color", initColor).apply();
        mMugData.setColor(colorToByte(initColor));
        final String redHex = Integer.toHexString(0x100 | red).substring(1);
        final String greenHex = Integer.toHexString(0x100 | green).substring(1);
        final String blueHex = Integer.toHexString(0x100 | blue).substring(1);
        final String opacity = Integer.toHexString(0x100 | colorOpacity).substring(1);
        String colorWithOpacity = "#" + opacity + redHex + greenHex + blueHex;
        if (colorWithOpacity.length() == 8 && colorWithOpacity != null && !colorWithOpacity.isEmpty())
            colorWithOpacity = "#" + opacity + redHex + greenHex + blueHex + colorWithOpacity.charAt(colorWithOpacity.length() - 1);

        return colorWithOpacity;
    }

    @Override
    public void removeBond() {
        // Uses the persisted address. removeBond is reached by reflection because it is not public
        // on BluetoothDevice, and any failure is only logged.
        final String mugAddress = mMugStore.getAddress();
        if (mugAddress != null) {
            final BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(mugAddress);
            try {
                Method method = bluetoothDevice.getClass().getMethod("removeBond", (Class[]) null);
                method.invoke(bluetoothDevice, (Object[]) null);
                Timber.d("MugServiceImpl: remove bond ");
            } catch (Exception e) {
                Timber.e(e.getMessage());
            }
        }
    }

    @Override
    public void saveLocation(final Location location) {
        Timber.d("MSImpl saveLocation");
        // A null location is cached but leaves the earlier coordinates in place, so writeLocation
        // would still send those.
        mMugData.setLocation(location);
        if (location != null) {
            Timber.d("MSImpl saveLocation latitude: " + location.getLatitude() + " longitude: " + location.getLongitude());
            // Coordinates are packed here once; writeLocation later sends these bytes.
            mMugData.setCoordinates(MugUtils.convertIntToBytes(MathUtils.adjustCoordinates(location.getLatitude()), MathUtils.adjustCoordinates(location.getLongitude())));
        }
    }

    @Override
    public void setCelsius(boolean isCelsius) {
        // 1 selects Fahrenheit and 0 Celsius, matching the read decoding; the cache changes only
        // when onCharacteristicWrite confirms the write.
        writeCharacteristicUInt8(MugInfo.UUID_CHARACTERISTIC_TEMPERATURE_UNIT, !isCelsius ? 1 : 0, 0);
    }

    @Override
    public void setColor(byte[] rgba) {
        // MugData is updated at once, even if writeCharacteristicBytes drops the write under its
        // bonded or UDSK checks.
        writeCharacteristicBytes(MugInfoCM.UUID_CHARACTERISTIC_LED, rgba);
        mMugData.setColor(rgba);
    }

    @Override
    public void setMugName(final String mugName) {
        // Queued only under the same bonded and UDSK conditions as the other write helpers.
        writeCharacteristicString(MugInfo.UUID_CHARACTERISTIC_MUG_NAME, mugName);
    }

    @Override
    public void setRGBAColorValue(int mugRgbaColorValue) {
        mMugData.getLedRGBAColors();
    }

    @Override
    public void setTargetTemperature(final int targetTemperature) {
        // The int is sent as a uint16 at offset 0 without unit conversion; the confirmation
        // re-decodes it in onCharacteristicWrite.
        writeCharacteristicUInt16(MugInfo.UUID_CHARACTERISTIC_TARGET_TEMPERATURE, targetTemperature, 0);
    }

    @Override
    public void setTempLock(final byte[] value) {
        setTempLockValue(value);
        // Byte 0 decides the cached state, non-zero meaning on, so value must hold at least one
        // byte. Unlike the getValue path, TempLockSettingsStore is not updated here.
        boolean isOn = value[0] != 0;
        mMugData.setTempLockOn(isOn);
    }

    public void setTempLockValue(final byte[] value){
        // Data is queued before the address here, the reverse of readTempLockValue.
        writeCharacteristicBytes(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA, value); //set new data
        writeCharacteristicBytes(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_ADDRESS, FORMAT_UINT); //set new address
    }

    @Override
    public void setVolume(final int volume) {
        // Both accepted mug families write the MugInfo volume UUID; any other mug id queues
        // nothing.
        if (EmberApp.getUniqueMugId() != null && (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId()))) {
            writeCharacteristicUInt8(MugInfo.UUID_CHARACTERISTIC_VOLUME, volume, 0);
        } else if (EmberApp.getUniqueMugId() != null && EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
            writeCharacteristicUInt8(MugInfo.UUID_CHARACTERISTIC_VOLUME, volume, 0);
        }
    }

    @Override
    public void writeLocation() {
        // Sends the bytes prepared by saveLocation to the TM or CM last-location characteristic,
        // chosen by the unique mug id; other ids send nothing.
        if (mMugData.getCoordinates() != null) {
            byte[] value = mMugData.getCoordinates();
            if (value != null && value.length > 0) {
                if (EmberApp.getUniqueMugId() != null && (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId()))) {
                    writeCharacteristicBytes(MugInfo.UUID_CHARACTERISTIC_LAST_LOCATION, value);
                } else if (EmberApp.getUniqueMugId() != null && EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
                    writeCharacteristicBytes(MugInfoCM.UUID_CHARACTERISTIC_LAST_LOCATION, value);
                }
            }
        }

    }

    @Override
    public void writeTimestamp() {
        // Goes through writeCharacteristicBytes, so the bonded and UDSK rules apply to the
        // timestamp.
        final byte[] timestamp = TimeUtils.getTimestampWithTimeZone();
        writeCharacteristicBytes(MugInfo.UUID_CHARACTERISTIC_TIME_DATE_AND_ZONE, timestamp);
    }

    @Override
    public void writeUDsk(final String uDsk) {
        // MugUtils.decodeString turns the string into bytes. The UDSK UUID skips the bonded check
        // in writeCharacteristicBytes but still needs a usable cached UDSK or a new mug.
        if (uDsk != null) {
            writeCharacteristicBytes(MugInfo.UUID_CHARACTERISTIC_UDSK, MugUtils.decodeString(uDsk));
        }
    }

    private void initDevice() {
        {

            // Rebuilds the device wrapper with the same address priority as connect, which then
            // resolves the address again itself.
            mExtendedBluetoothDevice = null;
            String deviceAddress = null;
            if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
                deviceAddress = EmberApp.getConnectedDevices().getDeviceAddress();
            } else {
                deviceAddress = mMugStore.getAddress();
            }
            if (deviceAddress != null) {
                mExtendedBluetoothDevice = new ExtendedBluetoothDevice(mBluetoothAdapter.getRemoteDevice(deviceAddress));
            }
            connect(mExtendedBluetoothDevice);
        }
    }

    private void getValue(final BluetoothGattCharacteristic characteristic) {
        // Only the first byte matters: non-zero means the temp lock is on. Example: {0x01} stores
        // true in MugData and TempLockSettingsStore, then posts the event. An empty value changes
        // nothing.
        final byte[] value = characteristic.getValue();
        if (characteristic.getValue().length != 0) {
            long voltageLong = byteAsULong(value[0]);
            Timber.d("Voltage", voltageLong);
            boolean isOn = value[0] != 0;
            Timber.d("isTempLockOn: " + isOn);
            mMugData.setTempLockOn(isOn);
            mTempLockSettingsStore.enableTempLock(isOn);
            mBus.post(new OnDisplayLockStatusEvent());
        }
    }

    public void getSerialNumber(final BluetoothGattCharacteristic characteristic) {
        // For a value of at least 18 bytes, bytes 6 to 17 are copied; a shorter or empty value
        // leaves all 12 bytes zero. Example: a 20-byte value contributes indices 6 through 17, and
        // bytes 18 and 19 are ignored.
        byte[] value = characteristic.getValue();
        byte[] shortenValue = new byte[12];
        if (value != null && characteristic.getValue() != null && characteristic.getValue().length != 0) {
            if (value.length >= 18) {
                int k = 0;
                for (int i = 6; i < value.length && k < shortenValue.length; i++) {
                    shortenValue[k] = value[i];
                    k++;
                }
            }
        }
        // The 12 bytes pass through MugUtils.encodeStringValue and decodeString, are read as a
        // String with the default charset, and have hyphens removed before caching.
        String hex = MugUtils.encodeStringValue(shortenValue, 12);
        byte[] bytes = MugUtils.decodeString(hex);
        String mugId = new String(bytes);
        String sn = mugId.replace("-", "");
        mMugData.setSerialNumber(sn);
    }

    public void getBatteryVoltageData() {

    }

    private void getMaxChargeTime(final BluetoothGattCharacteristic characteristic) {
        // Stores an empty string and announces it.
        mMugData.setMaxCharge("");
        mBus.post(new OnMaxChargerReadEvent());
    }

    private void getBatteryVoltageValue(final BluetoothGattCharacteristic characteristic) {
        // Stores an empty string and announces it.
        mMugData.setBatteryVoltage("");
        mBus.post(new OnBatteryVoltageReadEvent());
    }

    /**
     * Same reflection call as removeBond, but for the given device; errors are logged under the
     * "BleManager.class" tag.
     */
    private void removeDeviceBond(final BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            Timber.d("MugServiceImpl: remove device bond ");
        } catch (Exception e) {
            Log.e("BleManager.class", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Null bytes are ignored. A write is queued only when the UUID is the UDSK or the "bonded"
     * preference is false, and then only when the cached UDSK is set and differs from the fixed
     * string, or the mug is marked new. Example: bonded false, UDSK still null and isNewMug false
     * drop the write without notice.
     */
    private void writeCharacteristicBytes(final UUID uuid, final byte[] rgbaBytes) {
        if (rgbaBytes != null) {
            boolean isBonded = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bonded", false);
            if (uuid.equals(MugInfo.UUID_CHARACTERISTIC_UDSK) || !isBonded) {
                if (mRequestsQueue != null && uuid != null) {
                    if (mMugData != null && mMugData.getUdsk() != null && !mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")) {
                        Timber.d("UDSK Write Request");
                        mRequestsQueue.add(MugRequest.newWriteBytesRequest(uuid, rgbaBytes));
                    } else {
                        if (isNewMug) {
                            mRequestsQueue.add(MugRequest.newWriteBytesRequest(uuid, rgbaBytes));
                        }
                    }
                }
            }
        }
    }

    /**
     * Same gating as writeCharacteristicBytes, except that no UUID bypasses the bonded check.
     */
    private void writeCharacteristicString(final UUID uuid, final String newValue) {
        if (mRequestsQueue != null && uuid != null && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bonded", false)) {
            if (mMugData != null && mMugData.getUdsk() != null && !mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")) {
                Timber.d("UDSK Write Request");
                mRequestsQueue.add(MugRequest.newWriteStringRequest(uuid, newValue));
            } else {
                if (isNewMug) {
                    mRequestsQueue.add(MugRequest.newWriteStringRequest(uuid, newValue));
                }
            }
        }
    }

    /**
     * Same gating as writeCharacteristicString; newValue is queued as a uint16 at the given
     * offset.
     */
    private void writeCharacteristicUInt16(final UUID uuid, final int newValue, final int offset) {
        if (mRequestsQueue != null && uuid != null && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bonded", false)) {
            if (mMugData != null && mMugData.getUdsk() != null && !mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")) {
                Timber.d("UDSK Write Request");
                mRequestsQueue.add(MugRequest.newWrite16Request(uuid, newValue, offset));
            } else {
                if (isNewMug) {
                    mRequestsQueue.add(MugRequest.newWrite16Request(uuid, newValue, offset));
                }
            }
        }
    }

    /**
     * Same gating as writeCharacteristicString; newValue is queued as a uint8 at the given offset.
     */
    private void writeCharacteristicUInt8(final UUID uuid, final int newValue, final int offset) {
        if (mRequestsQueue != null && uuid != null && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bonded", false)) {
            if (mMugData != null && mMugData.getUdsk() != null && mMugData.getUdsk() != null && !mMugData.getUdsk().equals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=")) {
                mRequestsQueue.add(MugRequest.newWrite8Request(uuid, newValue, offset));
                Timber.d("UDSK Write Request");
            } else {
                if (isNewMug) {
                    mRequestsQueue.add(MugRequest.newWrite8Request(uuid, newValue, offset));
                }
            }
        }
    }

    /**
     * Defaults to false when the key has never been stored.
     */
    private boolean isEnabledStatistics() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("CHECK_STATISTICS", false);
    }
}
