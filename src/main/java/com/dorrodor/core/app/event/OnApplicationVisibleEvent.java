/*
 * Empty event class with no data; receivers react to its type alone.
 */
package com.dorrodor.core.app.event;

public class OnApplicationVisibleEvent {
}
