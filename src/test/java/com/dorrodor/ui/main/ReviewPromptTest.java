package com.dorrodor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrodor.R;
import com.dorrodor.stubs.FakeMug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * J35: the main screen asks for a review once per mug family, from three days after the first
 * check on; "write a review" opens the family's review page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    private MainScreen mScreen;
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

    @Test
    public void firstCheckSetsDueDateThreeDaysAhead() {
        mScreen.open();

        Calendar due = Calendar.getInstance();
        due.set(Calendar.HOUR_OF_DAY, 0);
        due.set(Calendar.MINUTE, 0);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        due.add(Calendar.DATE, 3);
        assertEquals(due.getTimeInMillis(), mPrefs.getLong("cm", 0));
        assertNull(mScreen.dialog("cm"));
    }

    @Test
    public void duePromptIsShownOnceAndOpensReviewPage() {
        mPrefs.edit().putLong("cm", System.currentTimeMillis() - 60000).commit();
        mScreen.open();

        mScreen.dialog("cm").requireView()
                .findViewById(R.id.fragment_dialog_two_buttons_confirmation_button_negative).performClick();
        mScreen.mRig.settle(300);
        Intent review = shadowOf(mScreen.mController.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("www.amazon.com", review.getData().getHost());
        assertEquals(1, mPrefs.getLong("cm", 0));
    }
}
