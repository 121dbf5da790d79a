package com.dorrodor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android would and saves a picture of what shows: the host's part only.
 * It brings up the local backend and a stand-in mug, creates the MugConnectionService the app
 * starts, boots the launcher activity from its launcher intent, lets the logo time pass, follows
 * the activity the app opens next and draws it into target/start.png.
 * Run with {@code mvn test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Address of the stand-in mug the launcher puts next to the phone. */
    public static final String MUG_ADDRESS = "C4:7C:8D:6A:3B:02";

    /** How long the welcome logo shows, as WelcomeActivity waits. */
    public static final Duration LOGO_TIME = Duration.ofMillis(3000);

    private static LocalBackend sBackend;

    @BeforeClass
    public static void startBackend() {
        sBackend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.close();
    }

    @Test
    public void launch() throws IOException {
        FakeMug mug = FakeMug.install(MUG_ADDRESS, FakeMug.Family.TM);
        mug.startAdvertising();
        Activity shown = follow(boot().get());
        File png = new File(System.getProperty("buildDirectory", "target"), "start.png");
        savePng(shown, png);
        System.out.println("AppLauncher: " + shown.getClass().getName() + " shown, picture in " + png.getAbsolutePath());
    }

    /**
     * Does what Android does at a tap on the launcher icon: runs the services the app started
     * (binding included) and creates, starts and resumes the launcher activity.
     */
    public static ActivityController<Activity> boot() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares a launcher activity", launcher);
        sService = null;
        runStartedServices();
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = (ActivityController<Activity>) (ActivityController<?>)
                Robolectric.buildActivity(activityClass(launcher), launcher);
        controller.setup();
        sStarted.add(controller);
        runStartedServices();
        return controller;
    }

    /**
     * Lets the logo time pass, then opens each activity the app starts, as Android would, and
     * returns the one showing at the end.
     */
    public static Activity follow(Activity current) {
        shadowOf(Looper.getMainLooper()).idleFor(LOGO_TIME);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? open(next) : current;
    }

    /**
     * Creates, starts and resumes the activity of an intent the app started, and the ones it
     * starts in turn; returns the last. As Android does, the activity it covers is paused first,
     * then stopped, and destroyed when it is finishing.
     */
    public static Activity open(Intent intent) {
        Intent next = intent;
        do {
            runStartedServices();
            ActivityController<? extends Activity> covered = alive(shown()) ? shown() : null;
            if (covered != null) {
                covered.pause();
            }
            sStarted.add(Robolectric.buildActivity(activityClass(next), next).setup());
            if (covered != null) {
                covered.stop();
                if (covered.get().isFinishing()) {
                    covered.destroy();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
        } while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return shown().get();
    }

    /** Every activity boot and open created since the last end, in the order they opened. */
    private static final List<ActivityController<? extends Activity>> sStarted = new ArrayList<>();

    /** The activity showing: the last that boot or open resumed. */
    private static ActivityController<? extends Activity> shown() {
        return sStarted.isEmpty() ? null : sStarted.get(sStarted.size() - 1);
    }

    /**
     * Ends the app's run as its process would end: the showing activity is paused and stopped,
     * and every activity boot and open created and not yet destroyed is destroyed; the crash
     * handler a screen set for the process goes too.
     */
    public static void end() {
        if (alive(shown())) {
            shown().pause().stop();
        }
        for (int i = sStarted.size() - 1; i >= 0; i--) {
            if (alive(sStarted.get(i))) {
                sStarted.get(i).destroy();
            }
        }
        sStarted.clear();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** How many activities of this class boot and open created are not yet destroyed. */
    public static long alive(Class<? extends Activity> type) {
        return sStarted.stream().filter(c -> alive(c) && type.isInstance(c.get())).count();
    }

    /** Whether the activity is of this test's app and not yet destroyed. */
    private static boolean alive(ActivityController<? extends Activity> controller) {
        return controller != null && !controller.get().isDestroyed()
                && controller.get().getApplication() == RuntimeEnvironment.getApplication();
    }

    /**
     * Creates the MugConnectionService on its first start, delivers every start command and makes
     * it the service that bindService connects to.
     */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (sService == null) {
                sService = Robolectric.buildService(MugConnectionService.class, started).create().get();
                shadowOf(app).setComponentNameAndServiceForBindService(
                        new ComponentName(app, MugConnectionService.class), sService.onBind(started));
            }
            sService.onStartCommand(started, 0, ++sStartId);
        }
    }

    private static MugConnectionService sService;
    private static int sStartId;

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Measures, lays out and draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
