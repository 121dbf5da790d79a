/*
 * Turns the EmberApp given to the constructor into graph objects: the app itself under both
 * Application and Context, its Resources, its default preferences and its system services, plus
 * one shared Gson and one Otto Bus. Every provider is marked singleton, so the graph calls each at
 * most once and reuses the result.
 */
package com.dorrodor;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.dorrodor.core.CoreModule;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.update.TimerService;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Root module of the application graph: the core services (CoreModule, which includes ApiModule
 * and StoreModule) and the Android objects they need. Activities add ActivityModule on top of it.
 */
@Module(
        injects = {
                EmberApp.class,
                MugConnectionService.class,
                TimerService.class
        },
        includes = {
                CoreModule.class
        },
        complete = false,
        library = true
)
public class EmberModule {

    // Every provider reads this field; it is set once and never checked for null.
    private final EmberApp mApp;

    public EmberModule(EmberApp app) {
        mApp = app;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApp;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mApp;
    }

    @Provides
    @Singleton
    Resources provideResources() {
        return mApp.getResources();
    }

    /**
     * The default preferences, which the app also reads directly.
     */
    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // Reads the app's default preferences file, so values written elsewhere through
        // PreferenceManager are seen here.
        return PreferenceManager.getDefaultSharedPreferences(mApp);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    /**
     * One bus for the app. Events are posted from the main thread and from timer threads.
     */
    @Provides
    @Singleton
    Bus provideBus() {
        // ThreadEnforcer.ANY lets register and post run on any thread. Handlers run on the thread
        // that posted, so subscribers to timer events are not called on the main thread.
        return new Bus(ThreadEnforcer.ANY);
    }

    @Provides
    @Singleton
    BluetoothManager provideBluetoothManager() {
        // getSystemService returns null when the service is missing, such as on a device without
        // Bluetooth, and the cast passes that null on.
        return (BluetoothManager) mApp.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager() {
        return (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    NotificationManager provideNotificationManager() {
        return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    PackageManager providePackageManager() {
        return mApp.getPackageManager();
    }
}
