/*
 * Checks the forced-update gate behind the launcher's logo delay. Each test sets Remote Config
 * server values, boots, and advances the main looper by the logo time. The checks then cover the
 * update dialog or a move to registration: a different required version blocks with a
 * non-cancelable dialog whose button opens the store listing. A matching version, or Android 7.1
 * and below, goes straight on.
 */
package com.dorrodor.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.dorrodor.AppLauncher;
import com.dorrodor.Tap;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.auth.RegisterActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * When Remote Config requires another app version, the launcher holds the user at a dialog
 * that leads to the store.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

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
    public void otherVersionHoldsTheUserAtTheUpdateDialog() {
        requireVersion("2.0.0");
        AppLauncher.boot();
        // Advancing the clock past the logo time runs the launcher's delayed step, where the
        // version gate is applied.
        shadowOf(Looper.getMainLooper()).idleFor(AppLauncher.LOGO_TIME);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot dismiss it and let the user past.
        assertFalse(shadowOf(dialog).isCancelable());
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity consumes the queued intent; null shows nothing was started behind
        // the dialog.
        assertNull(shadowOf(app).getNextStartedActivity());

        Tap.on(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs the click handling so the store intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dorrodor", store.getDataString());
    }

    @Test
    public void sameVersionGoesOn() {
        // Same required flag as the blocking test; only the version differs, and 1.0.0 is the
        // version this test treats as the app's own.
        requireVersion("1.0.0");
        AppLauncher.boot();
        shadowOf(Looper.getMainLooper()).idleFor(AppLauncher.LOGO_TIME);
        assertOpensRegistrationWithoutDialog();
    }

    @Test
    public void androidUpTo25GoesOnDespiteAnotherVersion() {
        requireVersion("2.0.0");
        AppLauncher.boot();
        // The real SDK level is saved so it can be restored, since SDK_INT is a static field
        // shared by every later test.
        int sdk = Build.VERSION.SDK_INT;
        // Faked only around the idle, because the version gate runs in the delayed step, not
        // during boot.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(AppLauncher.LOGO_TIME);
        } finally {
            // Restored in finally so a failing idle cannot leave later tests on API 25.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertOpensRegistrationWithoutDialog();
    }

    /** What the remote side serves from now on: update required, with this current version. */
    private static void requireVersion(String version) {
        Map<String, String> values = new HashMap<>();
        values.put("force_update_required", "true");
        values.put("force_update_current_version", version);
        FirebaseRemoteConfig.getInstance().setServerValues(values);
    }

    private static void assertOpensRegistrationWithoutDialog() {
        // Null means no alert dialog was shown during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
