/*
 * Declares the operations one mug connection exposes: connecting to an ExtendedBluetoothDevice,
 * reading values such as temperatures, liquid state, battery and versions, and writing settings,
 * keys, colour, name, location and timestamp. It extends Serializable, so an implementation and
 * its non-transient fields must be serializable for instances to be serialized.
 */
package com.dorrodor.core.mug;

import android.location.Location;

import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.model.mug.MugRequest;

import java.io.Serializable;
import java.util.UUID;

public interface MugService extends Serializable {

    ExtendedBluetoothDevice getDevice();

    MugData getMugData();

    String getDeviceAddress();

    void connect(ExtendedBluetoothDevice device);

    void disconnect();

    void removeBond();

    void setCelsius(final boolean isCelsius);

    boolean isCelsius();

    float getDrinkTemperature();

    float getTargetTemperature();

    int getLiquidLevel();

    int getLiquidState();

    void setVolume(int volume);

    int getVolume();

    /**
     * The parameter is an int while getTargetTemperature returns a float, so a fractional value
     * read back cannot be passed back unchanged.
     */
    void setTargetTemperature(final int temperature);

    int getBatteryLevel();

    String getFirmwareVersion();

    String getHardwareVersion();

    String getBootloaderVersion();

    String getSerialNumber();

    String getMaxCharge();

    byte[] getColor();

    void setColor(byte[] color);

    void initData();

    String getId();

    boolean isConnected();

    boolean hasDeviceAssigned();

    String getDsk();

    void writeUDsk(String udsk);

    String getUdsk();

    boolean isNRF52();

    void enableNotifications(boolean enable);

    boolean hasUdsk();

    boolean isUdskUpdatePossible();

    /**
     * Carries the colour as one int, whereas getColor and setColor use a byte array.
     */
    int getRGBAColorValue();

    void setRGBAColorValue(int rgbaValue);

    String getLEDColor();

    boolean isChargerConnected();

    void readMaxChargeCount();

    void saveLocation(Location location);

    Location getLocation();

    void writeLocation();

    void readMainCharacteristic(UUID uuid);

    void clearBleCache();

    void clearPendingRequests(boolean withResponse);

    /**
     * A pending request is identified by its request type and characteristic UUID together.
     */
    boolean isPending(MugRequest.Type serviceWrite, UUID uuid);

    String getMugName();

    void setMugName(String mugName);

    void writeTimestamp();

    boolean isTempLockOn();

    void setTempLock(byte[] bytes );

}
