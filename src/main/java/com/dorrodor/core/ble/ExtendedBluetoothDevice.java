package com.dorrodor.core.ble;

import timber.log.Timber;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Parcelable;

public class ExtendedBluetoothDevice {
    /**
     * Not stored with Gson: from API 31 the device carries a binder token that can't be read back.
     * Stored copies keep the address only.
     */
    public final transient BluetoothDevice device;
    private final String mAddress;
    public String name;
    Parcelable[] uuidExtra;

    public ExtendedBluetoothDevice(final BluetoothDevice device) {
        Intent intent = new Intent();
        this.device = device;
        this.mAddress = device.getAddress();
        this.name = device.getName();
        Parcelable[] uuidExtra = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);

        Timber.d("ExtendedBluetoothDevice: DEVICE NAME : " + device.getName(),new Object[0]);
        Timber.d("ExtendedBluetoothDevice: uuidExtra : " + uuidExtra ,new Object[0]);
    }

    public String getDeviceAddress(){
        return this.mAddress;
    }
}
