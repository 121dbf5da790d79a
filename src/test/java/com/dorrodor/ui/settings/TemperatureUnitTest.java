package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrodor.R;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Main screen, settings icon, temperature unit row; the chosen unit is stored and written
 * to the mug (1 = Fahrenheit, 0 = Celsius).
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureUnitTest {

    private SignedInApp mApp;

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void chosenUnitIsStoredAndWrittenToMug() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_SETTINGS));
        mApp.click(R.id.fragment_settings_temperature_unit_container);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_CHANGE_TEMPERATURE_UNIT));

        // click settles 500 ms, which must be enough for the write, since both checks run at once
        // without waiting.
        mApp.click(R.id.fragment_change_temperature_unit_fahrenheit);
        // get() takes the store from the app's own graph through the test module, so it is the
        // same store the screen wrote.
        assertFalse(SignedInApp.get(TempUnitStore.class).isCelsiusEnabled());
        assertEquals(1, mApp.mRig.mMug.getUnit());

        // Switching back proves the store and the mug follow each choice, not just the first one.
        mApp.click(R.id.fragment_change_temperature_unit_celsius);
        assertTrue(SignedInApp.get(TempUnitStore.class).isCelsiusEnabled());
        assertEquals(0, mApp.mRig.mMug.getUnit());
    }
}
