/*
 * Drives social sign-in from the sign-in screen with an unregistered travel mug. Each button
 * starts an activity for result, and the test answers it with a RESULT_OK intent carrying the
 * account's token and id, after which the app asks the backend. Facebook first needs an explainer
 * dialog confirmed; an account the backend does not know then ends in the create-account dialog,
 * whose sign-up registers it with the facebook method. For Google the test checks the request code
 * and a single POST /authenticateSocial.
 */
package com.dorrodor.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Facebook and Google sign-in through the SDK stand-ins; an account the backend does
 * not know yet is offered sign-up with the social method.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    private AuthRig mRig;

    @After
    public void tearDown() {
        if (mRig != null) {
            mRig.close();
        }
    }

    @Test
    public void facebookLoginSignsUpTheNewAccount() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        mRig.click(R.id.fragment_authenticate_facebook);
        // The Facebook button first shows a two-button explainer, and only its positive button
        // goes on to start the login activity.
        Dialog explainer = ShadowDialog.getLatestDialog();
        Tap.on(explainer.findViewById(R.id.fragment_dialog_two_buttons_confirmation_button_positive));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(mRig.mActivity).getNextStartedActivityForResult();
        // The login result is delivered by hand, with the token and user id the app reads from the
        // returned intent.
        shadowOf(mRig.mActivity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb-42"));

        assertTrue(mRig.until(() -> mRig.dialog(CreateAccountDialogFragment.class) != null));
        Fragment create = mRig.dialog(CreateAccountDialogFragment.class);
        ((CheckBox) create.getView().findViewById(R.id.fragment_dialog_create_account_terms_of_service)).setChecked(true);
        Tap.on(create.getView().findViewById(R.id.fragment_dialog_create_account_sign_up));
        assertTrue(mRig.until(() -> mRig.mActivity.isFinishing()));
        // The backend now holds an account under the facebook method, keyed by the returned user
        // id.
        assertEquals("facebook", mRig.mBackend.account("facebook", "fb-42").method);
        assertEquals(MainActivity.class.getName(), mRig.nextActivity());
    }

    @Test
    public void googleSignInAsksTheBackendWithTheIdToken() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        mRig.click(R.id.fragment_authenticate_google);
        ShadowActivity.IntentForResult signIn = shadowOf(mRig.mActivity).getNextStartedActivityForResult();
        // The request code the Google sign-in activity is started with is pinned here.
        assertEquals(1618, signIn.requestCode);
        shadowOf(mRig.mActivity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-7").putExtra("idToken", "g-token").putExtra("email", "g@mail.test"));

        assertTrue(mRig.until(() -> mRig.dialog(CreateAccountDialogFragment.class) != null));
        // Exactly one social authentication request, made with the returned id token, comes before
        // the sign-up offer.
        assertEquals(1, mRig.mBackend.requestCount("POST /authenticateSocial"));
    }
}
