/*
 * Runs the firmware update screen for a connected mug: it checks readiness, downloads an update
 * file, hands it to the DFU library's service and shows progress and outcome. startUpdate gates
 * each run on network, mug connection, location permission and providers, and mug battery, then
 * subscribes to UpdatesService. A file with status 0 starts a DfuServiceInitiator run. DFU
 * callbacks arrive through mDfuProgressListener, while Otto bus events trigger readiness checks
 * and apply timer-driven progress during validation. mProgress and mViewState are stored even
 * while the views are hidden, and onViewCreated and onBleDeviceConnectedEvent apply them again.
 */
package com.dorrodor.ui.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.ble.dfu.DfuService;
import com.dorrodor.core.ble.event.OnBleDeviceConnectedEvent;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnOtaReadEvent;
import com.dorrodor.core.api.update.impl.UpdatesService;
import com.dorrodor.core.model.update.FirmwareUpdateFile;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.core.update.TimerService;
import com.dorrodor.core.update.event.OnTimerEvent;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.CachingUtils;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.ResultSubscriber;
import com.squareup.otto.Subscribe;
import com.venmo.view.TooltipView;

import timber.log.Timber;

import java.io.File;

import javax.inject.Inject;

import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import rx.Subscription;

public class UpdatesFragment extends BaseTransparentStatusBarFragment {

    /**
     * Argument key set by create; checkUpdateConditions reads it to start the update by itself
     * once every condition is met.
     */
    private static final String KEY_AUTO_UPDATE = "KEY_AUTO_UPDATE";

    /**
     * Together with UPDATE_VERIFICATION_TIME this gives the 68/60 ratio that getPeriod uses to
     * scale the timer period.
     */
    private static final float UPDATE_VERIFICATION_PERCENTAGE = 60.0f;
    private static final float UPDATE_VERIFICATION_TIME = 68.0F;
    private static final int FULL_PERCENT = 100;
    private static final int HALF_PERCENT = 50;
    private static final int QUARTER_PERCENT = 25;
    /**
     * Millisecond multiplier used by getPeriod.
     */
    private static final int SECOND_IN_MILLIS = 1100;
    private static final int CANCEL_NOTIFICATION_DELAY = 200;
    private static final int DEFAULT_COUNT = 0;
    private static final int NONE = 0;

    private static final String TAG_PROGRESS = "TAG_PROGRESS";
    private static final String TAG_HAS_DFU_STARTED = "TAG_HAS_DFU_STARTED";
    private static final String TAG_STATUS_TEXT = "TAG_STATUS_TEXT";
    private static final String TAG_VIEW_STATE = "TAG_VIEW_STATE";
    private static final String TAG_IS_UPDATE_RUNNING = "TAG_IS_UPDATE_RUNNING";
    private static final String TAG_UPDATES_COUNT= "TAG_UPDATES_COUNT";
    /**
     * View states held in mViewState and saved under TAG_VIEW_STATE; updateUi switches the result
     * views on them.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_SUCCESSFUL = 1;
    private static final int STATE_UNSUCCESSFUL = 2;
    /**
     * Request code matched in onRequestPermissionsResult, where a grant runs onUpdateClicked
     * again.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 0x10;

    @Inject
    UpdatesService mUpdatesService;
    @Inject
    MugService mMugService;
    @Inject
    MugStore mMugStore;
    @Inject
    NotificationManager mNotificationManager;
    @Bind(R.id.fragment_updates_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;
    @Inject
    DeviceUtils mDeviceUtils;
    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;
    @Bind(R.id.fragment_updates_successful)
    TextView mUpdateSuccessful;
    @Bind(R.id.fragment_updates_successful_image)
    ImageView mUpdateSuccessfulImage;
    @Bind(R.id.fragment_updates_info_text)
    TextView mInfoText;

    @Bind(R.id.fragment_updates_progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.fragment_updates_status)
    TextView mStatus;
    @Bind(R.id.fragment_updates_status_label)
    TextView mStatusLabel;
    @Bind(R.id.fragment_updates_btn)
    TextView mUpdate;
    @Bind(R.id.fragment_updates_percentage_tooltip)
    TooltipView mPercentageTooltip;

    @Inject
    UpdatesStore mUpdatesStore;
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    AuthorizationDataStore mAuthorizationDataStore;
    @Inject
    LocationManager mLocationManager;

    /**
     * One of the STATE_ constants; updateUi sets it even when the views are not visible, and
     * startUpdate only begins a run from STATE_NORMAL.
     */
    private int mViewState;
    private MugConnectionService mMugConnectionService;
    /**
     * Set in onResume and cleared by the first deferred layout pass in setProgress, so only that
     * pass positions the tooltip.
     */
    private boolean mIsProgressBarInitializing;
    /**
     * True from onEnablingDfuMode until the first onProgressChanged; onDfuProcessStarting starts
     * the timer only while it is set.
     */
    private boolean mHasDfuEnabled;
    private DfuServiceController mDfuController;
    private TrackingHelper mTrackingHelper;
    /**
     * Decides whether the toolbar back icon may leave the screen; a finished run or a blocking
     * condition sets it, and starting a download clears it.
     */
    private boolean isUpdateFinished = false;
    /** Runs the check 10 s after a completed DFU; onDestroy removes it. */
    private final Handler mDfuCompletedHandler = new Handler();
    /**
     * Suffix appended to the unsuccessful message; onError replaces it with the DFU error number
     * in parentheses, so error 5 gives " (5)".
     */
    private String errorCode = " ";

    /**
     * Mirrors setIsUpdating; while it is true onBackPressed does nothing, and onResume and the
     * bus-driven readiness checks skip their work.
     */
    private boolean mIsUpdateRunning;
    /**
     * Number of updates UpdatesService reports when a file arrives; getAdjusted and getPeriod
     * scale by it, and clearCaches resets it to 0.
     */
    private int mUpdatesCount;
    /**
     * Last value passed to setProgress, kept even when the bar is hidden; getAdjusted uses it as a
     * floor when mUpdatesCount is 1 or 2.
     */
    private int mProgress;

    /**
     * The running firmware download; cleared when a result or error arrives, and unsubscribed in
     * onDestroy if still set.
     */
    private Subscription mDownloadSubscription;
    private String mStatusText;

    public UpdatesFragment() {
    }

    /**
     * Use this factory rather than the bare constructor, because checkUpdateConditions reads
     * KEY_AUTO_UPDATE from the arguments and a bare instance has none.
     */
    public static UpdatesFragment create(boolean autoStartUpdate) {
        UpdatesFragment fg = new UpdatesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_AUTO_UPDATE, autoStartUpdate);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected boolean requestManagingBusRegistrationState() {
        return true;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement MugConnectionServiceProvider, otherwise this cast throws
        // ClassCastException.
        mMugConnectionService = ((MugConnectionServiceProvider)context).provide();
        // Registering here and unregistering in onDetach keeps bus events arriving for as long as
        // the fragment is attached, including while its view is destroyed.
        mBus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBus.unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init notification channel for Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // DFU notifications need a channel from API 26 on; older versions skip this step.
            DfuServiceInitiator.createDfuNotificationChannel(getActivity());
        }

        // Both DFU listeners are registered against the activity and removed in onDestroy; no DFU
        // callback reaches this fragment without them.
        DfuServiceListenerHelper.registerLogListener(getActivity(), mDfuLogListener);
        DfuServiceListenerHelper.registerProgressListener(getActivity(), mDfuProgressListener);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("UpdateFirmwareScreen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching the inflated view to the fragment framework.
        return inflater.inflate(R.layout.fragment_updates, container, false);
    }

    public void disableBackButton() {
        // The view must be focusable and hold focus to receive key events, otherwise the listener
        // below never sees BACK.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed so the user stays on the screen once an update has started;
                // every other key passes through.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        } );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbarTitle.setText(getString(R.string.updates));
        mToolbarIconContainer.setVisibility(View.VISIBLE);

        if (savedInstanceState != null) {
            mUpdatesCount = savedInstanceState.getInt(TAG_UPDATES_COUNT);
            mHasDfuEnabled = savedInstanceState.getBoolean(TAG_HAS_DFU_STARTED);
            mIsUpdateRunning = savedInstanceState.getBoolean(TAG_IS_UPDATE_RUNNING);
            // Progress and status text are reapplied only for an in-progress value, that is
            // anything other than 0 or 100.
            if (isProgressDynamic(mProgress)) {
                setProgress(mProgress);
                setStatusText(savedInstanceState.getString(TAG_STATUS_TEXT));
            }
            // Restores the result views, so a saved STATE_SUCCESSFUL shows the success image and
            // the Done button again.
            updateUi(savedInstanceState.getInt(TAG_VIEW_STATE), errorCode);
        } else {
            mUpdatesCount = DEFAULT_COUNT;
            updateUi(STATE_NORMAL, errorCode);
        }

        // The button starts enabled only when both the mug and this device report a battery level
        // of at least 20.
        if (mUpdate != null) {
            if (mMugService.getBatteryLevel() < 20)
                mUpdate.setEnabled(false);
            else {
                if (mDeviceUtils.getBatteryLevel() < 20)
                    mUpdate.setEnabled(false);
                else {
                    mUpdate.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_UPDATES_COUNT, mUpdatesCount);
        outState.putInt(TAG_VIEW_STATE, mViewState);
        outState.putBoolean(TAG_HAS_DFU_STARTED, mHasDfuEnabled);
        outState.putBoolean(TAG_IS_UPDATE_RUNNING, mIsUpdateRunning);
        // View fields are null once the views have been unbound, so each is checked before it is
        // read.
        if (mProgressBar != null) {
            outState.putInt(TAG_PROGRESS, mProgressBar.getProgress());
        }
        if (mStatus != null) {
            outState.putString(TAG_STATUS_TEXT, mStatus.getText().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Lets the next deferred layout pass in setProgress place the tooltip after the view comes
        // back.
        mIsProgressBarInitializing = true;
        ((MugConnectionServiceProvider)getActivity()).isConnected();
        // Readiness is checked again only when no update runs and the state is normal; a result
        // screen or a running update is left alone.
        if (!mIsUpdateRunning && mViewState == 0) {
            if (mMugService.isConnected()) {
                // onOtaReadEvent reacts to OTA read events by running checkUpdateConditions, which
                // sets the idle status and button.
                mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_OTA);
            } else {
                showMugDisconnectedState();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Timber.d("Destroy UpdatesFragment", new Object[0]);

        // getActivity may already be null at this point, and then unregistering is skipped.
        if (getActivity() != null) {
            DfuServiceListenerHelper.unregisterLogListener(getActivity(), mDfuLogListener);
            DfuServiceListenerHelper.unregisterProgressListener(getActivity(), mDfuProgressListener);
        }
        if (mDfuController != null) {
            Timber.d("Abort DFU", new Object[0]);
            // Stops a DFU run that is still in progress when the screen is destroyed.
            mDfuController.abort();
            mDfuController = null;
        }

        if (mDownloadSubscription != null) {
            mDownloadSubscription.unsubscribe();
            mDownloadSubscription = null;
        }
        // Drops the pending delayed check from onDfuCompleted so it cannot run after the fragment
        // is destroyed.
        mDfuCompletedHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.fragment_updates_btn)
    void onUpdateClicked() {
        startUpdate();
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        // The back icon leaves only after a run has ended or a blocking condition has been shown;
        // otherwise the tap is ignored.
        if (isUpdateFinished)
            getActivity().onBackPressed();
    }

    public void onBackPressed() {
        // Pops the back stack only when no update is running.
        if (!mIsUpdateRunning)
            mFragmentManager.popBackStack();
    }

    private DfuLogListener mDfuLogListener = new DfuLogListener() {
        @Override
        public void onLogEvent(String deviceAddress, int level, String message) {
            Timber.d("DFU level: %d, device: %s, message: %s", level, deviceAddress, message);
        }
    };

    /**
     * Callbacks from the DFU service. Each one updates the status text, and the final callbacks
     * (aborted, completed, error) reset the update state and reconnect the mug.
     */
    private DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Timber.d("DfuProgressListener onDeviceConnecting", new Object[0]);
            setStatusText(getString(R.string.dfu_status_connecting));
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Timber.d("DfuProgressListener onDeviceDisconnecting", new Object[0]);
            if (mMugConnectionService != null) {
                // Clears the connection service's BLE cache as the mug disconnects during DFU.
                mMugConnectionService.clearBleCache();
            }
            setStatusText(getString(R.string.dfu_status_disconnecting));
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            Timber.d("DfuProgressListener onDfuAborted", new Object[0]);

            // Abort handling stops the timer, resets progress and clears caches like onError, but
            // shows the outcome only as status text and leaves mViewState unchanged.
            if (mDfuController != null) {
                mDfuController.abort();
            }

            mDfuController = null;
            TimerService.stop(getActivity());
            setProgress(NONE);
            setIsUpdating(false);
            setStatusText(getString(R.string.dfu_status_aborted));
            clearCaches();
            reconnectWithStateUpdate();
            // The failure report carries the firmware version the mug reports at that moment.
            String reportMessage = getActivity().getResources().getString(R.string.failed) + " FW" +  mMugService.getFirmwareVersion();
            mTrackingHelper.sendAction("UpdateFirmwareAction", reportMessage);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            // Update stored
            mUpdatesStore.clear();

            // Cleanup and connect
            reconnectWithStateUpdate();

            //check for additional updates
            checkUpdates();

            // Only after 10 000 ms does it read mUpdatesStore.isAvailable() to choose between
            // chaining another update and showing success.
            mDfuCompletedHandler.postDelayed(new Runnable() {
                // The delayed runnable is posted to mDfuCompletedHandler, so onDestroy can remove
                // it before it fires.
                public void run() {
                    Timber.d("DfuProgressListener onDfuCompleted", new Object[0]);
                    setProgress(FULL_PERCENT);
                    // When another update exists the run chains into startUpdate, which sets
                    // progress back to 0 and then 1; otherwise the success view is shown and the
                    // per-run state is reset.
                    if (mUpdatesStore.isAvailable()) {
                        startUpdate();
                        setStatusText(getString(R.string.checking_for_new_firmware));
                        mTrackingHelper.sendAction("UpdateFirmwareAction", "More updates....");
                    } else {
                        updateUi(STATE_SUCCESSFUL, errorCode);
                        mDfuController = null;
                        setIsUpdating(false);
                        clearCaches();
                        String reportMessage = getActivity().getResources().getString(R.string.success) + " FW" +  mMugService.getFirmwareVersion();
                        mTrackingHelper.sendAction("UpdateFirmwareAction", reportMessage);
                    }
                }
            }, 10000);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Timber.d("DfuProgressListener onDfuProcessStarting", new Object[0]);
            setStatusText(getString(R.string.validating_firmware));

            // Starts TimerService with the period from getPeriod and the current mProgress;
            // onProgressChanged stops it once transfer percentages arrive.
            if (mHasDfuEnabled) {
                TimerService.start(getActivity(), getPeriod(), mProgress);
            }
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Timber.d("DfuProgressListener onEnablingDfuMode", new Object[0]);
            setStatusText(getString(R.string.dfu_status_switching_to_dfu));
            mHasDfuEnabled = true;
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Timber.d("DfuProgressListener onError: " + error + ", error type: " + errorType + " message: " + message, new Object[0]);

            TimerService.stop(getActivity());
            mTrackingHelper.sendAction("FirmwareDownloadFailed", message);
            setProgress(NONE);
            setIsUpdating(false);

            // Kept in the field so later updateUi calls, such as the one in
            // onBleDeviceConnectedEvent, keep showing the same error number.
            errorCode = " (" + Integer.toString(error) + ")";

            updateUi(STATE_UNSUCCESSFUL, errorCode);

            clearCaches();
            reconnectWithStateUpdate();
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Timber.d("DfuProgressListener onFirmwareValidating", new Object[0]);
            setStatusText(getString(R.string.validating_firmware));
        }

        @Override public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Timber.d("DfuProgressListener onProgressChanged " + partsTotal, new Object[0]);
            // Real transfer progress replaces the timer, so the timer is stopped and
            // mHasDfuEnabled is cleared.
            if (getActivity() != null)
                TimerService.stop(getActivity());

            mHasDfuEnabled = false;
            // Maps the percentage of the current file onto the whole run of chained updates
            // through getAdjusted.
            setProgress(getAdjusted(percent, currentPart));
            setStatusText(getString(R.string.transferring_firmware));
        }
    };

    /**
     * Splits the bar between chained updates. With mUpdatesCount 1 the file maps onto 50 to 100,
     * so 40 gives 50 + 20 = 70. With 2, part 1 starts at 25 and later parts at 75, so 40 gives 35
     * or 85. In both cases a result below mProgress is raised to mProgress, so the bar never moves
     * back. Any other count returns the percentage unchanged, and integer division drops halves,
     * so 45 over 2 adds 22.
     */
    private int getAdjusted(int progress, int currentPart) {
        switch (mUpdatesCount) {
            case 1:
                int adjustedTwoUpdates = HALF_PERCENT + progress / 2;
                return adjustedTwoUpdates < mProgress ? mProgress : adjustedTwoUpdates;
            case 2:
                int adjustedToThreeUpdates = ((currentPart == 1 ? QUARTER_PERCENT  : (QUARTER_PERCENT * 3)) + progress / 4);
                return adjustedToThreeUpdates < mProgress ? mProgress : adjustedToThreeUpdates;
            default:
                return progress;
        }
    }

    /**
     * True for every value except 0 and 100, that is a run that has started but not finished.
     */
    private boolean isProgressDynamic(int progress) {
        return progress != FULL_PERCENT && progress != 0;
    }

    /**
     * The timer period in milliseconds grows linearly with mUpdatesCount: 2 updates give 2 times
     * (68/60) times 1100, about 2493 after truncation, and a count of 0 gives 0.
     */
    private int getPeriod() {
        return (int)(mUpdatesCount * (UPDATE_VERIFICATION_TIME / UPDATE_VERIFICATION_PERCENTAGE) * SECOND_IN_MILLIS);
    }

    /**
     * Tells the connection service the update is over before asking it to reconnect; does nothing
     * while no service has been obtained.
     */
    private void reconnectWithStateUpdate() {
        if (mMugConnectionService != null) {
            mMugConnectionService.setIsUpdating(false);
            mMugConnectionService.reconnect(true);
        }
    }

    /**
     * Resets the state of one run: the DFU file is deleted, the count and running flag are
     * cleared, and the notification is cancelled after a short delay.
     */
    private void clearCaches() {
        cancelNotifications();
        CachingUtils.clearDfuFile(getActivity());
        mUpdatesCount = 0;
        mIsUpdateRunning = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] inGrantResults) {
        if(requestCode == REQUEST_PERMISSION_REQ_CODE) {
            // An empty results array counts as a denial and shows the toast.
            if (inGrantResults.length > 0 && inGrantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onUpdateClicked();
            } else {
                Toast.makeText(
                        getActivity(),
                        R.string.permission_denied,
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by canceling; its only button opens the system
     * location settings.
     */
    private void buildAlertMessageNoLocationServices(boolean firmwareUpdate){

        String message = null;
        if(firmwareUpdate) {
            message = getActivity().getResources().getString(R.string.fw_location_enable_message);
        } else {
            message = getActivity().getResources().getString(R.string.fw_location_enable_message);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks conditions in order: network, mug connection in the normal state, location
     * permission, location providers, network again, then mug battery. Only after all pass does it
     * mark the update running and subscribe to the firmware download. Outside STATE_NORMAL the
     * button reads Done, and this call leaves through onBackClicked when the fragment is visible.
     */
    public void startUpdate() {
        if (mDeviceUtils.isNetworkAvailable()) {
            // The editor is captured by the subscriber below, which sets fw_force_update and
            // commits it when the download fails or the file is corrupted.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            Timber.d("Update button clicked", new Object[0]);

            // In the normal state a disconnected mug ends the attempt at once with the
            // unsuccessful view and code 4096.
            if (mViewState == STATE_NORMAL && !((MugConnectionServiceProvider)getActivity()).isConnected()) {
                Timber.e("No internet connection");
                updateUi(STATE_UNSUCCESSFUL, " (" + Integer.toString(4096) + ")");
            } else if (mViewState == STATE_NORMAL) {
                // The flow continues only when checkLocationPermission returns false.
                if(!checkLocationPermission(REQUEST_PERMISSION_REQ_CODE)) {
                    // When both GPS and network location are off, a dialog asks the user to enable
                    // location instead of starting.
                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        buildAlertMessageNoLocationServices(true);
                    } else {
                        if (!mDeviceUtils.isNetworkAvailable())
                            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
                        else {
                            Timber.d("Starting update", new Object[0]);

                            // A mug battery below 20 stops here with a status message and lets the
                            // back icon leave.
                            if (mMugService.getBatteryLevel() < 20) {
                                mStatus.setText(getActivity().getResources().getString(R.string.mug_low_battery));
                                isUpdateFinished = true;
                            } else {
                                isUpdateFinished = false;

                                // From this point until the view is recreated, hardware BACK is
                                // swallowed.
                                disableBackButton();

                                setProgress(NONE);
                                setIsUpdating(true);
                                enableUpdateButtonInNormalState(false);
                                setStatusText(getString(R.string.checking_for_new_firmware));

                                mMugService.clearPendingRequests(false);
                                mIsUpdateRunning = true;
                                // Progress goes from 0 to 1 when the download starts and to 2 when
                                // a file is handed to DFU, before any transfer percentages arrive.
                                setProgress(1);
                                mStatus.setText(getString(R.string.downloading_firmware));
                                mDownloadSubscription = mUpdatesService
                                        .get()
                                        .subscribe(new ResultSubscriber<FirmwareUpdateFile>() {
                                                       @Override
                                                       public void onError(Throwable e) {
                                                           super.onError(e);
                                                           mDownloadSubscription = null;
                                                           showDownloadFailed();
                                                           editor.putBoolean("fw_force_update", true);
                                                           editor.commit();
                                                       }

                                                       @Override
                                                       public void onNext(FirmwareUpdateFile file) {
                                                           // Status 0 is a usable file, 1 a corrupted file and
                                                           // 2 no update; any other value only clears the
                                                           // subscription below.
                                                           switch (file.getStatus()) {
                                                               case 0:
                                                                   // The mug may disconnect during the download, and
                                                                   // then the run is cancelled without starting DFU.
                                                                   if (!mMugService.isConnected()) {
                                                                       showMugDisconnectedState();
                                                                       setProgress(NONE);
                                                                       setIsUpdating(false);
                                                                       return;
                                                                   }
                                                                   setProgress(2);
                                                                   // Read here so getAdjusted and getPeriod split the
                                                                   // bar for the number of updates in this run.
                                                                   mUpdatesCount = mUpdatesService.getUpdatesCount();
                                                                   File fileUri = file.getFile();
                                                                   // Builds the DFU request for the stored mug address
                                                                   // with the library's own notification turned off;
                                                                   // the returned controller is kept so onDestroy and
                                                                   // onDfuAborted can abort it.
                                                                   mDfuController = new DfuServiceInitiator(mMugStore.getAddress())
                                                                           .setDeviceName(mMugService.getMugName())
                                                                           .setKeepBond(true)
                                                                           .setDisableNotification(true)
                                                                           .setZip(Uri.fromFile(fileUri), fileUri.getAbsolutePath())
                                                                           .start(getActivity(), DfuService.class);
                                                                   break;
                                                               case 1:
                                                                   // The views may be gone when the result arrives, so
                                                                   // the button is touched only while the fragment is
                                                                   // visible.
                                                                   if (isVisible() && mUpdate != null) {
                                                                       enableUpdateButtonInNormalState(true);
                                                                   }
                                                                   setStatusText(getString(R.string.firmware_update_file_corrupted));
                                                                   setIsUpdating(false);
                                                                   isUpdateFinished = true;
                                                                   editor.putBoolean("fw_force_update", true);
                                                                   editor.commit();
                                                                   break;
                                                               case 2:
                                                                   setStatusText(getString(R.string.no_update_available));
                                                                   setProgress(NONE);
                                                                   mUpdatesStore.clear();
                                                                   setIsUpdating(false);
                                                                   isUpdateFinished = true;

                                                                   break;
                                                           }

                                                           // Reached by every status that does not return
                                                           // early, so onDestroy does not unsubscribe a
                                                           // download that already finished.
                                                           mDownloadSubscription = null;
                                                       }
                                                   }
                                        );
                            }
                        }
                    }
                }
            } else if (isVisible())onBackClicked();
        } else {
            // Without network the status explains why, and the button is disabled while in the
            // normal state.
            setStatusText(getString(R.string.app_needs_internet_connection));
            enableUpdateButtonInNormalState(false);
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * new Handler binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread.
     */
    private void cancelNotifications() {
        Handler cancelNotificationHandler = new Handler();
        // cancel the DFU notification after a short delay
        cancelNotificationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotificationManager.cancel(283);
            }
        }, CANCEL_NOTIFICATION_DELAY);
    }

    /**
     * Always records the value in mProgress, but draws only when the fragment is visible and its
     * views are bound. If the bar has no width yet, tooltip placement waits for a global layout
     * pass. That listener is never removed and acts only while mIsProgressBarInitializing is true,
     * so only the first pass after onResume places the tooltip.
     */
    private void setProgress(int value) {
        mProgress = value;
        if (isVisible() && mProgressBar != null && mPercentageTooltip != null) {
            mProgressBar.setProgress(value);
            mPercentageTooltip.setText(getString(R.string.dfu_uploading_percentage, value));

            int progressBarWidth = mProgressBar.getWidth();
            if (progressBarWidth <= 0) {
                mProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mIsProgressBarInitializing) {
                            if (isProgressDynamic(value)) {
                                mPercentageTooltip.setVisibility(View.VISIBLE);
                            }

                            animatePercentageTooltip(mProgressBar.getWidth(), value);
                            mIsProgressBarInitializing = false;
                        }
                    }
                });
            } else {
                // The tooltip is hidden at 0 and shown for any positive value, including 100.
                mPercentageTooltip.setVisibility(value > NONE ? View.VISIBLE : View.INVISIBLE);
                animatePercentageTooltip(progressBarWidth, value);
            }
        }
    }

    /**
     * Centres the tooltip over the edge of the fill: a 400 px bar at 50 with a 60 px tooltip moves
     * it to 400 times 0.5 minus 30, which is 170 px. It only has an effect from API 14, and the
     * zero duration makes the move instant.
     */
    private void animatePercentageTooltip(float progressBarWidth, float progress) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mPercentageTooltip.animate().translationX(progressBarWidth * (progress / 100.0f) - mPercentageTooltip.getWidth() / 2.0f).setDuration(0L).start();
        }
    }

    /**
     * Keeps the latest text in mStatusText even when hidden; the view is updated only while
     * visible and bound.
     */
    private void setStatusText(String statusText) {
        mStatusText = statusText;
        if (isVisible() && mStatus != null) {
            mStatus.setText(mStatusText);
        }
    }

    /**
     * mViewState changes even when the fragment is hidden, so onSaveInstanceState and
     * onBleDeviceConnectedEvent carry the state on; the views follow only while visible. Each
     * handled state sets isUpdateFinished, so the back icon can leave afterwards.
     */
    private void updateUi(int state, String failToastMessage) {
        mViewState = state;
        if (isVisible()) {
            switch (state) {
                case STATE_NORMAL:
                    updateResultsView(false);
                    isUpdateFinished = true;
                    break;
                case STATE_UNSUCCESSFUL:
                    // failToastMessage is appended as given, so callers pass errorCode or a code
                    // already wrapped in parentheses.
                    mUpdateSuccessful.setText(getString(R.string.update_unsuccessful) + failToastMessage);
                    mUpdateSuccessfulImage.setImageDrawable(mResources.getDrawable(R.drawable.img_firmware_update_unsuccessful));
                    mUpdate.setText(getString(R.string.done));
                    mUpdate.setEnabled(true);
                    updateResultsView(true);
                    isUpdateFinished = true;
                    break;
                case STATE_SUCCESSFUL:
                    mUpdateSuccessful.setText(getString(R.string.update_successful));
                    mUpdateSuccessfulImage.setImageDrawable(mResources.getDrawable(R.drawable.img_firmware_update_successful));
                    mUpdate.setText(getString(R.string.done));
                    mUpdate.setEnabled(true);
                    updateResultsView(true);
                    isUpdateFinished = true;
                    break;
            }
        }
    }

    /**
     * The finished layout swaps status, bar, tooltip, label and info text for the result text and
     * image. The normal layout restores them but leaves the tooltip's visibility to setProgress.
     */
    private void updateResultsView(boolean updateFinished) {
        if (updateFinished) {
            mStatus.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mPercentageTooltip.setVisibility(View.GONE);
            mStatusLabel.setVisibility(View.GONE);
            mUpdateSuccessful.setVisibility(View.VISIBLE);
            mUpdateSuccessfulImage.setVisibility(View.VISIBLE);
            mInfoText.setVisibility(View.GONE);
        } else {
            mStatus.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mStatusLabel.setVisibility(View.VISIBLE);
            mUpdateSuccessful.setVisibility(View.INVISIBLE);
            mUpdateSuccessfulImage.setVisibility(View.INVISIBLE);
            mInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the normal state the argument decides; in a result state the button reads Done and stays
     * enabled whatever is passed.
     */
    private void enableUpdateButtonInNormalState(boolean state) {
        if (mUpdate != null) {
            mUpdate.setEnabled(mViewState == STATE_NORMAL ? state : true);
        }
    }

    /**
     * Clears mIsUpdateRunning so later bus events run readiness checks again, and shows the
     * reconnect dialog through the injected FragmentManager.
     */
    private void showMugDisconnectedState() {
        setStatusText(getString(R.string.app_needs_stable_connection_with_mug));
        enableUpdateButtonInNormalState(false);
        mIsUpdateRunning = false;
        DeviceReconnectingFragment.showDialog(mFragmentManager);
    }

    private void showDownloadFailed() {
        setStatusText(getString(R.string.downloading_error));
        setProgress(0);
        setIsUpdating(false);
        enableUpdateButtonInNormalState(true);
        isUpdateFinished = true;
    }

    /**
     * Fetches the connection service from the activity if none has been obtained yet, then mirrors
     * the flag there and in mIsUpdateRunning; without an activity only the local flag changes.
     */
    private void setIsUpdating(boolean isUpdating) {

        if (mMugConnectionService == null && getActivity() != null) {
            mMugConnectionService = ((MugConnectionServiceProvider)getActivity()).provide();
        }

        if (mMugConnectionService != null) {
            mMugConnectionService.setIsUpdating(isUpdating);
        }

        mIsUpdateRunning = isUpdating;
    }

    @Subscribe
    public void onTimerEvent(OnTimerEvent event) {
        // Timer values are ignored for a null event or once the views are unbound.
        if (mProgressBar != null && mStatus != null && event != null) {
            setProgress(event.getValue());
            setStatusText(getString(R.string.validating_firmware));
        }
    }

    @Subscribe
    public void onOtaReadEvent(OnOtaReadEvent event) {
        // Every OTA read runs the readiness check, which can also start the update by itself.
        checkUpdateConditions();
    }

    @Subscribe
    public void onBleDeviceConnectedEvent(OnBleDeviceConnectedEvent event) {
        // Reapplies the current view state, for example when the mug reconnects at the end of a
        // run.
        updateUi(mViewState, errorCode);
    }

    @Subscribe
    public void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
        // Disconnects during a running update are ignored; otherwise the readiness check shows the
        // disconnected state or the first condition that fails.
        if (!mIsUpdateRunning) {
            checkUpdateConditions();
        }
    }

    /**
     * Stores whether another update exists so the delayed check in onDfuCompleted can read it, and
     * an error counts as no update. Nothing is stored when the mug is disconnected or
     * authorization data is missing, so the store keeps whatever it held.
     */
    public void checkUpdates() {
        mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_OTA);
        if (mMugService.isConnected() && mAuthorizationDataStore.hasData()) {
            mUpdatesService.hasUpdate().subscribe(new ResultSubscriber<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mUpdatesStore.storeIsAvailable(false);
                }

                @Override
                public void onNext(Boolean available) {
                    mUpdatesStore.storeIsAvailable(available);
                }
            });
        }
    }

    /**
     * Sets the idle status text and button state by checking, in order, update availability, mug
     * connection, network and device battery. It runs only while no update runs and the views are
     * bound, and resets progress to 0 at the end.
     */
    private void checkUpdateConditions() {
        if (mStatus != null && !mIsUpdateRunning) {
            if (!mUpdatesStore.isAvailable()) {
                setStatusText(getString(R.string.no_update_available));
                enableUpdateButtonInNormalState(false);
            }
            else {
                if (!mMugService.isConnected()) {
                    showMugDisconnectedState();
                }
                else {
                    if (!mDeviceUtils.isNetworkAvailable()) {
                        setStatusText(getString(R.string.app_needs_internet_connection));
                        enableUpdateButtonInNormalState(false);
                    }
                    else if (mDeviceUtils.getBatteryLevel() < 20) {
                        setStatusText(getString(R.string.device_low_battery));
                        isUpdateFinished = true;
                        enableUpdateButtonInNormalState(false);
                    }else {
                        if (mDeviceUtils.getBatteryLevel() < 20) {
                            setStatusText(getString(R.string.device_low_battery));
                            isUpdateFinished = true;
                            enableUpdateButtonInNormalState(false);
                        } else {
                            setStatusText(getString(R.string.ready_for_update));
                            enableUpdateButtonInNormalState(true);
                        }

                        // Auto-start needs the KEY_AUTO_UPDATE argument, so the fragment must come
                        // from create; it fires every time this branch is reached while no update
                        // is running.
                        if (getArguments().getBoolean(KEY_AUTO_UPDATE) && !mIsUpdateRunning) {
                            onUpdateClicked();
                        }
                    }
                }
            }
            setProgress(NONE);
        }
    }
}
