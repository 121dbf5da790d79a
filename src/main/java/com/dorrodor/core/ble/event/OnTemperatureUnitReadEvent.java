/*
 * An empty class, so an instance carries nothing beyond its type.
 */
package com.dorrodor.core.ble.event;

public class OnTemperatureUnitReadEvent {
}
