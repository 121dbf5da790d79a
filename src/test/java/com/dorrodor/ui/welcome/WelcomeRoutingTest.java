/*
 * Checks the launcher's first screen for a signed-out user. It boots the app and confirms the logo
 * fragment is shown and nothing has moved on, then advances the main looper by the logo time. It
 * checks that RegisterActivity was started and the launcher is finishing, and finally opens the
 * captured intent to confirm registration actually launches.
 */
package com.dorrodor.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrodor.AppLauncher;
import com.dorrodor.R;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.auth.RegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher shows the logo for 3 s, then a signed-out user goes to RegisterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRoutingTest {

    private static LocalBackend sBackend;

    /** Up before the app starts, which already loads the recipes. */
    @BeforeClass
    public static void startBackend() {
        sBackend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.close();
    }

    @Test
    public void signedOutUserSeesLogoThenRegistration() {
        // get() returns the activity the boot started, which must be the launcher itself.
        Activity welcome = AppLauncher.boot().get();
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(((WelcomeActivity) welcome).getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_container) instanceof WelcomeLogoFragment);

        // peek leaves the queue untouched; nothing started yet proves the logo step is still
        // waiting.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(welcome.isFinishing());

        // Moves the looper clock by exactly the logo time so the delayed routing runs.
        shadowOf(Looper.getMainLooper()).idleFor(AppLauncher.LOGO_TIME);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself so it does not stay on the back stack behind registration.
        assertTrue(welcome.isFinishing());

        // Launching from the captured intent checks that RegisterActivity can start, not only that
        // it was requested.
        Activity register = AppLauncher.open(next);
        assertTrue(register instanceof RegisterActivity);
    }
}
