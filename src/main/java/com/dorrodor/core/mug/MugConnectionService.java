/*
 * Keeps a Bluetooth mug connected from a foreground Android service and drives its connection
 * handshake through events on an Otto bus. A ready device triggers a read of the UDSK
 * characteristic. A correct UDSK starts data setup and notifications; an incorrect one leads to a
 * DSK read, then a mug ID read, then an authorization update or another UDSK read. An OTA read
 * finishes the handshake and saves the device list. A disconnect, the app becoming visible or a
 * start command launches a 10-second reconnection poll, which falls back to a slower background
 * poll. The flags mIsUpdating, mIsInitialising and mIsDeviceReady gate these steps, and
 * liquid-state events feed statistics pushes and analytics.
 */
package com.dorrodor.core.mug;

import timber.log.Timber;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.statistics.AppStatisticsApi;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.app.event.OnApplicationVisibleEvent;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBleDeviceReadyEvent;
import com.dorrodor.core.ble.event.OnCorrectUdskEvent;
import com.dorrodor.core.ble.event.OnDskReadEvent;
import com.dorrodor.core.ble.event.OnLiquidStateChanged;
import com.dorrodor.core.ble.event.OnMugIdReadEvent;
import com.dorrodor.core.ble.event.OnOtaReadEvent;
import com.dorrodor.core.ble.event.OnReconnectionStateChange;
import com.dorrodor.core.ble.event.OnShowReconnectingDialogEvent;
import com.dorrodor.core.ble.event.OnStatisticsDataReceived;
import com.dorrodor.core.location.MugLocationProvider;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.statistics.AppStatistics.AppStatisticsService;
import com.dorrodor.core.statistics.StatisticsController;
import com.dorrodor.core.statistics.notificationStat.NotificationStatisticsData;
import com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.PrivacyPolicyStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.utils.BleUtils;
import com.dorrodor.utils.DefaultSubscriber;
import com.dorrodor.utils.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MugConnectionService extends Service {

    private static final long TRY_TO_RECONNECT_EVERY_SECS = 10;
    /**
     * Ten minutes is 600 seconds; 600 / 10 gives 60. performReconnection treats foreground tick
     * numbers from 60 upward as exhausted and hands over to the background poll.
     */
    private static final long RECONNECTION_TRIES = TimeUnit.SECONDS.convert(10, TimeUnit.MINUTES)
            / TRY_TO_RECONNECT_EVERY_SECS;
    private static final long BACKGROUND_TRY_TO_RECONNECT_EVERY_SECS = 20;
    /**
     * With this limit, background ticks 0, 1 and 2 attempt a connection. Tick 3 aborts and
     * restarts the background schedule, which begins again with the full initial delay.
     */
    private static final long BACKGROUND_RECONNECTION_TRIES = 3;
    /**
     * 5 minutes converted to seconds gives 300. This is the wait before the first background tick;
     * later ticks follow every 20 seconds.
     */
    private static final long BACKGROUND_RECONNECTION_DELAY = TimeUnit.SECONDS.convert(5, TimeUnit.MINUTES);
    private static final long TRY_TO_PUSH_STATS_EVERY_MIN = 15;

    /**
     * These fields are package-private so the inject adapter in the same package can assign them.
     * They stay null until onCreate injects the service.
     */
    @Inject
    StatisticsController mStatisticsController;
    @Inject
    MugService mMugService;
    @Inject
    PresetService mPresetService;
    @Inject
    Bus mBus;
    @Inject
    Resources mResources;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    MugStore mMugStore;
    @Inject
    SettingsStore mSettingsStore;
    @Inject
    BatteryStore mBatteryStore;
    @Inject
    ApplicationStateProvider mApplicationStateProvider;
    @Inject
    BleUtils bleUtils;
    @Inject
    AppStatisticsApi mApi;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    AppStatisticsService mAppStatisticsService;
    @Inject
    PrivacyPolicyStore mPrivacyPolicyStore;
    @Inject
    NotificationStatisticsService mNotificationStatisticsService;
    @Inject
    MugLocationProvider mMugLocationProvider;

    /**
     * While this foreground subscription is live, isReconnecting returns true. The background
     * subscription is not counted.
     */
    private Subscription mReconnectSubscription;
    private Subscription mBackgroundReconnectSubscription;
    private Subscription mStatsPushSubscription;
    /**
     * Set when a correct UDSK starts initialisation, which blocks the DSK, mug ID and UDSK
     * handlers. It is cleared by an OTA read, by abortReconnection, and by a reconnection tick
     * that finds the mug disconnected.
     */
    private boolean mIsInitialising;
    /**
     * Set after a correct UDSK or an OTA read, and cleared on disconnect. isConnected needs both
     * this flag and a live link.
     */
    private boolean mIsDeviceReady;
    /**
     * Changed only through setIsUpdating. While it is true, the handshake handlers and
     * abortReconnection do nothing, and reconnection ticks cancel the timers.
     */
    private boolean mIsUpdating;
    private boolean mDeviceWasConnected;
    private final IBinder mBinder = new LocalBinder();
    private FirebaseAnalytics mFirebaseAnalytics;
    private CountDownTimer cdt = null;

    /**
     * Lets clients in the same process that bind to the service reach this instance directly.
     */
    public class LocalBinder extends Binder
    {
        public MugConnectionService getService()
        {

            return MugConnectionService.this;
        }
    }

    /**
     * ContextCompat.startForegroundService uses startForegroundService on API 26 and above. The
     * service must then call startForeground promptly, which onCreate does.
     */
    public static void start(Context c) {
        Intent i = new Intent(c, MugConnectionService.class);
        ContextCompat.startForegroundService(c, i);
    }

    /**
     * Compares the liquid state saved under "liquid_state" with the current one and decides
     * whether to push app statistics. For example, with sharing on, a logged-in user and a nonzero
     * liquid level, a change from 1 to 5 passes the exclusion filter, matches the first branch and
     * pushes. A change from 0 to 1 is filtered out and does not push.
     */
    public void collectAppData(AuthorizationService mAuthorizationService, MugService mMugService,
                          AppStatisticsService mAppStatisticsService, PrivacyPolicyStore mPrivacyPolicyStore) {

        boolean check = mPrivacyPolicyStore.isShareDataEnabled();
        int drinkState = mMugService.getLiquidState();

        // Defaults to 0 when nothing is stored. autoConnection removes this key, so the first call
        // after a connection treats the previous state as 0.
        int oldDrinkState = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("liquid_state", 0);
        if(check && mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
            float targetTemp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getFloat("target_temp", 0);

            if (oldDrinkState != drinkState) {
                if (mMugService.getLiquidLevel() != 0) {
                    // Changes between 0 and 1, or between 1 and 2, in either direction never push.
                    // A change between 0 and 2 passes this filter but matches no branch below.
                    if (!(oldDrinkState == 0 && drinkState == 1) && !(oldDrinkState == 1 && drinkState == 0)
                            && !(oldDrinkState == 2 && drinkState == 1) && !(oldDrinkState == 1 && drinkState == 2)) {
                        if (((oldDrinkState == 0) || (oldDrinkState == 1) || (oldDrinkState == 2)) && ((drinkState == 5) || (drinkState == 4) || (drinkState == 6))) {
                            mAppStatisticsService.pushData();
                        } else if (((oldDrinkState == 5) || (oldDrinkState == 4) || (oldDrinkState == 6)) && (drinkState == 1)) {

                            mAppStatisticsService.pushData();
                        } else if ((oldDrinkState == 6) && ((drinkState == 1) || (drinkState == 5) || (drinkState == 4))) {

                            // Pushes only when the stored target differs from the mug's current
                            // target. This branch leaves the stored value unchanged.
                            if (targetTemp != mMugService.getTargetTemperature()) {
                                mAppStatisticsService.pushData();
                            }
                        } else if (((oldDrinkState == 5) || (oldDrinkState == 4)) && (drinkState == 6)) {

                            if (targetTemp != mMugService.getTargetTemperature()) {
                                mAppStatisticsService.pushData();
                                // Saving the new target means a later change from 4 or 5 to 6 with
                                // the same target does not push again.
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putFloat("target_temp", mMugService.getTargetTemperature()).commit();
                            }
                        }
                    }
                }
            }
        }
        //sharing disabled or not logged in: end the session once the mug is empty
        else{
            if((mMugService.getLiquidLevel() == 0) && ((drinkState == 1) && ((oldDrinkState == 5) || (oldDrinkState == 4) || (oldDrinkState == 6)))){
                mAppStatisticsService.pushData();

                // Resetting the stored target to 0 makes the next target comparison differ from
                // any nonzero target.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putFloat("target_temp", 0).commit();
            }
        }
        // Runs on every path. It stores a fresh read of the liquid state as the baseline for the
        // next call, so the order of calls in onLiquidStateChanged matters.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("liquid_state", mMugService.getLiquidState()).commit();
    }


    /**
     * Acts only when sharing is enabled, the user is logged in and the current liquid state is 4,
     * 5 or 6. It first records the device in the daily list. If the list has entries, it pushes
     * notification statistics for the first entry with this address (case-insensitive) not yet
     * marked sent. If the list is null or empty, it seeds a single entry marked sent with today's
     * date, then pushes.
     */
    public void pushDailyAppData(AuthorizationService mAuthorizationService, MugService mMugService, PrivacyPolicyStore mPrivacyPolicyStore) {

        boolean check = mPrivacyPolicyStore.isShareDataEnabled();
        Gson gson = new Gson();
        String dateformat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        Date d = new Date();
        // The date is formatted as yyyy-MM-dd in the default time zone.
        String currentDate = sdf.format(d);
        int drinkState = mMugService.getLiquidState();


        if(check) {
            if(mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
                if ((drinkState == 5) || (drinkState == 4) || (drinkState == 6)) {
                    EmberApp.addDataToDailyDataList(mMugService.getDeviceAddress() , getApplicationContext());
                    if(EmberApp.getDailyDataForDevices() != null && EmberApp.getDailyDataForDevices().size() > 0) {

                        for(int i=0; i<EmberApp.getDailyDataForDevices().size(); i++) {
                            if(mMugService != null && (mMugService.getDeviceAddress() != null) && (EmberApp.getDailyDataForDevices().get(i).getDeviceAddress() != null)
                            && (mMugService.getDeviceAddress().equalsIgnoreCase(EmberApp.getDailyDataForDevices().get(i).getDeviceAddress()))
                            && !EmberApp.getDailyDataForDevices().get(i).isDataSent()) {
                                    new NotificationStatisticsData(mMugService, getApplicationContext(), mNotificationStatisticsService).pushData();
                                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("streak_date", false).commit();
                                    EmberApp.addDataToDailyDataList(mMugService.getDeviceAddress() , getApplicationContext());
                                    // The break limits this path to at most one push per call.
                                    break;
                            }
                        }

                    }else{
                        if(mMugService != null && mMugService.getDeviceAddress() != null) {
                            MugData mug1 = new MugData();
                            List<MugData> object = new ArrayList<MugData>();
                            mug1.setDeviceAddress(mMugService.getDeviceAddress());
                            mug1.setDailyAppStatisticsDataSentDate(currentDate);
                            // This entry is marked sent before the push runs, so later calls for
                            // this address find no unsent entry here.
                            mug1.setDataSent(true);
                            object.add(mug1);

                            EmberApp.setDailyDataForDevices(object);
                            EmberApp.addDataToDailyDataList(mMugService.getDeviceAddress() , getApplicationContext());
                            new NotificationStatisticsData(mMugService, getApplicationContext(), mNotificationStatisticsService).pushData();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("streak_date", false).commit();

                        }
                    }

                }
            }
        }
    }

    @Override
    public synchronized void onCreate() {

        super.onCreate();
        // Injection must come before bus registration. Otherwise a bus event could reach a handler
        // while its fields are still null.
        EmberApp.get(this).getGraph().inject(this);
        mBus.register(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Both branches use notification id 2, so the service always runs in the foreground under
        // the same notification id.
        if(Build.VERSION.SDK_INT >= 26) {
            startMyOwnForeground();
        } else {
            startForeground(2, new Notification());
        }
        //sync statistics every 15 minutes

        if (!mIsUpdating) {
            // The first tick comes after 15 minutes and then every 15 minutes on the main thread.
            // A tick syncs statistics only for non-EU users with data sharing enabled.
            mStatsPushSubscription = Observable.interval(TRY_TO_PUSH_STATS_EVERY_MIN, TimeUnit.MINUTES)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureDrop()
                    .subscribe(new DefaultSubscriber<Long>() {
                        @Override
                        public void onNext(Long number) {
                            if(!EmberApp.isEuropeUnionUser()) {
                                if (mPrivacyPolicyStore.isShareDataEnabled()) {
                                    mStatisticsController.syncData();
                                }
                            }
                            Timber.d("MugConnectionService user is in European union", new Object[0]);
                        }
                    });
        }
    }

    /**
     * Runs the service in the foreground behind a low-priority notification
     * with a custom layout.
     */
    private void startMyOwnForeground(){

        new Notification();
        if (Build.VERSION.SDK_INT >= 26) {
            String NOTIFICATION_CHANNEL_ID = "com.dorrodor";
            String channelName = "Bluetooth Connection Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_NONE);
            chan.setShowBadge(false);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            // Create notification builder.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            builder.setContent(new RemoteViews(getPackageName(), R.layout.custom_notif));
            // -1 is NotificationCompat's PRIORITY_LOW, which ranks the notification low on
            // versions that ignore channels.
            builder.setPriority(-1);
            builder.setVisibility(Notification.VISIBILITY_SECRET);

            builder.setSmallIcon(R.drawable.ic_notification_icon);
            builder.setContentTitle(" ").setContentText("Bluetooth Connection");
            builder.setColor(Color.TRANSPARENT);
            // Issue the notification.

            startForeground(2, builder.build());
        }

    }

    @Nullable
    @Override
    public synchronized IBinder onBind(Intent intent) {
        Timber.d("MugConnectionService onBind", new Object[0]);
        return mBinder;
    }

    @Override
    public void onDestroy() {
        Timber.d("MugConnectionService onDestroy", new Object[0]);
        // Unregistering from the bus before stopping the timers keeps handlers from running on a
        // service that is shutting down. cancelReconnection also stops a background poll and posts
        // a final not-reconnecting state if any poll was live.
        mMugService.clearBleCache();
        mBus.unregister(this);
        if (mStatsPushSubscription != null && !mStatsPushSubscription.isUnsubscribed()) {
            mStatsPushSubscription.unsubscribe();
        }
        cancelReconnection();
        super.onDestroy();
    }

    @Subscribe
    public void onApplicationVisibleEvent(OnApplicationVisibleEvent event) {
        // Only the foreground poll counts as reconnecting here. While just the background poll
        // runs, reconnect still starts, and its cancelReconnection replaces the background poll.
        if (!mMugService.isConnected() && !isReconnecting()) {
            Timber.d("App moved to foreground, reconnecting", new Object[0]);
            reconnect(true);
        } else {
            Timber.d("App moved to foreground, mug is connected", new Object[0]);
        }
    }

    @Subscribe
    public synchronized void onBleDeviceReadyEvent(OnBleDeviceReadyEvent event) {
        Timber.d("MugConnectionService ble device ready, is updating? " + mIsUpdating, new Object[0]);
        if (!mIsUpdating) {
            Timber.d("MugConnectionService clear pending requests, read udsk", new Object[0]);
            // Reading UDSK starts the handshake, whose result arrives as an OnCorrectUdskEvent.
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_UDSK);

            mDeviceWasConnected = true;
        }
    }

    @Subscribe
    public synchronized void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
        Timber.d("MugConnectionService ble device disconnected, is updating? " + mIsUpdating, new Object[0]);
        // Both flags are cleared even while updating. A null event only clears them and neither
        // shows the dialog nor reconnects.
        mIsDeviceReady = false;
        mDeviceWasConnected = false;
        if (!mIsUpdating && (event != null)) {
            //show dialog
            if (!mApplicationStateProvider.isAppInBackground()) {
                mBus.post(new OnShowReconnectingDialogEvent(true));
            }
            reconnect(false);
        }
    }

    @Subscribe
    public synchronized void onDskReadEvent(OnDskReadEvent event) {
        Timber.d("MugConnectionService dsk read event, is updating? " + mIsUpdating + ", is initalising? " + mIsInitialising, new Object[0]);
        if (!mIsInitialising && !mIsUpdating) {
            Timber.d("MugConnectionService read mug id after dsk read", new Object[0]);
            // Continues the handshake after an incorrect UDSK: DSK, then mug ID, then
            // onMugIdReadEvent.
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_MUG_ID);
        }
    }

    @Subscribe
    public synchronized void onMugIdReadEvent(OnMugIdReadEvent event) {

        Timber.d("MugConnectionService mug id read event, is updating? " + mIsUpdating + ", is initalising? " + mIsInitialising, new Object[0]);
        if (!mIsInitialising && !mIsUpdating) {
            // When a UDSK update is possible, the authorization service takes over. Otherwise UDSK
            // is read again, but only when the connected-device address is non-empty, because
            // TextUtils.isEmpty treats null as empty. That read loops back to onCorrectUDskEvent.
            if (mMugService.isUdskUpdatePossible()) {
                Timber.d("MugConnectionService udsk update possible, start update", new Object[0]);
                mAuthorizationService.update();
            } else {
                if (!TextUtils.isEmpty(EmberApp.getConnectedDevices().getDeviceAddress())) {
                    Timber.d("MugConnectionService read udsk after mug id read", new Object[0]);
                    mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_UDSK);
                }
            }
        }
    }

    @Subscribe
    public synchronized void onCorrectUDskEvent(OnCorrectUdskEvent event) {
        Timber.d("MugConnectionService correct udsk event, is updating? " + mIsUpdating + ", is initalising? " + mIsInitialising, new Object[0]);
        if (!mIsInitialising && !mIsUpdating) {
            if (event.isCorrect()) {
                Timber.d("MugConnectionService udsk is correct, init data and enable notifications", new Object[0]);
                // Setting this flag first makes repeated handshake events during setup be ignored.
                // Location and timestamp are written before notifications are enabled.
                // cancelReconnection then stops both polls now that the mug is ready.
                mIsInitialising = true;
                mMugService.initData();
                mMugLocationProvider.register();
                mMugService.writeLocation();
                mMugService.writeTimestamp();

                mMugService.enableNotifications(true);

                mIsDeviceReady = true;
                cancelReconnection();
                getTempLock();

            } else {
                Timber.d("MugConnectionService udsk not correct, read dsk", new Object[0]);
                mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_DSK);
            }
        }
    }

    @Subscribe
    public synchronized void onOtaReadEvent(OnOtaReadEvent event) {
        Timber.d("MugConnectionService ota read event, is updating? " + mIsUpdating, new Object[0]);
        if (!mIsUpdating) {
            if (mMugService.isConnected()) {
                cancelReconnection();
                // Clearing the flag here lets a later handshake run again after the next
                // connection. If the link dropped before the OTA read arrived, abortReconnection
                // disconnects and stops the polls instead.
                mIsInitialising = false;
                mIsDeviceReady = true;
                mBus.post(new OnShowReconnectingDialogEvent(false));
                updateUIDeviceList(mMugService, getApplicationContext());
            } else {
                abortReconnection();
            }
        }
    }

    @Subscribe
    public void onStatisticsDataReceived(OnStatisticsDataReceived event) {
        Timber.d("Received statistics of length: %d", event == null ? 0 : event.getPayload().length);
        String udsk = mMugService.getUdsk();
        byte[] rawData = event.getPayload();
        // The raw payload is saved under the mug's current UDSK, and only for non-EU users with
        // data sharing enabled.
        if(!EmberApp.isEuropeUnionUser()) {
            if (mPrivacyPolicyStore.isShareDataEnabled()) {
                mStatisticsController.saveData(udsk, rawData);
            }
        }
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("MugConnectionService onStartCommand", new Object[0]);
        if (mMugService != null && !mMugService.isConnected() && !mIsUpdating) {
            // Reconnects only when a device is assigned. START_NOT_STICKY means the system does
            // not recreate the service after killing it.
            if (mMugService.hasDeviceAssigned()) {
                Timber.d("MugConnectionService service not connected and not updating, reconnect", new Object[0]);
                reconnect(true);
            }
        }
        return Service.START_NOT_STICKY;
    }

    public synchronized void reconnect(boolean resetManualReconnection) {
        Timber.d("MugConnectionService Reconnect, is ble enabled? %s", bleUtils.isBleEnabled());
        // Returns without polling when Bluetooth is off, or when the mug list exists but is empty.
        // A null mug list does not stop it. resetManualReconnection is only logged.
        if (!bleUtils.isBleEnabled()) {
            Timber.d("MugConnectionService It is required to enable bluetooth", new Object[0]);
            return;
        }

        if (EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() == 0) {
            return;
        }
        Timber.d("MugConnectionService Reconnect, reset manual reconnection requirement? " + resetManualReconnection, new Object[0]);
        if (isReconnecting()) {
            Timber.d("MugConnectionService reconnection is ongoing", new Object[0]);
            // A live foreground poll is left running; the state is re-posted so listeners show
            // reconnecting again.
            mBus.post(new OnReconnectionStateChange(true));
        } else {
            Timber.d("MugConnectionService start reconnection", new Object[0]);
            // Stops any existing foreground or background poll first. When the "isPopupShowing"
            // preference is true, no new poll is started.
            cancelReconnection();
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isPopupShowing", false)){
            }else{
                        mBus.post(new OnReconnectionStateChange(true));
                        // An initial delay of 0 makes tick 0 fire at once; tryNb then counts 1, 2
                        // and so on every 10 seconds.
                        mReconnectSubscription = Observable.interval(0, TRY_TO_RECONNECT_EVERY_SECS, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onBackpressureDrop()
                                .subscribe(new DefaultSubscriber<Long>() {

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        Timber.d("Reconnect completed", new Object[0]);
                                        mBus.post(new OnReconnectionStateChange(false));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.d(e, "Reconnecting error");
                                        super.onError(e);
                                        mBus.post(new OnReconnectionStateChange(false));
                                    }

                                    @Override
                                    public void onNext(Long tryNb) {
                                        performReconnection(tryNb, RECONNECTION_TRIES);

                                    }
                                });

            }


        }
    }

    /**
     * Tears down the current link fully — disconnect, cache, pending requests, then
     * abortReconnection, which also cancels the polls — and connects again. It prefers the address
     * in EmberApp's connected-device record and falls back to the MugStore address. The chosen
     * address is saved under "connectMugAddress". Finally "liquid_state" is removed so statistics
     * comparisons restart from 0.
     */
    public void autoConnection(){
        EmberApp.getLastConnectedDevice(getApplicationContext()).setDeviceAddress(EmberApp.getConnectedDevices().getDeviceAddress());
        Timber.d(" Device UUID from DeviceReconnectingFragment" + EmberApp.getUniqueMugId(), new Object[0]);
        mMugService.disconnect();
        mMugService.clearBleCache();
        mMugService.clearPendingRequests(true);
        abortReconnection();

        if(EmberApp.getConnectedDevices() != null && (EmberApp.getConnectedDevices().getDeviceAddress() != null) && (EmberApp.getConnectedDevices().getDeviceAddress() != null)) {
            BluetoothDevice device1 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getConnectedDevices().getDeviceAddress());
            connect(new ExtendedBluetoothDevice(device1));

                    if(getApplicationContext() != null) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("connectMugAddress").apply();
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("connectMugAddress", EmberApp.getConnectedDevices().getDeviceAddress()).apply();
                    }

        }else{
            if((mMugStore != null) && (mMugStore.getAddress() != null)){
                BluetoothDevice device1 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMugStore.getAddress());
                connect(new ExtendedBluetoothDevice(device1));
                if(getApplicationContext() != null) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("connectMugAddress").apply();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("connectMugAddress", mMugStore.getAddress()).apply();
                }
            }
        }
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("liquid_state").commit();
    }

    private void performReconnection(Long tryNb, long tries) {
        Timber.d("Auto reconnect, try number: " + (tryNb + 1), new Object[0]);
        // While updating, every tick cancels the polls instead of connecting.
        if(mIsUpdating) {
            cancelReconnection();
        } else {
            if (EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() == 0) {
                return;
            } else {
                // For example, foreground tick 60 against a limit of 60, or background tick 3
                // against a limit of 3, disconnects and starts a fresh background poll.
                if (tryNb >= tries) {
                    Timber.d("Finalize timer", new Object[0]);
                    abortReconnection();
                    startBackgroundReconnection();
                } else {
                    mBus.post(new OnReconnectionStateChange(true));

                    if (mMugService.isConnected()) {
                        // Connected but not ready means the handshake has not finished, so the
                        // link is dropped and rebuilt through autoConnection.
                        if (mIsDeviceReady) {
                            Timber.d("Service connected, aborting further tries", new Object[0]);
                            cancelReconnection();
                        } else {
                            autoConnection();
                        }
                    } else {
                        // Clearing the flag lets the handshake handlers run for the new
                        // connection.
                        mIsInitialising = false;
                        if (mMugService.hasDeviceAssigned()) {
                            autoConnection();
                        } else {
                            Timber.d("There is no device assigned, aborting", new Object[0]);
                            cancelReconnection();
                        }
                    }
                }
            }
        }
    }

    /**
     * Unsubscribing any earlier background poll keeps only one running. This poll is not stored in
     * mReconnectSubscription, so isReconnecting stays false while it runs.
     */
    private void startBackgroundReconnection() {
        if (mBackgroundReconnectSubscription != null) {
            mBackgroundReconnectSubscription.unsubscribe();
        }
        mBackgroundReconnectSubscription = Observable.interval(BACKGROUND_RECONNECTION_DELAY, BACKGROUND_TRY_TO_RECONNECT_EVERY_SECS, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(new DefaultSubscriber<Long>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Timber.d("Reconnect completed", new Object[0]);
                        mBus.post(new OnReconnectionStateChange(false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e, "Reconnecting error");
                        super.onError(e);
                        mBus.post(new OnReconnectionStateChange(false));
                    }

                    @Override
                    public void onNext(Long tryNb) {
                        performReconnection(tryNb, BACKGROUND_RECONNECTION_TRIES);

                    }
                });
    }

    public synchronized void connect(ExtendedBluetoothDevice device) {
        mMugService.connect(device);
    }

    public void disconnect() {
        Timber.d("MugConnectionService disconnect", new Object[0]);
        // Aborting first keeps a live poll from reconnecting right after the manual disconnect.
        // While updating, abortReconnection does nothing, but the disconnect below still runs.
        abortReconnection();
        mMugService.disconnect();
    }

    /**
     * Does nothing at all while updating. Otherwise it stops both polls, drops pending requests,
     * disconnects and clears the initialising flag.
     */
    public synchronized void abortReconnection() {
        if (!mIsUpdating) {
            Timber.d("MugConnectionService aborting reconnection", new Object[0]);
            cancelReconnection();

            mMugService.clearPendingRequests(false);
            mMugService.disconnect();
            mIsInitialising = false;

        }
    }

    /**
     * Posts the not-reconnecting state only when at least one poll was actually running, so
     * repeated calls do not post again.
     */
    private synchronized void cancelReconnection() {
        boolean mIsReconnecting = false;
        if (mBackgroundReconnectSubscription != null) {
            mBackgroundReconnectSubscription.unsubscribe();
            mBackgroundReconnectSubscription = null;
            mIsReconnecting = true;
        }
        if (mReconnectSubscription != null) {
            mReconnectSubscription.unsubscribe();
            mReconnectSubscription = null;
            mIsReconnecting = true;
        }
        if (mIsReconnecting) {
            mBus.post(new OnReconnectionStateChange(false));
        }
    }

    public synchronized boolean isConnected() {
        // True only when the link is up and the handshake has marked the device ready.
        return mMugService.isConnected() && mIsDeviceReady;
    }

    public synchronized void clearBleCache() {
        mMugService.clearBleCache();
    }

    public synchronized boolean isReconnecting() {
        return mReconnectSubscription != null && !mReconnectSubscription.isUnsubscribed();
    }

    /**
     * Setting true stops both polls; setting false does not restart them.
     */
    public synchronized void setIsUpdating(boolean isUpdating) {
        mIsUpdating = isUpdating;
        if (mIsUpdating) {
            cancelReconnection();
        }
    }

    @Subscribe
    public void onLiquidStateChanged(OnLiquidStateChanged event) {

        // All three steps run only for non-EU users. collectAppData runs first because it reads
        // the previous "liquid_state" and then overwrites it.
        if(!(EmberApp.isEuropeUnionUser())) {
            collectAppData(mAuthorizationService, mMugService, mAppStatisticsService, mPrivacyPolicyStore);

            sendNewDrinkEventToFirebase();


            pushDailyAppData(mAuthorizationService, mMugService, mPrivacyPolicyStore);
        }
    }

    public void sendNewDrinkEventToFirebase(){
        int drinkState = mMugService.getLiquidState();
        // The condition holds exactly when the state is 4, 5 or 6. The current hour is then
        // recorded both as a user property and in a SELECT_CONTENT event.
        if((!((drinkState == 0 || drinkState == 1))) && (((drinkState == 5) || (drinkState == 4) || (drinkState == 6)))) {
            mFirebaseAnalytics.setUserProperty("NewDrinkEvent", getCurrentTime());
            Bundle bundle = new Bundle();
            bundle.putString("Drink_Event", getCurrentTime());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

    }

    /**
     * Returns the hour of day in the default time zone as two digits, for example "14" at 14:05.
     */
    public String getCurrentTime(){
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date d = cal.getTime();
        String repTime = sdf.format(d);
        return repTime;

    }
    private void getTempLock(){

        // Acts only when the firmware version parses to at least 369 and the mug list is
        // non-empty. It calls isTempLockOn for the connected mug's entry when that entry's device
        // type equals MugData.TM_19.
        if( (mMugService != null) && (mMugService.getFirmwareVersion() != null)
                &&
                (getFWVersionIntValue() >= 369) && (EmberApp.getmMugDataList() != null) && (EmberApp.getmMugDataList().size() > 0)){
            for(int i=0; i<EmberApp.getmMugDataList().size(); i++){
                if(EmberApp.getmMugDataList().get(i) != null) {
                    if ((mMugService != null) && (mMugService.getDevice() != null) && ((EmberApp.getmMugDataList().get(i).getDeviceAddress()).equals(mMugService.getDeviceAddress()))) {
                        if ((EmberApp.getmMugDataList().get(i).getDeviceType() != null)
                                && (EmberApp.getmMugDataList().get(i).getDeviceType().equals(MugData.TM_19))
                            ){
                            mMugService.isTempLockOn();
                        }
                    }
                }
            }
        }

    }

    /**
     * A firmware string that is not a plain integer, such as "1.2", yields 0, which fails the
     * version check in getTempLock.
     */
    public int getFWVersionIntValue(){
        String mfw = mMugService.getFirmwareVersion();
        int fINT = 0;
        try {
             fINT = Integer.parseInt(mfw);
        }catch (NumberFormatException e) {
            Log.e("TAG","Excepting parsing Integer from string");
           }
        return fINT;
    }
    /**
     * Builds a MugData for the connected mug from its entry in EmberApp's mug list and merges it
     * into the JSON list stored under "mugUiObj". EmberApp's updated-objects list is refreshed to
     * match.
     */
    public static void updateUIDeviceList(MugService bleService, Context context) {
        if (EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() > 0) {
            List<MugData> mugDataList = new ArrayList<>();

            Gson gson = new Gson();

            MugData mugObject = null;
            List<String> mMugAddresses= new ArrayList<String>();
            if ((EmberApp.getmMugDataList() != null) && (EmberApp.getmMugDataList().size() > 0)) {

                for( int i=0; i<EmberApp.getmMugDataList().size(); i++) {
                    // If several entries share the connected address, the last match wins.
                    if((EmberApp.getmMugDataList().get(i)) != null && (EmberApp.getmMugDataList().get(i).getDeviceAddress() != null) && (bleService != null)
                            && (bleService.getDeviceAddress() != null)
                            && ((bleService.getDeviceAddress()).equals(EmberApp.getmMugDataList().get(i).getDeviceAddress()))) {

                        // TM and TM2 mugs, identified by the unique mug ID, store the mug name.
                        // Other mugs store the LED RGBA colour instead.
                        if((EmberApp.getUniqueMugId() != null) && ((EmberApp.isTMDevice(EmberApp.getUniqueMugId())) || (EmberApp.isTM2Device(EmberApp.getUniqueMugId())))) {
                            mugObject = new MugData();
                            mugObject.setName(bleService.getMugName());
                            mugObject.setDeviceType(EmberApp.getmMugDataList().get(i).getDeviceType());
                            mugObject.setDeviceAddress(bleService.getDeviceAddress());
                            mugObject.setDeviceId(EmberApp.getUniqueMugId());
                            mugObject.setMugColor(EmberApp.getmMugDataList().get(i).getMugColor());
                            mugObject.setGen(EmberApp.getmMugDataList().get(i).getGen());
                            mugObject.setLastPairedDate(EmberApp.getmMugDataList().get(i).getLastPairedDate());
                        } else {
                            mugObject = new MugData();
                            mugObject.setLedRGBAColors(bleService.getRGBAColorValue());
                            mugObject.setDeviceType(EmberApp.getmMugDataList().get(i).getDeviceType());
                            mugObject.setDeviceAddress(bleService.getDeviceAddress());
                            mugObject.setDeviceId(EmberApp.getUniqueMugId());
                            mugObject.setMugColor(EmberApp.getmMugDataList().get(i).getMugColor());
                            mugObject.setGen(EmberApp.getmMugDataList().get(i).getGen());
                            mugObject.setLastPairedDate(EmberApp.getmMugDataList().get(i).getLastPairedDate());

                        }
                    }
                }
            }

                List<MugData> mMugObject = new ArrayList<>();

                String mugjsonNew = PreferenceManager.getDefaultSharedPreferences(context).getString("mugUiObj", null);

                SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

                Type typeOBJ = new TypeToken<List<MugData>>() {
                }.getType();
                // A missing preference gives a null string; Gson returns null for it, which leads
                // to the else branch.
                List<MugData> localObj = gson.fromJson(mugjsonNew, typeOBJ);
                if (localObj != null && (localObj.size() > 0)) {
                    mMugObject.clear();

                    mMugObject.addAll(localObj);
                    mMugAddresses.addAll(EmberApp.getMugAdresses(localObj));
                    // A mug whose address is already stored is not added again, so a reconnect
                    // does not duplicate entries.
                    if (mugObject != null && !mMugAddresses.contains(bleService.getDeviceAddress())) {

                        if (mugObject != null && (mugObject.getDeviceAddress() != null)) {
                            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mugObject.getDeviceAddress());
                            ExtendedBluetoothDevice device1 = new ExtendedBluetoothDevice(device);
                            mugObject.setDevice(device1);
                        }
                        mMugObject.add(mugObject);
                        prefsEditor.remove("mugUiObj");
                        prefsEditor.commit();
                        String jsonObject = gson.toJson(mMugObject);
                        prefsEditor.putString("mugUiObj", jsonObject);
                        prefsEditor.commit();

                        EmberApp.getUpdatedMugObjects().clear();
                        EmberApp.setUpdatedMugObjects(mMugObject);
                    }

                } else {
                    // With nothing stored, the list holds only the new mug, or nothing if no entry
                    // matched.
                    if (mugObject != null && (mugObject.getDeviceAddress() != null)) {
                        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mugObject.getDeviceAddress());
                        ExtendedBluetoothDevice device1 = new ExtendedBluetoothDevice(device);
                        mugObject.setDevice(device1);
                    }

                    if (mugObject != null) {
                        mMugObject.add(mugObject);
                    }
                    EmberApp.getUpdatedMugObjects().clear();
                }
                // Writes the list when the in-memory updated list is empty, as it always is after
                // the else branch. When the stored list already had the address, this writes that
                // stored list back unchanged.
                if ((EmberApp.getUpdatedMugObjects() != null) && (EmberApp.getUpdatedMugObjects().size() == 0)) {
                    String jsonObject = gson.toJson(mMugObject);
                    prefsEditor.putString("mugUiObj", jsonObject);
                    prefsEditor.commit();
                    EmberApp.setUpdatedMugObjects(mMugObject);
                }
            }
        }
       }
