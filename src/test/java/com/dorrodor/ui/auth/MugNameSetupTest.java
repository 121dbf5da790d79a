package com.dorrodor.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dorrodor.R;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13: a travel mug still named "EMBER" is named during setup, after sign-in; the name is written
 * to the mug in capitals and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MugNameSetupTest {

    private AuthRig mRig;

    @After
    public void tearDown() {
        if (mRig != null) {
            mRig.close();
        }
    }

    @Test
    public void defaultNamedMugIsNamedAfterSignIn() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "EMBER", false);
        mRig.open();
        mRig.mBackend.addAccount("me@mail.test", "secret1");
        mRig.signIn("me@mail.test", "secret1");
        assertTrue(mRig.until(() -> mRig.shown() instanceof MugNameAuthenticationFragment));

        ((EditText) mRig.mActivity.findViewById(R.id.fragment_mug_name_authentication_name)).setText("desk");
        mRig.click(R.id.fragment_mug_name_authentication_save);
        assertTrue(mRig.until(() -> "DESK".equals(mRig.mMug.mMug.getName()) && mRig.mActivity.isFinishing()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), mRig.nextActivity());
    }
}
