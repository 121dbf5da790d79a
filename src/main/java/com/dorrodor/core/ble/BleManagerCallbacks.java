package com.dorrodor.core.ble;

/**
 * Callbacks BleManager reports the link's life cycle and GATT errors to (the events of DeviceCallback).
 */
public interface BleManagerCallbacks extends DeviceCallback {
}
