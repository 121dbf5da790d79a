package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.base.dialog.DisplayLockInformationFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Main screen, settings icon; the click-sound bar writes the mug's volume (TM), the
 * brightness bar writes the LED colour's alpha on release (CM), and the temperature-lock row
 * shows only for a TM19 mug, with its info dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MugSettingsTest {

    private SignedInApp mApp;

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Each test calls this first, since it assigns the mApp that tearDown closes.
     */
    private void openSettings(FakeMug.Family family) throws Exception {
        mApp = SignedInApp.start(family);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_SETTINGS));
    }

    @Test
    public void clickSoundBarWritesVolumeAndTm19ShowsTempLock() throws Exception {
        openSettings(FakeMug.Family.TM);
        assertEquals(View.VISIBLE,
                mApp.view(R.id.fragment_settings_at_temperature_lock_container_main_layout).getVisibility());
        mApp.click(R.id.info_icon);
        DisplayLockInformationFragment info = mApp.shown(DisplayLockInformationFragment.TAG_DISPLAY_LOCK_DIALOG_FRAGMENT);
        assertEquals(info.getString(R.string.touch_display_lock_info_texts),
                ((TextView) info.getView().findViewById(R.id.title)).getText().toString());
        // The dialog is closed through its own view tree, since it is not part of the activity's
        // views.
        mApp.click(info, R.id.fragment_snackbar_cancel);

        SeekBar volume = mApp.view(R.id.fragment_settings_click_sound_seek_bar);
        // A max of 2 gives three steps, 0 to 2, which touch maps to x positions.
        assertEquals(2, volume.getMax());
        // Real touch events let the bar move its own progress and notify its listeners, as a
        // finger would.
        touch(volume, 2);
        assertTrue(mApp.mRig.settleUntil(() -> mApp.mRig.mMug.getVolume() == 2, 5000));
        touch(volume, 0);
        assertTrue(mApp.mRig.settleUntil(() -> mApp.mRig.mMug.getVolume() == 0, 5000));
    }

    @Test
    public void brightnessBarWritesLedAlphaAndCmHidesTempLock() throws Exception {
        openSettings(FakeMug.Family.CM);
        assertEquals(View.GONE,
                mApp.view(R.id.fragment_settings_at_temperature_lock_container_main_layout).getVisibility());

        SeekBar brightness = mApp.view(R.id.fragment_settings_brightness_seek_bar);
        // Only the release writes, so the test sets progress and then calls onStopTrackingTouch
        // itself.
        brightness.setProgress(60);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        // Byte 3 of the colour is the alpha; masking with 0xFF reads it unsigned, so 60 compares
        // as 60.
        assertTrue(mApp.mRig.settleUntil(() -> (mApp.mRig.mMug.getColor()[3] & 0xFF) == 60, 5000));
    }

    /** A finger put down on the bar where the given step lies, and lifted again. */
    private static void touch(SeekBar bar, int step) {
        // The step's share of the track inside the padding; with width 300, padding 20 on each
        // side and max 2, step 2 gives 20 + 260·2/2 = 280 and step 0 gives 20.
        float x = bar.getPaddingLeft()
                + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * step / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 100 ms later at the same point, so it is a tap, not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
