package com.dorrodor.core.location;

/**
 * Provider of the phone's location for the mug; register() starts the location updates.
 */
public interface MugLocationProvider extends Registrar {
}
