/*
 * It has no fields, so the class alone is the whole message.
 */
package com.dorrodor.core.ble.event;

public class OnBluetoothStateChange {
}
