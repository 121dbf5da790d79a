package com.dorrodor.ui.mug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.AppLauncher;
import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.auth.RegisterActivity;

import org.robolectric.RuntimeEnvironment;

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

    final LocalBackend mBackend = LocalBackend.start();
    final TestScheduler mClock = new TestScheduler();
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
        return data;
    }

    /** Opens RegisterActivity with the services the app started, as the launcher flow does. */
    static RegisterActivity openRegister(Intent intent) {
        Activity activity = AppLauncher.open(intent != null ? intent
                : new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        return (RegisterActivity) activity;
    }

    static <T> T get(Class<T> type) {
        return EmberApp.get(RuntimeEnvironment.getApplication()).getGraph().get(type);
    }

    static MugService mugService() {
        return get(MugService.class);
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
        RxJavaHooks.reset();
        Thread.setDefaultUncaughtExceptionHandler(mHandler);
        mBackend.close();
    }

    static List<MugData> saved() {
        return EmberApp.getmMugDataList();
    }
}
