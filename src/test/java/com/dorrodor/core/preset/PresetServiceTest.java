/*
 * Checks how PresetService syncs presets with the local backend after BackendTest.signIn.
 * savePresets marks local edits as waiting, pushPresets sends them and clears that mark, and
 * fetchPresets replaces the local list with the backend's, but only when no edits are waiting. The
 * backend's account record is read and overwritten directly to check each direction.
 */
package com.dorrodor.core.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrodor.core.api.BackendTest;
import com.dorrodor.core.model.preset.Preset;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;

/**
 * Preset sync: local edits are pushed whole, fetched lists replace the local ones.
 */
public class PresetServiceTest extends BackendTest {

    /**
     * The temperature is kept as text, so the float is passed through Float.toString.
     */
    private static Preset preset(String beverage, float celsius) {
        Preset preset = new Preset();
        preset.setBeverage(beverage);
        preset.setTemperature(Float.toString(celsius));
        return preset;
    }

    @Test
    public void savedPresetsArePushedThenFetched() {
        signIn("user@mail.test", "secret1");
        PresetService service = get(PresetService.class);
        service.savePresets(Arrays.asList(preset("Tea", 57.5f), preset("Coffee", 60f)));
        // Saving only marks the edits as waiting; nothing is sent until pushPresets.
        assertTrue(service.hasDataToPush());

        service.pushPresets();
        await(() -> !service.hasDataToPush());
        // Both presets reached the backend's account record.
        assertEquals(2, mBackend.account("credentials", "user@mail.test").presets.size());

        // The backend's list is replaced directly, so the fetch must bring back exactly this one
        // preset.
        mBackend.account("credentials", "user@mail.test").presets =
                JsonParser.parseString("[{\"beverage\":\"Cocoa\",\"temperature\":\"55.0\"}]").getAsJsonArray();
        service.fetchPresets();
        await(() -> service.getPresets().size() == 1);
        assertEquals("Cocoa", service.getPresets().get(0).getBeverage());
    }

    @Test
    public void noFetchWhileLocalEditsWait() {
        signIn("user@mail.test", "secret1");
        PresetService service = get(PresetService.class);
        service.savePresets(Arrays.asList(preset("Tea", 57.5f)));

        service.fetchPresets();

        // A fetch with edits waiting sends no request and keeps the local list.
        assertEquals(0, mBackend.requestCount("GET /me/presets"));
        assertFalse(service.getPresets().isEmpty());
    }
}
