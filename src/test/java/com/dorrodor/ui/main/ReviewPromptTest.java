/*
 * Tests the review and follow-up prompts, which the main screen checks as it opens. The app keeps
 * their state in the default shared preferences, so each test seeds that state before open. Key
 * "cm" holds a due time in epoch milliseconds for the CM family. Key "end_date" holds a date
 * string in MM/dd/yyyy. midnight computes the exact time value the app is expected to store or
 * compare against.
 */
package com.dorrodor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.ui.base.dialog.InstagramDialogFragment;
import com.dorrodor.stubs.FakeMug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The main screen asks for a review once per mug family, from three days after the first
 * check on; "write a review" opens the family's review page. The follow-us prompt shows on the
 * end date that its first check set.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    private MainScreen mScreen;
    /**
     * These are the default shared preferences the app reads and writes the prompt state in.
     */
    private SharedPreferences mPrefs;

    @Before
    public void setUp() throws Exception {
        mScreen = MainScreen.signedIn(FakeMug.Family.CM);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mScreen.close();
    }

    /** Midnight of today plus days. */
    private static long midnight(int days) {
        // Clearing the time fields before adding days keeps the result at midnight. midnight(0) is
        // the start of today, which has already passed, so the prompt is due.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, days);
        return day.getTimeInMillis();
    }

    @Test
    public void firstCheckSetsDueDateThreeDaysAhead() {
        mScreen.open();

        // With no "cm" value stored, which reads as 0, the first check stores midnight three days
        // ahead and shows no dialog yet.
        assertEquals(midnight(3), mPrefs.getLong("cm", 0));
        assertNull(mScreen.dialog("cm"));
    }

    @Test
    public void duePromptIsShownOnceAndOpensReviewPage() {
        // A due time of today's midnight makes the prompt show on this open.
        mPrefs.edit().putLong("cm", midnight(0)).commit();
        mScreen.open();

        // The negative button of the two-button dialog is the one that opens the review page.
        Tap.on(mScreen.dialog("cm").requireView()
                .findViewById(R.id.fragment_dialog_two_buttons_confirmation_button_negative));
        mScreen.frames(300);
        Intent review = shadowOf(mScreen.mController.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("www.amazon.com", review.getData().getHost());
        // After the prompt is answered the key holds 1 instead of a due time, so it is not offered
        // again for this family.
        assertEquals(1, mPrefs.getLong("cm", 0));
    }

    @Test
    public void followUsPromptIsShownOnItsEndDate() {
        // Today's date, written in the format the app reads the end date in.
        mPrefs.edit().putString("end_date", new SimpleDateFormat("MM/dd/yyyy").format(new Date())).commit();
        mScreen.open();

        // The follow-up prompt is posted under the shared confirmation tag, so its class is
        // checked to tell it apart.
        assertTrue(mScreen.dialog("TAG_CONFIRMATION_DIALOG_FRAGMENT") instanceof InstagramDialogFragment);
    }
}
