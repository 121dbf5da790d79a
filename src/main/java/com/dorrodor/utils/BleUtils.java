/*
 * Reports whether Bluetooth is switched on, using the injected BluetoothManager.
 */
package com.dorrodor.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import javax.inject.Inject;

public class BleUtils {

    private final BluetoothManager mBluetoothManager;

    @Inject
    public BleUtils(BluetoothManager bluetoothManager) {
        mBluetoothManager = bluetoothManager;
    }

    /**
     * A device with no adapter gives null here, and that is reported as disabled rather than
     * throwing.
     */
    public boolean isBleEnabled() {
        BluetoothAdapter bluetoothAdapter = mBluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
}
