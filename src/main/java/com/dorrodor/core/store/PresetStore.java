/*
 * Contract for saving, reading and clearing a local Preset list, plus a push-to-server flag.
 */
package com.dorrodor.core.store;

import com.dorrodor.core.model.preset.Preset;

import java.util.List;

public interface PresetStore {

    void saveLocalPresets(List<Preset> presets);

    List<Preset> getLocalPresets();
    void clear();
    void setRequiresPushToServer(boolean value);
    boolean getRequiresPushToServer();

}
