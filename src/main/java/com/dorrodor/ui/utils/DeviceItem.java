/*
 * Mutable holder that pairs an ExtendedBluetoothDevice with the identifying and display values
 * read for it, set and read only through plain getters and setters. There is no constructor and no
 * validation. Each String stays null and each int stays 0 until its setter runs, and each setter
 * stores the reference it is given.
 */
package com.dorrodor.ui.utils;

import com.dorrodor.core.ble.ExtendedBluetoothDevice;

public class DeviceItem {

    /**
     * Kept apart from deviceAddress; nothing here keeps the two in step, so callers must set both.
     */
    private ExtendedBluetoothDevice device;
    private String deviceAddress;
    private int gen;
    private String deviceFWType;
    private String deviceType;
    private String mugName;
    private int mugColor;
    private String deviceUUID;

    private int ledView;



    public ExtendedBluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public int getGen() {
        return gen;
    }

    public String getDeviceFWType() {
        return deviceFWType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMugName() {
        return mugName;
    }

    public int getMugColor() {
        return mugColor;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public int getLedView() {
        return ledView;
    }

    public void setDevice(ExtendedBluetoothDevice device) {
        this.device = device;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setGen(int gen) {
        this.gen = gen;
    }

    public void setDeviceFWType(String deviceFWType) {
        this.deviceFWType = deviceFWType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMugName(String mugName) {
        this.mugName = mugName;
    }

    public void setMugColor(int mugColor) {
        this.mugColor = mugColor;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setLedView(int ledView) {
        this.ledView = ledView;
    }
}
