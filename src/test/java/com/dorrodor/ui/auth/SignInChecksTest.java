/*
 * Exercises the sign-in screen's own checks on a rig with a saved, unregistered travel mug. A
 * malformed mail is refused with a toast and sends no POST /authenticate, and an empty password
 * disables the sign-in button. Forgot password first asks for a mail. Once a mail is typed and the
 * reset dialog is confirmed, it sends one recovery for the trimmed address.
 */
package com.dorrodor.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screen's own checks and password recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInChecksTest {

    private AuthRig mRig;

    @After
    public void tearDown() {
        if (mRig != null) {
            mRig.close();
        }
    }

    @Test
    public void invalidMailIsRefusedBeforeAnyRequest() {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        // me@mail is refused by the screen itself with the mail_not_valid toast.
        mRig.signIn("me@mail", "secret1");
        assertEquals(mRig.mActivity.getString(R.string.mail_not_valid), ShadowToast.getTextOfLatestToast());
        // without a password the button can't be tapped
        ((EditText) mRig.mActivity.findViewById(R.id.fragment_authenticate_password)).setText("");
        assertFalse(mRig.mActivity.findViewById(R.id.fragment_authenticate_sign_in).isEnabled());
        // Neither the refused mail nor the disabled button reached the backend.
        assertEquals(0, mRig.mBackend.requestCount("POST /authenticate"));
    }

    @Test
    public void forgotPasswordSendsARecoveryForTheTypedMail() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        mRig.click(R.id.fragment_authenticate_forgot_password);
        assertEquals(mRig.mActivity.getString(R.string.please_enter_mail), ShadowToast.getTextOfLatestToast());
        // With the mail field empty, the reset dialog does not open; a toast asks for the mail
        // instead.
        assertNull(mRig.dialog(ResetPasswordDialogFragment.class));

        mRig.mBackend.addAccount("me@mail.test", "secret1");
        ((EditText) mRig.mActivity.findViewById(R.id.fragment_authenticate_mail_address)).setText(" me@mail.test ");
        // The mail was typed with spaces around it; the recovery list below expects it trimmed.
        mRig.click(R.id.fragment_authenticate_forgot_password);
        Fragment reset = mRig.dialog(ResetPasswordDialogFragment.class);
        Tap.on(reset.getView().findViewById(R.id.fragment_dialog_confirmation_button));
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog appears once the backend has answered the recovery request.
        assertTrue(mRig.until(() -> mRig.dialog(ConfirmationDialogFragment.class) != null));
        assertEquals("[me@mail.test]", mRig.mBackend.recoveries().toString());
    }
}
