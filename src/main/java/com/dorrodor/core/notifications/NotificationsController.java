/*
 * Turns mug events from the Otto bus into alerts: a system notification when the app is in the
 * background, or a PopupQueue dialog in the foreground, for low battery, target temperature
 * reached, a finished countdown timer and available updates. Handlers only run between register()
 * and unregister(), and onLiquidStateChanged acts only after onNotificationLiquidStateChangeEvent
 * has set a one-shot flag. Deduplication uses AtTempStore, BatteryStore and UpdatesStore together
 * with the in-memory mNotifiedTargetTemp. ForceUpdateChecker callbacks fill firmware fields that
 * checkFWVersionUpdates reads, and checkUpdates combines that result with UpdatesService to decide
 * whether to show the update popup.
 */
package com.dorrodor.core.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.ble.event.CountdownTimerReceived;
import com.dorrodor.core.ble.event.OnBatteryStatusEvent;
import com.dorrodor.core.ble.event.OnLiquidStateChanged;
import com.dorrodor.core.ble.event.OnNotificationLiquidStateChangeEvent;
import com.dorrodor.core.ble.event.OnOtaReadEvent;
import com.dorrodor.core.ble.event.OnTargetTemperatureReadEvent;
import com.dorrodor.core.ble.event.OnTargetTemperatureWriteEvent;
import com.dorrodor.core.api.update.impl.UpdatesService;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.AtTempStore;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.ApiSubscriber;
import com.dorrodor.utils.firebase.ForceUpdateChecker;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class NotificationsController implements ForceUpdateChecker.UpdateListener {

    /**
     * Public notification ID. showNotification posts with the per-type IDs below.
     */
    public static final int NOTIFICATION_ID = 888;

    /**
     * Per-type IDs used when posting on every Android version, and by cancelNotification.
     */
    private static final int NOTIFICATION_ID_BATTERY = 1;
    private static final int NOTIFICATION_ID_TARGET_TEMP = 2;
    private static final int NOTIFICATION_ID_TIMER_FINISHED = 3;

    /**
     * Passed as the one-element vibration pattern on both notification paths.
     */
    private static final int VIBRATION_TIME = 300;
    /**
     * Initial value of mNotifiedTargetTemp; it holds until the first target-reached state records
     * a real target.
     */
    private static final float NO_TEMP_REPORTED = -1;
    /**
     * Channel used only on Android O and later, where a notification posted without an existing
     * channel is not shown.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "4565";
    private static final CharSequence channelName = "App Notifications";

    /**
     * Intent extra key set on every content intent built in showNotification; processIntent checks
     * it to tell that MainActivity was opened from a notification.
     */
    private static final String TAG_ON_NOTIFICATION_CLICKED = "TAG_ON_NOTIFICATION_CLICKED";

    private static final String DEGREE_CHARACTER = "\u00B0";
    private static final String CELSIUS_UNIT = "C";
    private static final String FAHRENHEIT_UNIT = "F";
    private PopupQueue mPopupQueue;

    private final NotificationManager mNotificationManager;
    private final Context mContext;
    private final MugService mMugService;
    private final Bus mBus;
    private final SettingsStore mSettingsStore;
    private final BatteryStore mBatteryStore;
    private final ApplicationStateProvider mApplicationStateProvider;
    private final AtTempStore mAtTempStore;
    private final TempUnitStore mTempUnitStore;
    private final UpdatesStore mUpdatesStore;
    private final AuthorizationDataStore mAuthorizationDataStore;
    private final UpdatesService mUpdatesService;
    /**
     * Guards register and unregister so repeated calls do nothing; Otto's Bus throws if asked to
     * unregister an object it does not hold.
     */
    private boolean mIsRegistered;
    /**
     * One-shot flag set by onNotificationLiquidStateChangeEvent and consumed by
     * onLiquidStateChanged, which ignores state changes arriving while it is false.
     */
    private boolean mIsLiquidStateNotified;
    private boolean mIsNotifiedTempC = false;
    /**
     * Target temperature from the last target-reached event; onTargetTemperature*Event compare it
     * with the mug's target and AtTempStore to tell when the at-temp popup is stale.
     */
    private float mNotifiedTargetTemp = NO_TEMP_REPORTED;
    private TrackingHelper mTrackingHelper;
    /**
     * Force-update flags written by the isXXRequireForceUpdate callbacks and read only in
     * checkFWVersionUpdates' fallback branch; they keep their last values between checks.
     */
    private boolean mIsFWUpdateRequiredForCM;
    private boolean mIsFWUpdateRequiredForTM15;
    private boolean mIsFWUpdateRequiredForTM19;
    /**
     * Version strings written by the onUpdateNeededForXX callbacks and compared with the mug's
     * bootloader and firmware versions.
     */
    private String mVersionCM;
    private String mVersionTM15;
    private String mVersionTM19;
    /**
     * Mug type chosen by the last checkFWVersionUpdates pass. It is kept across calls, so if no
     * listed mug matches the connected one, the previous type still selects which flag applies.
     */
    private String mMugName = "";

    @Inject
    public NotificationsController(Application context, MugService mugService, Bus bus, ApplicationStateProvider provider,
                                   SettingsStore settingsStore, TempUnitStore tempUnitStore, BatteryStore batteryStore,
                                   AtTempStore atTempStore, UpdatesStore updatesStore, NotificationManager notificationManager,
                                   com.dorrodor.core.api.update.impl.UpdatesService updatesService,
                                   AuthorizationDataStore authorizationDataStore,
                                   PopupQueue popupQueue) {

        // Only stores dependencies; nothing is put on the bus here, so no events arrive until
        // register() is called.
        mContext = context;
        mMugService = mugService;
        mBus = bus;
        mApplicationStateProvider = provider;
        mSettingsStore = settingsStore;
        this.mTempUnitStore = tempUnitStore;
        mBatteryStore = batteryStore;
        mAtTempStore = atTempStore;
        mUpdatesStore = updatesStore;
        mNotificationManager = notificationManager;
        mUpdatesService = updatesService;
        mAuthorizationDataStore = authorizationDataStore;
        mPopupQueue = popupQueue;
        mTrackingHelper = new TrackingHelper(context);
    }

    private void cancelNotification(int notificationId) {
        mNotificationManager.cancel(notificationId);
    }

    /**
     * Used when the liquid state becomes 1. Unlike hideAtTemp, it also drops the stored at-temp
     * value, so the next target-reached event can show the popup again even for the same
     * temperature.
     */
    private void clearAtTemp() {
        mAtTempStore.clearAtTemp();
        hideAtTemp();
    }

    /**
     * The caller must set mNotifiedTargetTemp first. The popup is skipped for targets 0 and 32,
     * for a target AtTempStore already records as shown, and while the app is in the background.
     * Storing the value before showing stops a second event at the same target from opening it
     * twice. Example: target 55.0, not cached, app in the foreground, Celsius enabled: 55.0 is
     * stored and the popup shows "55.0°C".
     */
    private void showAtTempDialog() {
        boolean isCachedTemp = mAtTempStore.wasAtTempShown(mNotifiedTargetTemp);
        Timber.d("NotificationsController, show at temp dialog: " + mNotifiedTargetTemp + " is cached temp: " + isCachedTemp, new Object[0]);
        if (mNotifiedTargetTemp != 0 && mNotifiedTargetTemp != 32 && !isCachedTemp) {
            if (!mApplicationStateProvider.isAppInBackground()) {
                mAtTempStore.storeAtTemp(mNotifiedTargetTemp);
                mPopupQueue.show(PopupQueue.PopupRequest.atTemp(mContext, getTargetTemperatureWithUnit()));
            }
        }
    }

    /**
     * Syncs the mug service's Celsius flag from TempUnitStore before formatting, so the unit
     * letter follows the stored preference; the number itself is not converted. String.valueOf
     * keeps the float form, so a target of 55.0 gives "55.0°C", or "55.0°F" when Celsius is off.
     */
    private String getTargetTemperatureWithUnit() {

        if (mTempUnitStore.isCelsiusEnabled()) {
            mMugService.setCelsius(true);
        } else {
            mMugService.setCelsius(false);
        }
        return mMugService.isCelsius() ? String.valueOf(mNotifiedTargetTemp) + DEGREE_CHARACTER +
                "C" : String.valueOf(mNotifiedTargetTemp) + DEGREE_CHARACTER + "F";
    }

    /**
     * Hides the at-temp popup and its notification but leaves AtTempStore unchanged, so the same
     * target will not pop up again.
     */
    private void hideAtTemp() {
        mPopupQueue.hide(PopupQueue.PopupRequest.atTemp(mContext));
        cancelNotification(NOTIFICATION_ID_TARGET_TEMP);
    }

    /**
     * Posting with a per-type ID replaces any earlier notification of that type instead of
     * stacking another. Both branches build the same content intent. Request code 0 with
     * FLAG_UPDATE_CURRENT makes every notification share one PendingIntent whose extras are
     * refreshed on each post.
     */
    private void showNotification(String message, int notificationId) {

        // The channel must exist before notify on O and later. Recreating an existing channel ID
        // does not reset importance the user has changed, so the call is repeated on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText(message)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{VIBRATION_TIME})
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(PendingIntent.getActivity(mContext, 0,
                            new Intent(mContext, MainActivity.class)
                                    .putExtra(TAG_ON_NOTIFICATION_CLICKED, true),
                            PendingIntent.FLAG_UPDATE_CURRENT))
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText(message)
                    .build();
            mNotificationManager.notify(notificationId, notification);
        } else {
            // The pre-O path uses the platform builder; wrapping it in BigTextStyle lets a long
            // message expand instead of being cut to one line.
            Notification.Builder builder = new Notification.Builder(mContext)
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{VIBRATION_TIME})
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(PendingIntent.getActivity(mContext, 0,
                            new Intent(mContext, MainActivity.class)
                                    .putExtra(TAG_ON_NOTIFICATION_CLICKED, true),
                            PendingIntent.FLAG_UPDATE_CURRENT));

            Notification notification = new Notification.BigTextStyle(builder)
                    .setBigContentTitle(mContext.getString(R.string.app_name))
                    .bigText(message)
                    .build();
            mNotificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Runs only in the foreground. It records the current mNotifiedTargetTemp as the shown
     * at-temp, so showAtTempDialog will then skip that target.
     */
    private void showTimerFinishDialog() {
        if (!mApplicationStateProvider.isAppInBackground()) {
            mAtTempStore.storeAtTemp(mNotifiedTargetTemp);
            mPopupQueue.show(PopupQueue.PopupRequest.atTimerFinish(mContext));
        }
    }

    /**
     * Does nothing in the foreground; only a backgrounded app with notifications enabled gets the
     * timer notification.
     */
    @Subscribe
    public void OnCountDownTimerFinishEventReceived(CountdownTimerReceived onCountDownTimerFinishEvent) {
        if (mApplicationStateProvider.isAppInBackground() && mSettingsStore.areNotificationsEnabled()) {
            String title = mContext.getString(R.string.tea_timer_notification);
            showNotification(title, NOTIFICATION_ID_TIMER_FINISHED);
        }
    }


    /**
     * Sets EmberApp's firmware-update-required flag from the fields this listener's callbacks
     * fill; it shows nothing itself. The fields hold whatever values the callbacks last wrote when
     * this method reads them.
     */
    public void checkFWVersionUpdates() {
        ForceUpdateChecker.with(mContext).onUpdateNeeded(this).check();
        String version = "";

        // Picks the version string for the connected mug by matching device addresses. If several
        // entries match, the last one wins; if none match, version stays empty and mMugName keeps
        // its old value. A device type containing "15" selects TM15, one containing "19" selects
        // TM19, and anything else selects CM.
        if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
            for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {
                if (EmberApp.getUpdatedMugObjects().get(i) != null && EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress() != null &&
                        EmberApp.getConnectedDevices().getDeviceAddress() != null &&
                        EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
                    if (EmberApp.getUpdatedMugObjects().get(i).getName() != null && EmberApp.getUpdatedMugObjects().get(i).getDeviceType().contains("15")) {
                        version = mVersionTM15;
                        mMugName = MugData.TM;
                    } else if (EmberApp.getUpdatedMugObjects().get(i).getName() != null && EmberApp.getUpdatedMugObjects().get(i).getDeviceType().contains("19")) {
                        version = mVersionTM19;
                        mMugName = MugData.TM_19;
                    } else {
                        version = mVersionCM;
                        mMugName = MugData.CM;
                    }

                }
            }
        }
        String bootVersion = mMugService.getBootloaderVersion();
        String firmwareVersion = mMugService.getFirmwareVersion();
        String latestHexVersion;

        // Both strings must parse as decimal integers, or NumberFormatException ends the method
        // before any flag is set. The larger value is used, so bootloader "120" and firmware "135"
        // give latestHexVersion "135".
        if (Integer.parseInt(bootVersion) > Integer.parseInt(firmwareVersion)) {
            latestHexVersion = bootVersion;
        } else {
            latestHexVersion = firmwareVersion;
        }

        // A version string equal to any mug version sets the flag. Otherwise the per-type flag
        // decides, and a name matching no type clears it. Example: version "140" against "120" and
        // "135" matches nothing; mMugName equal to MugData.TM with the TM15 flag true then sets it
        // true.
        if (version.equalsIgnoreCase(latestHexVersion) ||
                version.equalsIgnoreCase(bootVersion) ||
                version.equalsIgnoreCase(firmwareVersion)) {
            EmberApp.setFWUpdateRequired(true);
        } else {
            if (mMugName.equalsIgnoreCase(MugData.TM) && mIsFWUpdateRequiredForTM15) {
                EmberApp.setFWUpdateRequired(true);
            } else if (mMugName.equalsIgnoreCase(MugData.TM_19) && mIsFWUpdateRequiredForTM19) {
                EmberApp.setFWUpdateRequired(true);
            } else if (mMugName.equalsIgnoreCase(MugData.CM) && mIsFWUpdateRequiredForCM) {
                EmberApp.setFWUpdateRequired(true);
            } else {
                EmberApp.setFWUpdateRequired(false);
            }
        }

    }

    /**
     * Does nothing unless a mug is connected and authorization data exists. The result is stored
     * in UpdatesStore either way, and an error is stored as false.
     */
    public void checkUpdates() {
        if (mMugService.isConnected() && mAuthorizationDataStore.hasData()) {
            mUpdatesService.hasUpdate().subscribe(new ApiSubscriber<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mUpdatesStore.storeIsAvailable(false);
                }

                @Override
                public void onNext(Boolean hasUpdate) {
                    mUpdatesStore.storeIsAvailable(hasUpdate);
                    // Popups are considered only in the foreground. checkFWVersionUpdates runs
                    // first because its flag selects the branch. Without a required firmware
                    // update, the popup shows once, gated by UpdatesStore.wasShown; with one, it
                    // shows on every check after a 1500 ms delay.
                    if (hasUpdate && !mApplicationStateProvider.isAppInBackground()) {
                        checkFWVersionUpdates();
                        if (!mUpdatesStore.wasShown() && !EmberApp.isFWUpdateRequired()) {
                            mPopupQueue.show(PopupQueue.PopupRequest.updateAvailable(mContext));
                        } else if (EmberApp.isFWUpdateRequired()) {
                            EmberApp.setFWUpdateRequired(true);
                            // new Handler() binds to the Looper of the thread onNext runs on, and
                            // throws if that thread has none.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPopupQueue.show(PopupQueue.PopupRequest.updateAvailable(mContext));
                                }
                            }, 1500);

                        }
                    }
                }
            });
        }
    }

    /**
     * Empty body; only the per-mug-type callbacks below feed checkFWVersionUpdates.
     */
    @Override
    public void onUpdateNeeded(String updateUrl) {
    }

    @Override
    public void isCMRequireForceUpdate(boolean isFWUpdateRequired) {
        mIsFWUpdateRequiredForCM = isFWUpdateRequired;
    }

    @Override
    public void isTM15RequireForceUpdate(boolean isFWUpdateRequired) {
        mIsFWUpdateRequiredForTM15 = isFWUpdateRequired;
    }

    @Override
    public void isTM19RequireForceUpdate(boolean isFWUpdateRequired) {
        mIsFWUpdateRequiredForTM19 = isFWUpdateRequired;
    }


    /**
     * The string passed in is kept as that mug type's version and later compared with the mug's
     * bootloader and firmware versions.
     */
    @Override
    public void onUpdateNeededForCM(String updateUrl) {
        mVersionCM = updateUrl;
    }

    @Override
    public void onUpdateNeededForTM15(String updateUrl) {
        mVersionTM15 = updateUrl;
    }

    @Override
    public void onUpdateNeededForTM19(String updateUrl) {
        mVersionTM19 = updateUrl;
    }

    /**
     * Empty body; checkFWVersionUpdates works out EmberApp's flag itself.
     */
    @Override
    public void onFWUpdateRequired(boolean required) {
    }

    /**
     * Skipped while the charger is connected, so charging neither alerts nor resets the flags. An
     * alert fires only while both BatteryStore flags are false. In the background only the
     * notified flag is set; in the foreground both are.
     */
    @Subscribe
    public void onBatteryStatusEvent(OnBatteryStatusEvent batteryStatusEvent) {
        if (mMugService.isConnected() && mAuthorizationDataStore.hasData()) {
            if (!mMugService.isChargerConnected()) {
                Timber.d("NotificationsController battery status event, level %s was notified ? %s was shown? %s",
                        mMugService.getBatteryLevel(), mBatteryStore.wasLowBatteryLevelNotified(), mBatteryStore.wasLowBatteryLevelShown());

                // Mugs whose unique ID is either MugInfo service UUID alert below 11. Example:
                // level 10, both flags false, app in the background: a notification is posted with
                // ID 1 and notified is set, so a later level of 9 does nothing until the flags
                // reset.
                if (mMugService.getBatteryLevel() < 11 && (MugInfo.UUID_MUG_MAIN_SERVICE.toString().equals(EmberApp.getUniqueMugId()) || MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString().equals(EmberApp.getUniqueMugId()))) {
                    if (!mBatteryStore.wasLowBatteryLevelNotified() && !mBatteryStore.wasLowBatteryLevelShown()) {
                        Timber.d("NotificationsController low battery, show notification", new Object[0]);
                        if (mApplicationStateProvider.isAppInBackground()) {
                            showNotification(mContext.getString(R.string.battery_level_low), NOTIFICATION_ID_BATTERY);
                        } else {
                            mPopupQueue.show(PopupQueue.PopupRequest.batteryLevel(mContext));
                            mBatteryStore.lowBatteryLevelShown(true);
                        }
                        mBatteryStore.lowBatteryLevelNotified(true);
                    }
                } else {
                        // Any event not handled above ends up here, including those main-service
                        // mugs at 11 or more. Only the MugInfoCM ID gets its own thresholds: 5 or
                        // less, or 3 or less when isNRF52. Every other path hides the popup and
                        // resets both flags, so a later drop can alert again.
                        if (EmberApp.getUniqueMugId() != null && EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
                            if (!mMugService.isChargerConnected()) {
                                if (!mMugService.isNRF52() && mMugService.getBatteryLevel() <= 5
                                        && !mBatteryStore.wasLowBatteryLevelNotified() && !mBatteryStore.wasLowBatteryLevelShown()) {
                                    if (mApplicationStateProvider.isAppInBackground()) {
                                        showNotification(mContext.getString(R.string.battery_level_low), NOTIFICATION_ID_BATTERY);
                                    } else {
                                        mPopupQueue.show(PopupQueue.PopupRequest.batteryLevel(mContext));
                                        mBatteryStore.lowBatteryLevelShown(true);
                                    }
                                    mBatteryStore.lowBatteryLevelNotified(true);
                                } else if (mMugService.isNRF52() && mMugService.getBatteryLevel() <= 3
                                        && !mBatteryStore.wasLowBatteryLevelNotified() && !mBatteryStore.wasLowBatteryLevelShown()) {
                                    if (mApplicationStateProvider.isAppInBackground()) {
                                        showNotification(mContext.getString(R.string.battery_level_low), NOTIFICATION_ID_BATTERY);
                                    } else {
                                        mPopupQueue.show(PopupQueue.PopupRequest.batteryLevel(mContext));
                                        mBatteryStore.lowBatteryLevelShown(true);
                                    }
                                    mBatteryStore.lowBatteryLevelNotified(true);
                                } else {
                                    Timber.d("Clean up state of the low battery notifcation", new Object[0]);
                                    mPopupQueue.hide(PopupQueue.PopupRequest.batteryLevel(mContext));
                                    mBatteryStore.lowBatteryLevelNotified(false);
                                    mBatteryStore.lowBatteryLevelShown(false);
                                }
                            } else {
                                Timber.d("Clean up state of the low battery notifcation", new Object[0]);
                                mPopupQueue.hide(PopupQueue.PopupRequest.batteryLevel(mContext));
                                mBatteryStore.lowBatteryLevelNotified(false);
                                mBatteryStore.lowBatteryLevelShown(false);
                            }
                        } else {
                            Timber.d("Clean up state of the low battery notifcation", new Object[0]);
                            mPopupQueue.hide(PopupQueue.PopupRequest.batteryLevel(mContext));
                            mBatteryStore.lowBatteryLevelNotified(false);
                            mBatteryStore.lowBatteryLevelShown(false);
                        }
                }

            }
        }
    }

    @Subscribe
    public void onOtaReadEvent(OnOtaReadEvent otaReadEvent) {
        // Each OTA read starts an update check, which is itself skipped unless a mug is connected
        // and authorized.
        checkUpdates();
    }

    @Subscribe
    public void onLiquidStateChanged(OnLiquidStateChanged onLiquidStateChangedEvent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        prefs.getBoolean("key_share_data", true);
        Timber.d("NotificationsController on liquid state change: %s is notified: %s", mMugService.getLiquidState(), mIsLiquidStateNotified);
        // The Celsius sync happens on every event, even when the check below stops further
        // processing.
        if (mTempUnitStore.isCelsiusEnabled()) {
            mMugService.setCelsius(true);
        } else {
            mMugService.setCelsius(false);
        }
        // The one-shot flag is consumed only when a mug is connected and authorized; otherwise it
        // stays set for the next state change.
        if (mIsLiquidStateNotified && mMugService.isConnected() && mAuthorizationDataStore.hasData()) {

            // liquid state 6: target temperature reached
            if (mApplicationStateProvider.isAppInBackground()) {
                // Any other state, or disabled notifications, cancels the target notification, so
                // it does not outlast the condition.
                if (mMugService.getLiquidState() == 6 && mSettingsStore.areNotificationsEnabled()) {
                    mNotifiedTargetTemp = mMugService.getTargetTemperature();
                    String msg = mContext.getString(R.string.liquid_temperature_has_reached_target_value,
                            getTargetTemperatureWithUnit());
                    showNotification(msg, NOTIFICATION_ID_TARGET_TEMP);
                } else {
                    cancelNotification(NOTIFICATION_ID_TARGET_TEMP);
                }
            } else {
                // State 1 clears the stored at-temp so the popup can reappear; 0, 2 to 5 and 7
                // only hide it; values outside 0 to 7 do nothing. State 6 records the target
                // before showAtTempDialog reads it.
                switch (mMugService.getLiquidState()) {
                    case 1:
                        clearAtTemp();
                        break;
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        hideAtTemp();
                        break;
                    case 6:
                        if (mSettingsStore.areNotificationsEnabled()) {
                            mIsNotifiedTempC = mMugService.isCelsius();
                            mNotifiedTargetTemp = mMugService.getTargetTemperature();
                            showAtTempDialog();
                        }
                        break;
                }
            }
            mIsLiquidStateNotified = false;
        }
    }

    @Subscribe
    public void onNotificationLiquidStateChangeEvent(OnNotificationLiquidStateChangeEvent onNotificationLiquidStateChangeEvent) {
        mIsLiquidStateNotified = true;
    }

    @Subscribe
    public void onTargetTemperatureWriteEvent(OnTargetTemperatureWriteEvent onTargetTemperatureWriteEvent) {
        // Floats are compared exactly. If the mug's target differs from the stored at-temp or from
        // the last notified value, the popup is hidden and the store cleared, so reaching the new
        // target can pop up again. Example: notified 55.0 and target written as 60.0, so 60.0 !=
        // 55.0 and the popup is hidden and the store cleared.
        if (mAtTempStore.getAtTemp() != mMugService.getTargetTemperature() ||
                mMugService.getTargetTemperature() != mNotifiedTargetTemp) {
            mPopupQueue.hide(PopupQueue.PopupRequest.atTemp(mContext));
            mAtTempStore.clearAtTemp();
        }
    }

    @Subscribe
    public void onTargetTemperatureReadEvent(OnTargetTemperatureReadEvent onTargetTemperatureReadEvent) {
        // Same check on read, so a target changed some other way also resets the at-temp state.
        if (mAtTempStore.getAtTemp() != mMugService.getTargetTemperature() ||
                mMugService.getTargetTemperature() != mNotifiedTargetTemp) {
            mPopupQueue.hide(PopupQueue.PopupRequest.atTemp(mContext));
            mAtTempStore.clearAtTemp();
        }
    }

    public void processIntent(Intent intent) {
        // A null intent is ignored. The extra is present only on intents built by
        // showNotification, and then every notification the app has posted is cancelled, not just
        // the one tapped.
        if (intent != null && intent.getBooleanExtra(TAG_ON_NOTIFICATION_CLICKED, false)) {
            mNotificationManager.cancelAll();
        }
    }

    public void register() {
        if (!mIsRegistered) {
            // Subscribes every @Subscribe handler in this class; no event is delivered before this
            // call.
            mBus.register(this);
            mIsRegistered = true;
        }
    }

    public void registerPopupQueue(FragmentManager fragmentManager) {
        // Hands the FragmentManager to PopupQueue; unregisterPopupQueue releases it.
        mPopupQueue.registerFragmentManager(fragmentManager);
    }

    public void unregister() {
        if (mIsRegistered) {
            mBus.unregister(this);
            mIsRegistered = false;
        }
        // Runs even when not registered, so every unregister call clears the notifications this
        // app has posted.
        mNotificationManager.cancelAll();
    }

    public void unregisterPopupQueue() {
        if (mPopupQueue != null) {
            mPopupQueue.unregisterFragmentManager();
        }
    }

    public void showPopup() {
        if (mPopupQueue != null) {
            mPopupQueue.showPopup();
        }
    }
}
