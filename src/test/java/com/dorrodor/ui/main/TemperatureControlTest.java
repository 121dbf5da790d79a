/*
 * Checks the main screen's readouts and its target temperature scale against a TM mug on the rig.
 * Temperatures on the mug are in hundredths of a degree: 5650 is 56.5 °C. dragTo finds the scale
 * child for a Celsius value, centres it under a down/up touch pair, then draws 1000 ms so the
 * scroll can settle and the target can be written. The test then changes the mug's drink
 * temperature, liquid level, target, battery and charger, and checks that each change reaches the
 * screen.
 */
package com.dorrodor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.scroller.TemperatureScroller;
import com.dorrodor.ui.main.scroller.position.TemperatureScalePosition;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen shows the connected mug's values and writes the target temperature where
 * the user's scroll stops.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureControlTest {

    private MainScreen mScreen;

    @After
    public void tearDown() {
        mScreen.close();
    }

    /** Drags the scale so the child with this Celsius value sits under the pointer, then lifts. */
    private void dragTo(TemperatureScroller scroller, float celsius) {
        View target = null;
        // Each child's tag is its TemperatureScalePosition. The exact-class check skips
        // subclasses, and if several children match, the last one wins.
        for (View child : scroller.getAllViews()) {
            TemperatureScalePosition position = (TemperatureScalePosition) child.getTag();
            if (position.getClass() == TemperatureScalePosition.class && position.getCelsiusTemperature() == celsius) {
                target = child;
            }
        }
        long now = SystemClock.uptimeMillis();
        // The down and up events bracket the scrollTo, so the move happens inside a touch.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Centres the child: scrollX is the child's centre minus half the scroller's width. For
        // example, left 1000, width 40 and a scroller 400 wide give 1020 - 200 = 820. If no child
        // matched, target is null and this line throws.
        scroller.scrollTo(target.getLeft() + target.getWidth() / 2 - scroller.getWidth() / 2, 0);
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        mScreen.frames(1000);
    }

    @Test
    public void showsMugValuesAndWritesTargetWhereScrollStops() throws Exception {
        mScreen = MainScreen.signedIn(FakeMug.Family.TM);
        // The connected device is set to MugData.TM, while the rig saved the mug as TM_19.
        EmberApp.getConnectedDevices().setDeviceType(MugData.TM);
        mScreen.open();
        TemperatureScroller scroller = mScreen.view(R.id.fragment_main_temperature_controller_scroll);

        // the mug's target (56.5 °C) is mirrored on the scale without being written back
        assertEquals(56.5f, scroller.getCurrentPositionTemperature(true), 0f);
        // The mug's 56.5 °C target is still 5650, so opening the screen wrote nothing back.
        assertEquals(5650, mScreen.mRig.mMug.getTarget());
        assertEquals("58.5\u00B0", ((TextView) mScreen.view(R.id.fragment_main_mug_temperature_value)).getText().toString());
        assertEquals("My Mug", ((TextView) mScreen.view(R.id.mug_name)).getText().toString());
        assertEquals(View.VISIBLE, mScreen.view(R.id.mug_name).getVisibility());
        assertEquals(View.VISIBLE, mScreen.view(R.id.fragment_main_liquid_wave).getVisibility());

        dragTo(scroller, 60f);
        // Stopping on the 60 °C child writes 6000.
        assertEquals(6000, mScreen.mRig.mMug.getTarget());

        // 6140 is 61.4 °C; the display shows it as 61.5°.
        mScreen.mRig.mMug.setDrinkTemperature(6140);
        // A liquid level of 0 hides the liquid wave.
        mScreen.mRig.mMug.setLiquidLevel(0);
        // A target set on the mug's side moves the scale to 52 °C and is not overwritten with the
        // earlier 6000.
        mScreen.mRig.mMug.setTargetFromMug(5200);
        mScreen.frames(1500);
        assertEquals("61.5\u00B0", ((TextView) mScreen.view(R.id.fragment_main_mug_temperature_value)).getText().toString());
        assertEquals(View.INVISIBLE, mScreen.view(R.id.fragment_main_liquid_wave).getVisibility());
        assertEquals(52f, scroller.getCurrentPositionTemperature(true), 0f);
        assertEquals(5200, mScreen.mRig.mMug.getTarget());

        // the toolbar's battery icons follow the mug's level and charger
        mScreen.mRig.mMug.setBattery(45);
        mScreen.mRig.mMug.setCharging(true);
        mScreen.frames(1000);
        // A level of 45 while charging shows the 50 icon with the charging icon visible; 12
        // without the charger shows the 16 icon and hides the charging icon.
        assertBattery(R.drawable.ic_battery_50, View.VISIBLE);
        mScreen.mRig.mMug.setBattery(12);
        mScreen.mRig.mMug.setCharging(false);
        mScreen.frames(1000);
        assertBattery(R.drawable.ic_battery_16, View.GONE);
    }

    private void assertBattery(int levelIcon, int chargingVisibility) {
        ImageView battery = mScreen.view(R.id.fragment_main_battery);
        // getCreatedFromResId gives the resource id the shown drawable was loaded from.
        assertEquals(levelIcon, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(chargingVisibility, mScreen.view(R.id.fragment_main_battery_charging).getVisibility());
    }
}
