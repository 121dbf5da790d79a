/*
 * Follows sign-up from the sign-in screen. An unknown mail leads to CreateAccountDialogFragment,
 * which refuses sign-up and shows an error until its terms box is checked. Its terms and privacy
 * labels open child dialogs that load bundled HTML assets, and a share-data switch toggled in the
 * privacy dialog keeps its new state when that dialog is reopened. After sign-up the backend holds
 * a credentials account, the mug has a udsk and MainActivity follows. A wrong password for a known
 * account shows the error dialog and stays on sign-in.
 */
package com.dorrodor.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.base.dialog.ConfirmationInfoDialogFragment;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.terms.PrivacyPolicyDialogFragment;
import com.dorrodor.ui.terms.TermsOfServiceDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sign-in with an unknown e-mail offers sign-up, which needs the terms accepted; the
 * terms and privacy dialogs open from it. A wrong password shows the sign-in error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private AuthRig mRig;

    @After
    public void tearDown() {
        if (mRig != null) {
            mRig.close();
        }
    }

    @Test
    public void unknownMailSignsUpAfterTheTermsAreAccepted() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        mRig.signIn("new@mail.test", "secret1");
        assertTrue(mRig.until(() -> mRig.dialog(CreateAccountDialogFragment.class) != null));
        Fragment create = mRig.dialog(CreateAccountDialogFragment.class);

        // Sign-up with the terms box unchecked shows the terms error and sends no POST /signup.
        click(create, R.id.fragment_dialog_create_account_sign_up);
        assertEquals(View.VISIBLE, create.getView().findViewById(R.id.fragment_dialog_create_account_terms_of_service_error).getVisibility());
        assertEquals(0, mRig.mBackend.requestCount("POST /signup"));

        click(create, R.id.fragment_dialog_create_account_terms_of_service_label);
        // Both labels open their child dialog under the same tag, so each lookup finds whichever
        // of the two is open.
        Fragment terms = create.getChildFragmentManager().findFragmentByTag("TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT");
        assertTrue(terms instanceof TermsOfServiceDialogFragment);
        WebView page = terms.getView().findViewById(R.id.fragment_dialog_terms_of_service_content);
        // The page is loaded from the app's bundled assets.
        assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());
        click(terms, R.id.fragment_dialog_terms_of_service_close);

        click(create, R.id.fragment_dialog_create_account_privacy_policy_label);
        Fragment privacy = create.getChildFragmentManager().findFragmentByTag("TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT");
        assertTrue(privacy instanceof PrivacyPolicyDialogFragment);
        page = privacy.getView().findViewById(R.id.fragment_dialog_privacy_policy_content);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        CompoundButton share = privacy.getView().findViewById(R.id.fragment_support_share_data);
        // The switch's state before the tap; after the dialog is closed and reopened it must read
        // the opposite, so the choice is kept between openings.
        boolean shared = share.isChecked();
        Tap.on(share);
        click(privacy, R.id.fragment_dialog_terms_of_service_close);
        click(create, R.id.fragment_dialog_create_account_privacy_policy_label);
        privacy = create.getChildFragmentManager().findFragmentByTag("TAG_TERMS_OF_SERVICE_DIALOG_FRAGMENT");
        assertEquals(!shared, ((CompoundButton) privacy.getView().findViewById(R.id.fragment_support_share_data)).isChecked());
        click(privacy, R.id.fragment_dialog_terms_of_service_close);

        ((CheckBox) create.getView().findViewById(R.id.fragment_dialog_create_account_terms_of_service)).setChecked(true);
        click(create, R.id.fragment_dialog_create_account_sign_up);
        // The finishing activity marks a completed sign-up; the next started activity is checked
        // last.
        assertTrue(mRig.until(() -> mRig.mActivity.isFinishing()));
        assertNotNull(mRig.mBackend.account("credentials", "new@mail.test"));
        // Sign-up also writes the mug's udsk.
        assertFalse(mRig.mMug.mMug.getUdsk()[0] == 0);
        assertEquals(MainActivity.class.getName(), mRig.nextActivity());
    }

    @Test
    public void wrongPasswordShowsTheSignInErrorDialog() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        mRig.mBackend.addAccount("me@mail.test", "secret1");
        mRig.signIn("me@mail.test", "wrong12");
        assertTrue(mRig.until(() -> mRig.dialog(ConfirmationInfoDialogFragment.class) != null));
        // A known mail with a wrong password must not be taken for a new account, and the mug's
        // udsk stays as it was.
        assertNull(mRig.dialog(CreateAccountDialogFragment.class));
        assertTrue(mRig.shown() instanceof AuthenticateFragment);
        assertEquals(0, mRig.mMug.mMug.getUdsk()[0]);
    }

    /**
     * Taps a view inside the fragment and drains the main looper, so any dialog the tap opens or
     * closes is in place before the next lookup.
     */
    private static void click(Fragment fragment, int id) {
        Tap.on(fragment.getView().findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
