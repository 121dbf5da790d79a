package com.dorrodor.ui.auth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrodor.AppLauncher;
import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test rig of the setup flow: the local backend, a stand-in mug the app connects to as its saved
 * mug, and RegisterActivity opened as WelcomeActivity opens it for a signed-out user; or, for a
 * new user, nothing saved and the app started from its launcher.
 */
final class AuthRig {

    final LocalBackend mBackend = LocalBackend.start();
    final MugRig mMug;
    FragmentActivity mActivity;

    /** A mug of this family; a null udsk leaves the mug unregistered (all zero udsk). */
    AuthRig(FakeMug.Family family, String name, boolean registered) {
        mMug = MugRig.start(family);
        mMug.mMug.setName(name);
        if (!registered) {
            mMug.mMug.setUdsk(new byte[20]);
        }
        mMug.settle(2000);
    }

    /** A new user's phone: no saved mug; {@link #launch()} starts the app. */
    AuthRig() {
        mMug = null;
    }

    /** Starts the app from its launcher, as a tap on its icon does; RegisterActivity shows the intro. */
    AuthRig launch() {
        mActivity = (FragmentActivity) AppLauncher.follow(AppLauncher.boot().get());
        return this;
    }

    /** Opens RegisterActivity, which shows the saved mug and, once it is connected, the sign-in screen. */
    AuthRig open() {
        mActivity = (FragmentActivity) AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        mMug.settle(500);
        return this;
    }

    Fragment shown() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.activity_register_container);
    }

    Fragment dialog(Class<? extends Fragment> type) {
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /** Types the mail and password into the sign-in screen and taps sign in. */
    void signIn(String mail, String password) {
        assertTrue(shown() instanceof AuthenticateFragment);
        ((EditText) mActivity.findViewById(R.id.fragment_authenticate_mail_address)).setText(mail);
        ((EditText) mActivity.findViewById(R.id.fragment_authenticate_password)).setText(password);
        click(R.id.fragment_authenticate_sign_in);
    }

    void click(int id) {
        Tap.on(mActivity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean until(BooleanSupplier condition) throws InterruptedException {
        if (mMug != null) {
            return mMug.settleUntil(condition, 10000);
        }
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    MugService mugService() {
        return ((RegisterActivity) mActivity).mMugService;
    }

    String nextActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    void close() {
        AppLauncher.end();
        if (mMug != null) {
            mMug.stop();
        }
        mBackend.close();
    }
}
