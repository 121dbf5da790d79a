package com.dorrodor.ui.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J8: e-mail sign-in from the setup flow; the udsk the backend gives is written to the mug and the
 * app moves on to the screen the mug calls for.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSignInTest {

    private AuthRig mRig;

    @After
    public void tearDown() {
        if (mRig != null) {
            mRig.close();
        }
    }

    @Test
    public void signInWritesTheUdskAndOpensTheMainScreen() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        mRig.mBackend.addAccount("me@mail.test", "secret1");

        mRig.signIn("me@mail.test", "secret1");

        assertTrue(mRig.until(() -> mRig.mBackend.mug(mRig.mugService().getId()) != null
                && mRig.mMug.mMug.getUdsk()[0] != 0));
        byte[] udsk = Base64.decode(mRig.mBackend.mug(mRig.mugService().getId()).udsk, Base64.DEFAULT);
        assertArrayEquals(udsk, mRig.mMug.mMug.getUdsk());
        assertTrue(mRig.until(() -> mRig.mActivity.isFinishing()));
        assertEquals(MainActivity.class.getName(), mRig.nextActivity());
    }
}
