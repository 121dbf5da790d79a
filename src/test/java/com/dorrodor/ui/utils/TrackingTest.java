/*
 * Checks whether booting the app logs the login screen to Firebase Analytics, based on the user's
 * region and data-sharing setting. Each test boots through AppLauncher and then searches the
 * events recorded by the FirebaseAnalytics instance. The negative tests change the privacy store
 * or the EU flag before booting.
 */
package com.dorrodor.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.util.Pair;

import com.dorrodor.AppLauncher;
import com.dorrodor.EmberApp;
import com.dorrodor.core.api.ServicesTestModule;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.stubs.LocalBackend;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The welcome logo the launcher shows logs its screen through TrackingHelper, only for a
 * non-EU user who shares data.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * One local backend serves every test here; it starts before the first test and closes after
     * the last.
     */
    private static LocalBackend sBackend;

    @BeforeClass
    public static void startBackend() {
        sBackend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.close();
    }

    @Test
    public void startScreenIsLoggedForNonEuUserSharingData() {
        AppLauncher.boot();
        // The event is expected as soon as boot returns, without idling the main looper.
        assertEquals("LoginScreen", logged("LoginScreen").getString("screen_name"));
    }

    @Test
    public void nothingIsLoggedWithSharingOff() {
        // Sharing is switched off through the app's graph before boot, so the launcher already
        // reads the new setting.
        EmberApp.get(RuntimeEnvironment.getApplication()).getGraph().plus(new ServicesTestModule())
                .get(PrivacyPolicyStore.class).enableShareData(false);
        AppLauncher.boot();
        assertNull(logged("LoginScreen"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void nothingIsLoggedForEuUser() {
        // the app's own region check (WelcomeActivity.checkEuropeUnion) only ever writes false
        EmberApp.setIsEuropeUnionUser(true);
        try {
            AppLauncher.boot();
            assertNull(logged("LoginScreen"));
        } finally {
            // Restored in finally because the flag is static and would otherwise make later tests
            // run as an EU user.
            EmberApp.setIsEuropeUnionUser(false);
        }
    }

    /** The parameters of the first event logged under this name, or null. */
    private static Bundle logged(String name) {
        // Events are scanned in the order they were logged, so a repeated name yields the first
        // one's parameters.
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            if (event.first.equals(name)) {
                return event.second;
            }
        }
        return null;
    }
}
