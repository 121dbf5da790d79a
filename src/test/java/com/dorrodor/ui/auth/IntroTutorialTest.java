package com.dorrodor.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorrodor.AppLauncher;
import com.dorrodor.R;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.tutorial.MainTutorialFragment;
import com.dorrodor.ui.tutorial.ScannerPageFragment;
import com.dorrodor.ui.tutorial.intro.IntroMainFragment;
import com.dorrodor.ui.tutorial.tm.PairMugPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J4: on the first launch with no saved mug, the launcher leads to the intro, then the model
 * carousel, the pairing page of the centred model and the scanner page; cancel starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroTutorialTest {

    private LocalBackend mBackend;

    @Before
    public void setUp() {
        mBackend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        mBackend.close();
    }

    @Test
    public void firstLaunchWalksIntroTutorialAndPairingPages() {
        FragmentActivity register = (FragmentActivity) AppLauncher.follow(AppLauncher.boot().get());
        assertTrue(register instanceof RegisterActivity);
        Fragment intro = register.getSupportFragmentManager().findFragmentById(R.id.activity_register_container);
        assertTrue(intro instanceof IntroMainFragment);
        assertEquals(3, ((ViewPager) register.findViewById(R.id.view_pager)).getAdapter().getCount());

        click(register, R.id.skip_text);
        assertTrue(register.getSupportFragmentManager().findFragmentById(R.id.activity_register_container)
                instanceof MainTutorialFragment);

        click(register, R.id.skip_text);
        Fragment pair = register.getSupportFragmentManager().findFragmentByTag("pair_tag");
        assertTrue(pair instanceof PairMugPageFragment);
        TextView title = pair.getView().findViewById(R.id.intro_header_text);
        assertEquals(register.getString(R.string.tutorial_pair_your_mug_title), title.getText().toString());

        pair.getView().findViewById(R.id.skip_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.getSupportFragmentManager().findFragmentByTag("scan_tag") instanceof ScannerPageFragment);

        register.getSupportFragmentManager().popBackStackImmediate();
        register.getSupportFragmentManager().findFragmentByTag("pair_tag").getView()
                .findViewById(R.id.fragment_tutorial_cancel).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
