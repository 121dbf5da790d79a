package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.dorrodor.R;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The LED colour in the app: settings, personalize row (CM mugs); a colour picked on the wheel is stored and
 * written to the mug's LED.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizeTest {

    private SignedInApp mApp;

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void pickedColourIsWrittenToMugLed() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.CM);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        mApp.click(R.id.fragment_settings_personalize_container);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_PERSONALIZE));

        View wheel = mApp.view(R.id.color_wheel_color);
        // A point at 95% of the width and half the height lies near the wheel's right edge, where
        // a colour is surely picked.
        float x = wheel.getWidth() * 0.95f;
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // The pick is stored under "color"; 0 would mean nothing was stored.
        int picked = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("color", 0);
        assertTrue(picked != 0);
        // Waiting on red alone is enough, since the three channels arrive in one colour write; the
        // others are then read from the same array.
        assertTrue(mApp.mRig.settleUntil(() -> (mApp.mRig.mMug.getColor()[0] & 0xFF) == Color.red(picked), 5000));
        byte[] led = mApp.mRig.mMug.getColor();
        // Each byte is masked with 0xFF so values above 127 compare as unsigned.
        assertEquals(Color.green(picked), led[1] & 0xFF);
        assertEquals(Color.blue(picked), led[2] & 0xFF);
    }
}
