/*
 * Holds a device's address, type, name and LED colour as plain fields with matching getters and
 * setters and no checks; every field starts null until its setter runs.
 */
package com.dorrodor.core.model.mug;

public class MugKnownDevices {

    private String mDeviceAddress;
    private String mDeviceType;
    private String mName;

    /**
     * Public, so it can also be written directly without going through setLedColor.
     */
    public String mLedColor;

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getLedColor() {
        return mLedColor;
    }

    public String getName() {
        return mName;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.mDeviceAddress = deviceAddress;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setLedColor(String ledColor) {
        this.mLedColor = ledColor;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
