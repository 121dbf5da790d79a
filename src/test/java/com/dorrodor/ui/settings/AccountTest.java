/*
 * Exercises the account settings screen of a signed-in app with a TM family fake mug. setUp opens
 * the main screen, goes through settings to the account fragment and waits until the mail field
 * shows the account's email, so each test starts with the profile loaded. The tests read back the
 * password and signed-in flag of the fake account held by SignedInApp to see what the screen sent,
 * and tearDown closes the app.
 */
package com.dorrodor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.main.MainFlowSupervisor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, account row; the profile fills the form, "change password" sends the new
 * password, a mismatched confirmation sends nothing, and sign-out (confirmed) marks the profile
 * signed out, logs out and returns to registration.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private SignedInApp mApp;

    @Before
    public void setUp() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.TM);
        mApp.open();
        mApp.click(R.id.fragment_main_settings);
        mApp.click(R.id.fragment_settings_account_settings);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_FRAGMENT_ACCOUNT_SETTINGS));
        EditText mail = mApp.view(R.id.fragment_settings_account_mail_address);
        // The field is filled after the fragment appears, so scheduler time runs for up to 10
        // seconds until it matches the email.
        assertTrue(mApp.mRig.settleUntil(() -> SignedInApp.EMAIL.equals(mail.getText().toString()), 10000));
    }

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void signOutLogsOutAndReturnsToRegistration() throws Exception {
        mApp.click(R.id.fragment_settings_account_sign_out);
        // Confirms the sign-out through the button of the dialog fragment shown under that tag.
        mApp.click(mApp.shown("TAG_CONFIRMATION_DIALOG_FRAGMENT"), R.id.fragment_dialog_confirmation_button);

        AuthorizationService auth = SignedInApp.get(AuthorizationService.class);
        // Sign-out must leave the authorization service logged out and the fake account's status
        // flag false, and must start RegisterActivity from the main screen.
        assertTrue(mApp.mRig.settleUntil(() -> !auth.getAuthorizationStatus().isLoggedIn(), 10000));
        assertFalse(mApp.mAccount.userStatus);
        Intent next = shadowOf(mApp.mController.get()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changePasswordSendsNewPassword() throws Exception {
        mApp.click(R.id.fragment_settings_account_change_password);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_RESET_PASSWORD));
        // Both fields match, so the form sends the new password, which must show up as the fake
        // account's password.
        fillPasswords("new-leaf-tea", "new-leaf-tea");
        mApp.click(R.id.fragment_reset_password_save_changes);
        assertTrue(mApp.mRig.settleUntil(() -> "new-leaf-tea".equals(mApp.mAccount.password), 10000));
    }

    @Test
    public void mismatchedConfirmationSendsNothing() {
        mApp.click(R.id.fragment_settings_account_change_password);
        // The confirmation is one letter short, so the mismatch toast must appear and the account
        // must keep its original password.
        fillPasswords("new-leaf-tea", "new-leaf-te");
        mApp.click(R.id.fragment_reset_password_save_changes);
        assertEquals("New passwords dont match", ShadowToast.getTextOfLatestToast());
        assertEquals(SignedInApp.PASSWORD, mApp.mAccount.password);
    }

    /**
     * Fills all four reset fields with the account's email and current password, varying only the
     * new and confirmation values.
     */
    private void fillPasswords(String newPassword, String confirmation) {
        ((EditText) mApp.view(R.id.fragment_reset_password_mail_address)).setText(SignedInApp.EMAIL);
        ((EditText) mApp.view(R.id.fragment_reset_password_password)).setText(SignedInApp.PASSWORD);
        ((EditText) mApp.view(R.id.fragment_reset_password_new_password)).setText(newPassword);
        ((EditText) mApp.view(R.id.fragment_reset_password_confirm_new_password)).setText(confirmation);
    }
}
