package com.dorrodor.ui.mug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.ActivityModule;
import com.dorrodor.ui.main.MainActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Test rig for the mug screens: the local backend, Rx timers on a clock that moves with the
 * paused main looper, saved mugs as the setup flow leaves them, and the app's activities opened
 * the way Android opens them.
 */
final class MugScreens {

    static final String FIRST = "C4:7C:8D:6A:3B:11";
    static final String SECOND = "C4:7C:8D:6A:3B:12";
    static final String EMAIL = "grace@example.org";
    static final String PASSWORD = "earl-grey-hot";

    final LocalBackend mBackend = LocalBackend.start();
    final TestScheduler mClock = new TestScheduler();
    private ServiceController<MugConnectionService> mService;
    private final Thread.UncaughtExceptionHandler mHandler = Thread.getDefaultUncaughtExceptionHandler();

    MugScreens() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> mClock);
        EmberApp.setmMugDataList(new ArrayList<>());
        EmberApp.setUpdatedMugObjects(new ArrayList<>());
    }

    /** A mug paired earlier: in the saved list ("obj") and in the list the screens show ("mugUiObj"). */
    static MugData save(FakeMug mug, String type, int colour) {
        MugData data = new MugData();
        data.setDeviceAddress(mug.getDevice().getAddress());
        data.setDeviceId(mug.getFamily().uniqueId());
        data.setDeviceType(type);
        data.setMugColor(colour);
        data.setGen(2);
        data.setName("My Mug");
        EmberApp.getmMugDataList().add(data);
        EmberApp.getUpdatedMugObjects().add(data);
        Gson gson = new Gson();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("obj", gson.toJson(EmberApp.getmMugDataList()))
                .putString("mugUiObj", gson.toJson(EmberApp.getUpdatedMugObjects())).commit();
        return data;
    }

    /**
     * Does the host's part for the MugConnectionService EmberApp started: creates it, makes it the
     * service bindService connects to and delivers the start command.
     */
    void startService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        mService = Robolectric.buildService(MugConnectionService.class, started).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MugConnectionService.class), mService.get().onBind(started));
        mService.startCommand(0, 1);
    }

    /** Opens RegisterActivity (plain, or with the given intent) once the app's service runs. */
    RegisterActivity openRegister(Intent intent) {
        if (mService == null) {
            startService();
        }
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent != null ? intent
                : new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        settle(100);
        return activity;
    }

    /**
     * A signed-in user whose first saved mug is connected: the app's service connects it as at
     * every start, the account signs in through the app's AuthorizationService, then MainActivity
     * opens.
     */
    MainActivity openMain(MugData connected) throws InterruptedException {
        EmberApp.setUniqueMugId(connected.getDeviceId());
        EmberApp.setConnectedDevices(connected);
        startService();
        settle(2000);
        mBackend.addAccount(EMAIL, PASSWORD);
        DeviceReconnectingFragment services = new DeviceReconnectingFragment();
        EmberApp.get(RuntimeEnvironment.getApplication()).getGraph()
                .plus(new ActivityModule(Robolectric.buildActivity(MainActivity.class).get())).inject(services);
        AuthorizationService auth = services.mAuthorizationService;
        auth.authenticate(EMAIL, PASSWORD, RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        while (!auth.getAuthorizationStatus().isLoggedIn() && System.currentTimeMillis() < end) {
            settle(50);
            Thread.sleep(10);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        return main;
    }

    /** Whether the app's MugConnectionService holds a connected mug. */
    boolean connected() {
        return mService.get().isConnected();
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_register_container);
    }

    /** The view with id in the row at position of the list. */
    static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Lets ms of simulated time pass for the main looper and the Rx timers together. */
    void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            mClock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    void close() {
        if (mService != null) {
            mService.destroy();
        }
        RxJavaHooks.reset();
        Thread.setDefaultUncaughtExceptionHandler(mHandler);
        mBackend.close();
    }

    static List<MugData> saved() {
        return EmberApp.getmMugDataList();
    }
}
