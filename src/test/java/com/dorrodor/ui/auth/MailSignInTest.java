package com.dorrodor.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrodor.stubs.FakeMug;
import com.dorrodor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From a saved mug: e-mail sign-in on the screen the mug list hands over to opens the main
 * screen (a travel mug with a name of its own skips the name page). The udsk write and the
 * backend's registered mug are checked on the new user's path, in IntroTutorialTest.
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
    public void signInFromTheSavedMugOpensTheMainScreen() throws Exception {
        mRig = new AuthRig(FakeMug.Family.TM, "KITCHEN", false);
        mRig.open();
        mRig.mBackend.addAccount("me@mail.test", "secret1");

        mRig.signIn("me@mail.test", "secret1");

        assertTrue(mRig.until(() -> mRig.mActivity.isFinishing()));
        assertEquals(MainActivity.class.getName(), mRig.nextActivity());
    }
}
