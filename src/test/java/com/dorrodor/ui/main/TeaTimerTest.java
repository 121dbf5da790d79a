/*
 * Runs the quick tea timer on an opened, signed-in main screen. setUp gives every media source a
 * length, because the alert sound plays on this host. startQuickTimer opens the panel, opens the
 * timer dialog, sets its picker to hour 0 and minute 3, starts it, and draws 1000 ms. Each test
 * then draws 3000 ms more and checks one outcome: a finished dialog while resumed, a notification
 * while stopped, or no dialog and a zeroed display after a cancel.
 */
package com.dorrodor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A quick tea timer set in its dialog counts down on the main screen; when it ends the user
 * gets a dialog with a sound in the foreground, or a notification in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class TeaTimerTest {

    /**
     * The timer dialog is posted under the same tag as the add-preset dialog.
     */
    private static final String TIMER_DIALOG = "TAG_DIALOG_ADD_PRESET";
    private static final String FINISHED_DIALOG = "TAG_CONFIRMATION_DIALOG_FRAGMENT";

    private MainScreen mScreen;

    @Before
    public void setUp() throws Exception {
        // the host plays the alert sound: give the raw resource a length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        mScreen = MainScreen.signedIn(FakeMug.Family.CM);
        mScreen.open();
    }

    @After
    public void tearDown() {
        mScreen.close();
    }

    /** Opens the quick timer, picks 0:03 and starts it. */
    private void startQuickTimer() {
        mScreen.click(R.id.fragment_main_chevron_up_icon);
        mScreen.click(R.id.fragment_main_quick_timer_icon);
        // In the dialog's layout the TimePicker carries the id named for the preset temperature.
        TimePicker picker = mScreen.dialog(TIMER_DIALOG).requireView().findViewById(R.id.fragment_dialog_add_edit_preset_temperature);
        picker.setHour(0);
        picker.setMinute(3);
        Tap.on(mScreen.dialog(TIMER_DIALOG).requireView().findViewById(R.id.fragment_dialog_add_edit_preset_start));
        // Gives the dialog time to close and the countdown time to begin.
        mScreen.frames(1000);
    }

    @Test
    public void quickTimerFinishesWithDialogInForeground() {
        RecyclerView presets = mScreen.view(R.id.recycler_view);
        // The list under recycler_view holds three items before any timer is started.
        assertEquals(3, presets.getAdapter().getItemCount());

        startQuickTimer();
        // Starting the timer dismisses its dialog; the finished dialog must not exist yet.
        assertNull(mScreen.dialog(TIMER_DIALOG));
        assertNull(mScreen.dialog(FINISHED_DIALOG));

        // Once the countdown has run out, the finished dialog is present.
        mScreen.frames(3000);
        assertNotNull(mScreen.dialog(FINISHED_DIALOG));
    }

    @Test
    public void quickTimerFinishesWithNotificationInBackground() {
        startQuickTimer();
        // Pausing and stopping puts the screen in the background. frames still advances the rig
        // and draws, so the countdown keeps running.
        mScreen.mController.pause().stop();
        mScreen.frames(3000);

        assertNull(mScreen.dialog(FINISHED_DIALOG));
        String timerDone = RuntimeEnvironment.getApplication().getString(R.string.tea_timer_notification);
        assertTrue(shadowOf(notifications()).getAllNotifications().stream()
                .anyMatch(n -> timerDone.equals(shadowOf(n).getContentText())));
        // Brings the activity back to resumed, because tearDown's close pauses, stops and destroys
        // it from there.
        mScreen.mController.start().resume();
    }

    @Test
    public void cancelledTimerEndsWithoutTheDialog() {
        startQuickTimer();
        // The pause icon cancels the running timer.
        mScreen.click(R.id.imageViewpause);
        mScreen.frames(3000);

        assertNull(mScreen.dialog(FINISHED_DIALOG));
        // After the cancel the time display reads "00:00" and no finished dialog appears.
        assertEquals("00:00", ((TextView) mScreen.view(R.id.textViewTime)).getText().toString());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
