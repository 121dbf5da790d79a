/*
 * Walks a new user's setup end to end. start installs an advertising mug at the launcher's mug
 * address and launches the app through AuthRig with no saved mug. scan steps from the model
 * carousel through the pairing page until the scanner has connected and the sign-in screen shows.
 * main opens the MainActivity that RegisterActivity starts when setup ends. Each test then checks
 * what the mug and the local backend hold: the written name, the registered owner and the shared
 * udsk.
 */
package com.dorrodor.ui.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrodor.AppLauncher;
import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.mug.ScannerFragment;
import com.dorrodor.ui.settings.PersonalizeFragment;
import com.dorrodor.ui.tutorial.MainTutorialFragment;
import com.dorrodor.ui.tutorial.intro.IntroMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * A new user's path: from the launcher through the intro, the
 * model carousel, the chosen model's pairing page and the scanner page, which finds and connects
 * the advertising mug; then sign-in (or sign-up), the udsk write, the name or LED colour page and
 * the main screen; cancel on the pairing page starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroTutorialTest {

    /**
     * Assigned by start, which every test calls first; tearDown closes it after each test.
     */
    private AuthRig mRig;

    @After
    public void tearDown() {
        mRig.close();
    }

    @Test
    public void newUserPairsATravelMugSignsInAndNamesIt() throws Exception {
        FakeMug mug = start(FakeMug.Family.TM, "EMBER");
        LocalBackend.Account account = mRig.mBackend.addAccount("me@mail.test", "secret1");
        // The intro pager holds three pages, and skip_text moves from the intro to the model
        // carousel.
        assertEquals(3, ((ViewPager) mRig.mActivity.findViewById(R.id.view_pager)).getAdapter().getCount());
        mRig.click(R.id.skip_text);
        assertTrue(mRig.shown() instanceof MainTutorialFragment);
        // An 80-pixel leftward swipe moves the carousel off its first model, so the pairing page
        // shows the travel-mug text rather than the ceramic text the unswiped test sees.
        swipe(mRig.mActivity.findViewById(R.id.tutorial_recycler_view), -80);
        scan(R.string.tutorial_pair_your_mug_text);

        mRig.signIn("me@mail.test", "secret1");
        assertTrue(mRig.until(() -> mRig.shown() instanceof MugNameAuthenticationFragment));
        ((EditText) mRig.mActivity.findViewById(R.id.fragment_mug_name_authentication_name)).setText("desk");
        // The name was typed in lower case; the checks below expect it upper-cased both on the mug
        // and on the main screen.
        mRig.click(R.id.fragment_mug_name_authentication_save);

        MainActivity main = main();
        assertEquals("DESK", mug.getName());
        assertEquals("DESK", ((TextView) main.findViewById(R.id.mug_name)).getText().toString());
        // The backend keys the registered mug by the id MugService holds. It must belong to the
        // signed-in account and carry, Base64-encoded, the udsk bytes the mug now holds.
        LocalBackend.Mug registered = mRig.mBackend.mug(mRig.mugService().getId());
        assertEquals(account, registered.owner);
        assertArrayEquals(Base64.decode(registered.udsk, Base64.DEFAULT), mug.getUdsk());
    }

    @Test
    public void newUserPairsACeramicMugSignsUpAndPicksItsColour() throws Exception {
        FakeMug mug = start(FakeMug.Family.CM, "My Mug");
        mRig.click(R.id.skip_text);
        scan(R.string.tutorial_pair_your_mug_cm_text);

        mRig.signIn("new@mail.test", "secret1");
        assertTrue(mRig.until(() -> mRig.dialog(CreateAccountDialogFragment.class) != null));
        View create = mRig.dialog(CreateAccountDialogFragment.class).getView();
        ((CheckBox) create.findViewById(R.id.fragment_dialog_create_account_terms_of_service)).setChecked(true);
        Tap.on(create.findViewById(R.id.fragment_dialog_create_account_sign_up));
        assertTrue(mRig.until(() -> mRig.shown() instanceof PersonalizeFragment));
        View wheel = mRig.mActivity.findViewById(R.id.color_wheel_color);
        long now = SystemClock.uptimeMillis();
        // A tap near the wheel's right edge at mid height picks a colour. The picked value is read
        // from the colour preference, and its red part must reach the mug's first colour byte.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.95f, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() * 0.95f, wheel.getHeight() / 2f, 0));
        int picked = PreferenceManager.getDefaultSharedPreferences(mRig.mActivity).getInt("color", 0);
        assertTrue(mRig.until(() -> (mug.getColor()[0] & 0xFF) == Color.red(picked)));
        // Cancel leaves the personalize page, and setup still ends on the main screen.
        mRig.click(R.id.fragment_personalize_cancel);

        main();
        // The mug is registered to the account that sign-up created.
        assertEquals("new@mail.test", mRig.mBackend.mug(mRig.mugService().getId()).owner.email);
        assertTrue(mug.getUdsk()[0] != 0);
    }

    @Test
    public void cancelOnThePairingPageStartsOver() throws Exception {
        start(FakeMug.Family.CM, "My Mug");
        mRig.click(R.id.skip_text);
        // Two taps on skip_text go from the intro to the carousel, then from the carousel to the
        // pairing page.
        mRig.click(R.id.skip_text);
        Tap.on(mRig.mActivity.getSupportFragmentManager().findFragmentByTag("pair_tag").getView()
                .findViewById(R.id.fragment_tutorial_cancel));
        // Cancel starts RegisterActivity anew and finishes the current one, rather than going back
        // a page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mRig.mActivity.isFinishing());

        // the saved-mugs page, whose pair entry opens the scanner
        RegisterActivity again = (RegisterActivity) AppLauncher.open(next);
        // The restarted activity shows the saved-mugs page, whose pair entry must open the
        // scanner.
        Tap.on(again.findViewById(R.id.pair_button_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ScannerFragment));
    }

    /** A new (all zero udsk) mug advertising, location granted, GPS on; the app started from its launcher. */
    private FakeMug start(FakeMug.Family family, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Permission and GPS are set before launch, so they are already in place when the scanner
        // page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The mug is installed and starts advertising before the app launches, so the scanner has
        // something to find.
        FakeMug mug = FakeMug.install(AppLauncher.MUG_ADDRESS, family).setName(name).setUdsk(new byte[20]);
        mug.startAdvertising();
        mRig = new AuthRig().launch();
        // With no saved mug, starting from the launcher lands on the intro.
        assertTrue(mRig.shown() instanceof IntroMainFragment);
        return mug;
    }

    /** Next on the carousel, checks the pairing page's text, Next again: the scanner connects the mug. */
    private void scan(int text) throws InterruptedException {
        mRig.click(R.id.skip_text);
        Fragment pair = mRig.mActivity.getSupportFragmentManager().findFragmentByTag("pair_tag");
        // The pairing page's text shows which model the carousel chose.
        assertEquals(mRig.mActivity.getString(text), ((TextView) pair.getView().findViewById(R.id.intro_text)).getText().toString());
        Tap.on(pair.getView().findViewById(R.id.skip_text));
        // Finding and connecting the mug takes simulated time, so until keeps idling the main
        // looper, for up to ten seconds, until the sign-in screen shows.
        assertTrue(mRig.until(() -> mRig.shown() instanceof AuthenticateFragment));
    }

    /**
     * Waits for RegisterActivity to open MainActivity and opens it, its frames paused (the mug
     * heats); checks that the setup leaves one main screen.
     */
    private MainActivity main() throws InterruptedException {
        // RegisterActivity finishing is the sign that it has started MainActivity.
        assertTrue(mRig.until(mRig.mActivity::isFinishing));
        // Choreographer frames are paused before MainActivity opens, as the main screen is opened
        // while the mug heats.
        ShadowChoreographer.setPaused(true);
        MainActivity main = (MainActivity) AppLauncher.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Exactly one MainActivity may be alive: setup must not open the main screen twice.
        assertEquals("one main screen", 1, AppLauncher.alive(MainActivity.class));
        return main;
    }

    /** A finger's swipe along the view, dx pixels. */
    private void swipe(View view, int dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, each a fifth of dx and 20 ms apart: for dx = -80 the finger passes -16, -32,
        // -48, -64 and -80 from the centre, then lifts at 100 ms.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        // One second of looper time lets the carousel settle on its new page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
