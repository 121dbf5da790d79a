package com.dorrodor.ui.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrodor.EmberApp;
import com.dorrodor.Tap;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.ble.dfu.DfuService;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Test rig for the screens reached from the main screen: the local backend with one account, a
 * connected stand-in mug, the phone's battery, the account signed in through the app's
 * AuthorizationService, and MainActivity once opened.
 */
public final class SignedInApp {

    public static final String EMAIL = "grace@example.org";
    public static final String PASSWORD = "earl-grey-hot";

    public final LocalBackend mBackend;
    public final LocalBackend.Account mAccount;
    public final MugRig mRig;
    public ActivityController<MainActivity> mController;
    private final boolean mOwnBackend;

    private SignedInApp(FakeMug.Family family, LocalBackend backend) throws InterruptedException {
        mOwnBackend = backend == null;
        mBackend = mOwnBackend ? LocalBackend.start() : backend;
        mAccount = mBackend.addAccount(EMAIL, PASSWORD);
        setPhoneBattery(80);
        mRig = MugRig.start(family);
        // the rig's service is the one activities bind to, as Android would connect them
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MugConnectionService.class),
                mRig.mService.onBind(new Intent(app, MugConnectionService.class)));
        mRig.settle(2000);
        EmberApp.setUpdatedMugObjects(new ArrayList<>(Collections.singletonList(EmberApp.getConnectedDevices())));
        AuthorizationService auth = get(AuthorizationService.class);
        auth.authenticate(EMAIL, PASSWORD, RuntimeEnvironment.getApplication());
        assertTrue(mRig.settleUntil(() -> auth.getAuthorizationStatus().isLoggedIn(), 10000));
    }

    /** A signed-in user with a connected mug of this family, on a backend of its own. */
    public static SignedInApp start(FakeMug.Family family) throws InterruptedException {
        return new SignedInApp(family, null);
    }

    /** The same on a backend the test started (and closes). */
    public static SignedInApp start(FakeMug.Family family, LocalBackend backend) throws InterruptedException {
        return new SignedInApp(family, backend);
    }

    /** The sticky battery broadcast the phone keeps. */
    public static void setPhoneBattery(int percent) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    public static <T> T get(Class<T> type) {
        return EmberApp.get(RuntimeEnvironment.getApplication()).getGraph().plus(new SettingsTestModule()).get(type);
    }

    public MainActivity open() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mRig.settle(1500);
        return mController.get();
    }

    /** The fragment the main flow shows under this tag, or null. */
    @SuppressWarnings("unchecked")
    public <F extends Fragment> F shown(String tag) {
        return (F) mController.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        return (V) mController.get().findViewById(id);
    }

    public void click(int id) {
        Tap.on(view(id));
        mRig.settle(500);
    }

    /** Clicks a view of a fragment's own view tree (a dialog fragment's, say). */
    public void click(Fragment fragment, int id) {
        Tap.on(fragment.getView().findViewById(id));
        mRig.settle(500);
    }

    /**
     * Settles until the app starts the DFU service; its intent, or null when none is started
     * within realMs (0: looks once).
     */
    public Intent awaitDfuService(long realMs) throws InterruptedException {
        Intent[] dfu = new Intent[1];
        mRig.settleUntil(() -> dfu[0] != null || (dfu[0] = startedDfuService()) != null, realMs);
        return dfu[0];
    }

    private static Intent startedDfuService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DfuService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    public void close() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mRig.stop();
        if (mOwnBackend) {
            mBackend.close();
        }
    }
}
