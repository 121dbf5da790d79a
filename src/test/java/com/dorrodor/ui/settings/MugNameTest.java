package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorrodor.R;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Main screen, settings icon, name row (TM mugs); a saved name is written to the mug and
 * the screen closes once the mug confirms; an empty name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MugNameTest {

    private SignedInApp mApp;

    @Before
    public void setUp() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        mApp.click(R.id.fragment_settings_mug_name_container);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_CHANGE_MUG_NAME));
    }

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void savedNameIsWrittenToMug() throws Exception {
        EditText name = mApp.view(R.id.fragment_change_mug_name_name);
        name.setText("KITCHEN MUG");
        mApp.click(R.id.fragment_change_mug_name_save);

        assertTrue(mApp.mRig.settleUntil(() -> "KITCHEN MUG".equals(mApp.mRig.mMug.getName()), 5000));
        assertTrue(mApp.mRig.settleUntil(() -> mApp.shown(MainFlowSupervisor.TAG_CHANGE_MUG_NAME) == null, 5000));
        // Settings must be back in front and resumed, not only present.
        assertTrue(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_SETTINGS).isResumed());
    }

    @Test
    public void emptyNameIsRefused() {
        String before = mApp.mRig.mMug.getName();
        EditText name = mApp.view(R.id.fragment_change_mug_name_name);
        // Two spaces must be refused just like an empty field.
        name.setText("  ");
        mApp.click(R.id.fragment_change_mug_name_save);

        assertEquals("Mug name can not be empty", ShadowToast.getTextOfLatestToast());
        // The name read before the edit stays on the mug.
        assertEquals(before, mApp.mRig.mMug.getName());
    }
}
