/*
 * Drives temperature deep links into a running WelcomeActivity while a fake mug rig is active,
 * then reads back both the stored "temp" preference and the mug's target. Each test starts a rig
 * and the launcher activity, sends one link through open(), and tears both down afterwards. open()
 * checks the manifest routing before delivering the intent.
 */
package com.dorrodor.ui.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A set-temperature link reaches the running launcher activity; a Fahrenheit value is set on
 * the connected mug, a Celsius value is only stored for later.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static LocalBackend sBackend;
    private MugRig mRig;
    private ActivityController<WelcomeActivity> mWelcome;

    @BeforeClass
    public static void startBackend() {
        sBackend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.close();
    }

    @Before
    public void startApp() {
        // The rig is started and settled before the activity is built, so the launcher starts with
        // the mug already there.
        mRig = MugRig.start(FakeMug.Family.CM);
        mRig.settle(2000);
        Application app = RuntimeEnvironment.getApplication();
        // Built from the package's launch intent, so this is the same entry the launcher icon
        // uses; setup() takes it through create, start and resume.
        mWelcome = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    @After
    public void tearDown() {
        // The activity is shut down fully before the rig stops.
        mWelcome.pause().stop().destroy();
        mRig.stop();
    }

    @Test
    public void fahrenheitLinkSetsTheMugsTarget() {
        assertEquals(135, open("dorrodor://temperature/135"));
        // The mug's target is checked against the exact value 5722, not the link's 135.
        assertEquals(5722, mRig.mMug.getTarget());
    }

    @Test
    public void celsiusLinkIsOnlyStored() {
        // The target is read before the link so the test can show it did not change.
        int target = mRig.mMug.getTarget();
        assertEquals(58, open("dorrodor://temperature/58"));
        assertEquals(target, mRig.mMug.getTarget());
    }

    @Test
    public void valueOutsideBothBandsLeavesTheMugAlone() {
        int target = mRig.mMug.getTarget();
        // The stored value asserted here is 18000, not the link's 100, while the mug's target must
        // stay as it was.
        assertEquals(18000, open("dorrodor://temperature/100"));
        assertEquals(target, mRig.mMug.getTarget());
    }

    /** Sends the link as a browser would and returns the stored "temp" preference (-1: none). */
    private int open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving first proves the manifest sends a plain view intent for this link to
        // WelcomeActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(WelcomeActivity.class.getName(), target.activityInfo.name);
        // Delivered to the already-running instance as a new intent rather than launching a second
        // activity.
        mWelcome.newIntent(view);
        // Gives the rig time to act on the link before the preference and the target are read.
        mRig.settle(500);
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("temp", -1);
    }
}
