/*
 * Callbacks for device connection stages, readiness, unsupported devices, and errors with a code
 * and a UUID.
 */
package com.dorrodor.core.ble;

import java.util.UUID;

public interface DeviceCallback {
    void onDeviceConnected();

    void onDeviceDisconnecting();

    void onDeviceDisconnected();

    void onDeviceReady();

    void onDeviceNotSupported();

    void onError(String message, int errorCode, UUID errorType);
}
