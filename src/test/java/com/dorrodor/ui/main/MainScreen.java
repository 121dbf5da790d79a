package com.dorrodor.ui.main;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrodor.EmberApp;
import com.dorrodor.Tap;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugRig;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.base.ActivityModule;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Test rig for the main screen: the local backend with one account, a connected stand-in mug, the
 * account signed in through the app's AuthorizationService, and MainActivity once opened.
 */
final class MainScreen {

    static final String EMAIL = "ada@example.org";
    static final String PASSWORD = "tea-for-two";

    final LocalBackend mBackend;
    final LocalBackend.Account mAccount;
    final MugRig mRig;
    /** A main screen fragment injected from the app's graph, never shown: its services and stores. */
    final MainFragment mServices;
    ActivityController<MainActivity> mController;

    private MainScreen(FakeMug.Family family) throws InterruptedException {
        mServices = new MainFragment();
        EmberApp.get(RuntimeEnvironment.getApplication()).getGraph()
                .plus(new ActivityModule(Robolectric.buildActivity(MainActivity.class).get())).inject(mServices);
        // the user's stored unit: Celsius
        mServices.mTempUnitStore.enableCelsius(true);
        mBackend = LocalBackend.start();
        mAccount = mBackend.addAccount(EMAIL, PASSWORD);
        // the user's saved mug, as the setup flow stores it
        MugData saved = new MugData();
        saved.setDeviceAddress(MugRig.ADDRESS);
        saved.setDeviceId(family.uniqueId());
        saved.setDeviceType(family == FakeMug.Family.CM ? MugData.CM_19 : MugData.TM_19);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("mugUiObj", new Gson().toJson(Collections.singletonList(saved))).commit();
        mRig = MugRig.start(family);
        mRig.settle(2000);
        // the list the main screen matches the connected mug against
        EmberApp.setUpdatedMugObjects(new ArrayList<>(Collections.singletonList(EmberApp.getConnectedDevices())));
        AuthorizationService auth = mServices.mAuthorizationService;
        auth.authenticate(EMAIL, PASSWORD, RuntimeEnvironment.getApplication());
        assertTrue(mRig.settleUntil(() -> auth.getAuthorizationStatus().isLoggedIn(), 10000));
    }

    /** A signed-in user with a connected mug of this family. */
    static MainScreen signedIn(FakeMug.Family family) throws InterruptedException {
        return new MainScreen(family);
    }

    MainActivity open() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        frames(1500);
        return mController.get();
    }

    MainFragment fragment() {
        return (MainFragment) mController.get().getSupportFragmentManager()
                .findFragmentByTag(MainFlowSupervisor.TAG_MAIN_SCREEN);
    }

    Fragment dialog(String tag) {
        return mController.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    <V extends View> V view(int id) {
        return (V) mController.get().findViewById(id);
    }

    void click(int id) {
        Tap.on(view(id));
        frames(500);
    }

    /**
     * Lets ms pass with the window drawn every 50 ms, as a display would: smooth scrolls only move
     * when the screen is drawn, and the test host draws nothing by itself.
     */
    void frames(long ms) {
        View decor = mController.get().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 50) {
            mRig.settle(50);
            decor.draw(canvas);
        }
    }

    void close() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mRig.stop();
        mBackend.close();
    }
}
