package com.dorrodor.core.preset;

import com.dorrodor.core.model.preset.Preset;

import java.io.Serializable;
import java.util.List;

/**
 * Interface for preset storage and sync mechanism
 */
public interface PresetService extends Serializable {

    /**
     * Returns the first preset whose rounded temperature in the given unit equals liquidTemp, or
     * null if none does.
     */
    Preset findPresetForTemperature(float liquidTemp, boolean isCelsius);

    /**
     * Returns a list of presets in current order.
     */
    List<Preset> getPresets();

    /**
     * Returns whether currently saved presets still have to be pushed to the server
     */
    boolean hasDataToPush();

    /**
     * Saves new local preset values and marks them to be pushed to server.
     */
    void savePresets(List<Preset> presets);

    /**
     * Fetch presets from server if there are no local changes waiting to be pushed.
     */
    void fetchPresets();

    /**
     * Push presets to server, if unsuccessful local changes will be there until next try.
     */
    void pushPresets();

    /**
     * Posted on the bus after fetched presets have been saved locally.
     */
    class OnPresetsSyncedEvent {
    }
}
