/*
 * Checks where a signed-in user lands and what the first main screen start does. Each test builds
 * a MainScreen rig with a CM mug, a backend account and a completed sign-in, and tearDown closes
 * it. The routing test sends the launcher intent to WelcomeActivity, reads the activity it starts,
 * and builds MainActivity from that same intent. The sync test resets the account's status, the
 * static country flag and the login flag first, then opens the screen and polls the backend
 * account until the app has written both values back.
 */
package com.dorrodor.ui.main;

import com.dorrodor.EmberApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrodor.core.store.LoginStatusStore;

import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * For a signed-in user: the launcher routes to MainActivity, which shows the main screen; and
 * the first main screen start after a login syncs the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRouteTest {

    /**
     * Each test assigns this first thing, because tearDown calls close on it without a null check.
     */
    private MainScreen mScreen;

    @After
    public void tearDown() {
        mScreen.close();
    }

    @Test
    public void launcherRoutesSignedInUserToMainScreen() throws Exception {
        mScreen = MainScreen.signedIn(FakeMug.Family.CM);
        // This is the intent a home screen would send, so WelcomeActivity makes its routing choice
        // as it does on a real start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Lets 3500 ms pass on the rig's clock so WelcomeActivity can start its next activity
        // before that activity is read.
        mScreen.mRig.settle(3500);

        // If nothing was started this is null, and the next line fails with a NullPointerException
        // instead of an assertion message.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Stored in the rig so that frames, fragment and close all act on this activity.
        mScreen.mController = Robolectric.buildActivity(MainActivity.class, next).setup();
        mScreen.frames(1000);
        assertNotNull(mScreen.fragment());
        assertTrue(mScreen.fragment().isResumed());
    }

    @Test
    public void firstStartAfterLoginSyncsProfile() throws Exception {
        mScreen = MainScreen.signedIn(FakeMug.Family.CM);
        // Cleared first so that the wait below only succeeds once the app itself sets the status
        // again.
        mScreen.mAccount.userStatus = false;
        EmberApp.setIsCountyAlpha(false); // static: an earlier test in this JVM may have synced it
        // The same store the app uses, reached through the never-shown fragment that was injected
        // from the app's graph.
        LoginStatusStore loginStatus = mScreen.mServices.mLoginStatusStore;
        loginStatus.enableLoginStatus(true);

        mScreen.open();
        // Both the status and the country must reach the backend, within 10000 ms.
        assertTrue(mScreen.mRig.settleUntil(() -> mScreen.mAccount.userStatus
                && "US".equals(mScreen.mAccount.countryAlpha), 10000));
        // The sync turns the login flag off, which is what keeps it to the first start after a
        // login.
        assertFalse(loginStatus.isLoginStatusEnabled());
    }
}
