/*
 * Drives the pairing page of a tutorial. It scans over BLE for mugs, classifies the first match
 * into a device type and generation from its service UUIDs and manufacturer data, and connects.
 * Scans start from onViewCreated, on becoming visible, after a permission grant, a
 * Bluetooth-allowed event, a return from location settings, or the search button. startScan checks
 * permission, location providers and Bluetooth first; results then arrive in batches every 2.4 s
 * until a 90 s timeout. A batch with a match stops scanning and connects 2 s later, while watchdog
 * runnables on the shared mHandler check afterwards whether the mug connected. The fields
 * deviceType and gen, written during classification, are read by every connect path, and Otto
 * events drive the connected, disconnected and navigation states.
 */
package com.dorrodor.ui.tutorial;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBluetoothAllowState;
import com.dorrodor.core.ble.event.OnBluetoothPermissionDialogEvent;
import com.dorrodor.core.ble.event.OnMugIdReadEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseBleActivity;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.base.dialog.LocationDenyDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.mug.DevicesAdapter;
import com.dorrodor.ui.mug.MainDeviceFragment;
import com.dorrodor.ui.utils.LocaleLink;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.BleUtils;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.MugUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallPulseIndicator;

import f.a.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import com.dorrodor.core.api.auth.AuthorizationService;

/**
 * Receives taps on the found-devices list through DevicesAdapter.OnDeviceSelectedListener;
 * onDeviceSelected connects to the tapped device.
 */
public class ScannerPageFragment extends BaseTransparentStatusBarFragment implements DevicesAdapter.OnDeviceSelectedListener {
    /**
     * Index into filteredResults used when recording the scanned device. onBatchScanResults keeps
     * at most one result, so index 0 is the only entry.
     */
    public static final int DEVICE_INDEX = 0;
    /**
     * Passed to checkLocationPermission and matched in onRequestPermissionsResult, which starts
     * the scan again when the permission is granted.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 16;
    private static final String COLOR = "color";
    private TextView mPairLink;
    private static final String DEVICE_TYPE = "DEVICE_TYPE";
    private DevicesAdapter mDevicesAdapter;
    /**
     * True between a successful startScan and the next stop. stopScanningWithUiUpdate and
     * setUserVisibleHint check it so that each start is stopped only once.
     */
    private boolean mIsScanning;
    /**
     * A scan runs for at most 90,000 ms (90 s) after its latest start before mScanTimeout stops
     * it.
     */
    private static final int SCAN_DURATION = 90 * 1000;
    private static final int BLACK_MUG_COLOR_CODE = 1;
    /**
     * Results are delivered in batches every 1200 * 2 = 2400 ms through onBatchScanResults, not
     * one by one.
     */
    private static final int SCANNING_REPORT_DELAY = 1200 * 2;
    /**
     * Bound to the looper of the thread that constructs the fragment. Every delayed runnable in
     * this class goes through it, so onDestroyView can drop all of them with one call.
     */
    private final Handler mHandler = new Handler();
    /**
     * Posted by startScan. It stops the scan and refreshes the UI once 90 s pass without an
     * earlier stop; after an earlier stop, the mIsScanning guard makes it do nothing.
     */
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScanningWithUiUpdate();
        }
    };
    /**
     * Default handler captured in onCreate. It is restored in onDestroy and receives the crashes
     * this fragment does not handle itself.
     */
    private Thread.UncaughtExceptionHandler mPreviousExceptionHandler;
    /**
     * Set from the first scan result when its UUID is a TM or CM one. The connect paths build
     * their own device from the stored address instead.
     */
    private ExtendedBluetoothDevice extendedBluetoothDevice;
    /**
     * Obtained lazily from the hosting activity, which must implement
     * MugConnectionServiceProvider; the cast fails otherwise.
     */
    private MugConnectionService mMugConnectionService;
    @Inject
    LocationManager mLocationManager;
    @Bind(R.id.fragment_scanner_container)
    RelativeLayout mContainer;
    @Bind(R.id.fragment_scanner_devices_list)
    RecyclerView mDevicesList;
    @Bind(R.id.fragment_scanner_title)
    TextView mTitle;
    @Bind(R.id.fragment_scanner_subtitle)
    TextView mSubtitle;
    private ProgressBar mProgressConnected, mProgressConnecting, mProgressFailure;
    @Bind(R.id.fragment_scanner_find_mug)
    TextView mSearch;
    @Bind(R.id.fragment_scanner_pair_and_connect)
    TextView mPairButton;
    @Bind(R.id.fragment_scanner_mug_image)
    ImageView mMugImage;
    @Bind(R.id.loading_pulse)
    AVLoadingIndicatorView mLoadingPulse;
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    MugService mMugService;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    protected BleUtils mBleUtils;
    private ProgressDialog mProgressDialog;
    /**
     * Set in onViewCreated. The delayed connect runnable and the pair button read the "device"
     * address from it, so both need the view to have been created.
     */
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;
    private Gson gson;
    private String negButton, posButton, title, message;
    private boolean isShow = false;
    /**
     * Generation taken from manufacturer data: forced to 1 for short payloads, otherwise the raw
     * byte 2. It is passed to DevicesAdapter when the adapter is created and to
     * EmberApp.saveAndRetrieveAllDevice on connect.
     */
    private int gen = 0;
    /**
     * Replaced on every batch and holds zero or one result, the match from that batch.
     */
    private List<ScanResult> filteredResults;
    /**
     * Never reset between batches, so a batch that reaches no classifying branch keeps the
     * previous type. It is null until the first classification.
     */
    private String deviceType;
    private static String POSITION = "position";
    private TrackingHelper mTrackingHelper;
    /**
     * Set by OnBluetoothPermissionDialogEvent so that a batch arriving with Bluetooth off does not
     * call checkBleState again. It is cleared when a batch shows the scanning pulse and when the
     * view is created.
     */
    private boolean showBleDialog = false;
    /**
     * Set when the user opens location settings; onStart consumes it to restart the scan on
     * return.
     */
    private boolean showLocationDialog = false;
    private int page;
    private TextView mColorCode;
    private LinearLayout textContiner;
    private TextView mTutorialTextView, mTutorialHeaderText, mPairingProblem, mBottomView;
    private ImageView cancelButton, mToolbarIcon;
    private FrameLayout mToolbarIconContainer;

    /**
     * Does nothing when no dialog is held. Nulling the field lets callers test mProgressDialog !=
     * null to learn whether a dialog was open.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Fetches the connection service on first use. When none was fetched and the fragment is
     * detached, the call does nothing.
     */
    private void setIsUpdating(boolean isUpdating) {
        if (mMugConnectionService == null && getActivity() != null) {
            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
        }
        if (mMugConnectionService != null) {
            mMugConnectionService.setIsUpdating(isUpdating);
        }
    }

    /**
     * true picks the message for location services that are switched off; false is used after a
     * permission denial with no rationale. The dialog cannot be cancelled and has only the
     * Settings button, so Settings is the only way to close it.
     */
    private void buildAlertMessageNoLocationServices(boolean showPleaseEnable) {
        String message;
        if (showPleaseEnable) {
            message = getActivity().getResources().getString(R.string.please_enable_location_services);
        } else {
            message = getActivity().getResources().getString(R.string.force_enable_location_services);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        final Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                        // Recorded after starting the settings screen so that onStart, which runs
                        // on return, starts the scan again.
                        showLocationDialog = true;
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores the page number in the fragment arguments under the "position" key.
     */
    public static ScannerPageFragment newInstance(int page) {
        ScannerPageFragment fragmentFirst = new ScannerPageFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Preconditions are checked in this order, and each failure returns without scanning: location
     * permission, then at least one location provider, then Bluetooth state through the activity,
     * which must be a BaseBleActivity.
     */
    private void startScan() {
        // A true result from checkLocationPermission ends the call. After a grant,
        // onRequestPermissionsResult with code 16 calls startScan again.
        if (checkLocationPermission(REQUEST_PERMISSION_REQ_CODE)) {
            return;
        }

        final boolean gpsEnabled = this.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean networkEnabled = this.mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Fails only when both the GPS and network providers are off; either one being on is
        // enough to scan.
        if (!gpsEnabled && !networkEnabled) {
            buildAlertMessageNoLocationServices(true);
            return;
        }
        if (!((BaseBleActivity) getActivity()).checkBleState()) {
            return;
        }
        // Three filters, combined with OR by the scanner: a device advertising any of the CM main,
        // TM main or TM pairing service UUIDs is reported.
        final ParcelUuid mainUuid = ParcelUuid.fromString(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString());
        final ParcelUuid mainUuidTM = ParcelUuid.fromString(MugInfo.UUID_MUG_MAIN_SERVICE.toString());
        final ParcelUuid pairingUuidTM = ParcelUuid.fromString(MugInfo.UUID_MUG_MAIN_SERVICE_TM_PAIR.toString());
        // The list is emptied before each scan, so the item count used by updateUi reflects only
        // this scan.
        mDevicesAdapter.clear();
        final List<ScanFilter> devices = new ArrayList<>();
        devices.add(new ScanFilter.Builder().setServiceUuid(mainUuid).build());
        devices.add(new ScanFilter.Builder().setServiceUuid(mainUuidTM).build());
        devices.add(new ScanFilter.Builder().setServiceUuid(pairingUuidTM).build());
        // Low-latency mode with a report delay and no hardware batching. Results are batched in
        // software and reach onBatchScanResults about every 2.4 s.
        BluetoothLeScannerCompat.getScanner().startScan(devices, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(SCANNING_REPORT_DELAY)
                .setUseHardwareBatchingIfSupported(false).build(), scanCallback);

        mIsScanning = true;
        // Removing before posting keeps only one pending timeout, so repeated starts push the stop
        // back to 90 s after the latest start.
        mHandler.removeCallbacks(mScanTimeout);
        mHandler.postDelayed(mScanTimeout, SCAN_DURATION);
        updateUi();
    }

    /**
     * The mIsScanning guard turns a second call into a no-op. That matters because the timeout,
     * onDestroyView, batch handling and both click paths can all call this method.
     */
    private void stopScanningWithUiUpdate() {
        if (!mIsScanning) return;

        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        mIsScanning = false;
        updateUi();
        // Also clears the connection service's updating flag, fetching the service if none is held
        // yet.
        setIsUpdating(false);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Views outside the Butter Knife bindings are looked up here by hand; the bound fields are
        // set by the view binder.
        View view = inflater.inflate(R.layout.fragment_scanner_tutorial_page, container, false);
        mPairLink = view.findViewById(R.id.pair_link);
        cancelButton = view.findViewById(R.id.fragment_scanner_cancel);
        mColorCode = view.findViewById(R.id.color_code);
        mTutorialTextView = view.findViewById(R.id.tutorial_text);
        mTutorialHeaderText = view.findViewById(R.id.tutorial_header_text);
        textContiner = view.findViewById(R.id.text_container);
        mProgressConnecting = view.findViewById(R.id.connecting_progress_bar);
        mProgressConnected = view.findViewById(R.id.connected_progress_bar);
        mProgressFailure = view.findViewById(R.id.failure_progress_bar);
        mPairingProblem = view.findViewById(R.id.fragment_scanner_pairing_problem);
        mBottomView = view.findViewById(R.id.fragment_scanner_bottom_view);
        mToolbarIconContainer = view.findViewById(R.id.view_toolbar_icon_container);
        mToolbarIcon = view.findViewById(R.id.view_toolbar_icon);

        // Strings for the problems-pairing dialog, read later by the watchdog runnables.
        title = getActivity().getResources().getString(R.string.problems_pairing);
        message = getActivity().getResources().getString(R.string.problems_pairing_message);
        posButton = getActivity().getResources().getString(R.string.help);
        negButton = getActivity().getResources().getString(R.string.cancel);

        mTutorialHeaderText.setText(getActivity().getResources().getString(R.string.tm_tutorial_title_text5));
        mTutorialTextView.setText(getActivity().getResources().getString(R.string.tm_tutorial_message_text5));
        mPairingProblem.setVisibility(View.GONE);
        mProgressFailure.setVisibility(View.GONE);
        mBottomView.setVisibility(View.VISIBLE);
        // Each tap starts its own timer, so taps within the 7 s window run overlapping hint
        // sequences.
        mPairLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts down 7000 ms and ticks every 3300 ms. Each snackbar lasts 3000 ms, so it
                // is gone before the next tick shows the other image and text.
                new CountDownTimer(7000, 3300) {
                    boolean visible = true;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Starts with the pair cutout hint and switches to the second tutorial
                        // image on each following tick.
                        if (visible) {
                            showSnackbar(v, inflater, R.drawable.pair_cutout, R.string.pair_info_text);
                        } else {
                            showSnackbar(v, inflater, R.drawable.cm17_dummy_tutorial, R.string.cm_tutorial_message_text4);
                        }
                        visible = !visible;
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();

            }
        });

        // Cancel leaves pairing for the main device screen, while the toolbar icon below goes back
        // through the activity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuthFlowSupervisor.showMainDeviceMug();
            }
        });
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        mToolbarIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Opens the help link in a viewer. The view is made visible only by
        // onBleDeviceDisconnectedEvent.
        mPairingProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocaleLink localeLink = new LocaleLink(false, true, false);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(localeLink.getLocaleLink()));
                startActivity(mIntent);
            }
        });

        return view;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mContainer;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any connection the fragment holds is dropped each time it starts, so returning to this
        // page begins pairing from scratch.
        if (mMugConnectionService != null) {
            mMugConnectionService.disconnect();
        }
        // Consumes the flag set by the Settings button, so the scan restarts once after the
        // return, and only if none is running.
        if (showLocationDialog) {
            showLocationDialog = false;
            if (!mIsScanning) {
                startScan();
            }
        }
    }

    @Override
    public void onStop() {
        // Clears the progress dialog and the connecting and connected bars when the fragment
        // stops; the failure bar is left as it is.
        dismissProgressDialog();
        mProgressConnecting.setVisibility(View.GONE);
        mProgressConnected.setVisibility(View.GONE);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the scanner so its callback no longer fires for this view.
        stopScanningWithUiUpdate();
        // Drops the scan timeout and every pending connect, watchdog and failure runnable, so none
        // of them runs after the view is destroyed.
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * The body runs only while the bound container exists. While scanning, the pulse shows only
     * when nothing has been found yet and Bluetooth is on. Once stopped, an empty list counts as a
     * failed pairing and is tracked; a non-empty list switches the header to connecting and shows
     * the progress bar.
     */
    private void updateUi() {

        if (mContainer != null) {
            if (mIsScanning) {
                mSearch.setEnabled(false);
                mTitle.setText(getString(R.string.search_title));
                mTitle.setVisibility(View.GONE);
                mSubtitle.setVisibility(View.GONE);
                mSubtitle.setText(getString(R.string.search_text));
                mSearch.setVisibility(View.GONE);


                if ((mDevicesAdapter.getItemCount() == 0) && mBleUtils.isBleEnabled()) {
                    if (mLoadingPulse != null) {
                        mLoadingPulse.setVisibility(View.VISIBLE);
                        mLoadingPulse.show();
                    }
                } else {
                    mLoadingPulse.hide();
                    mPairButton.setVisibility(View.GONE);
                }
            } else {
                mSearch.setEnabled(true);
                mLoadingPulse.hide();
                mSubtitle.setVisibility(View.GONE);
                mSearch.setVisibility(View.GONE);

                if (mDevicesAdapter.getItemCount() == 0) {
                    mLoadingPulse.hide();
                    mTitle.setText(getString(R.string.connecting_error_title));
                    mTitle.setVisibility(View.GONE);
                    mSubtitle.setVisibility(View.GONE);
                    mSubtitle.setText(getString(R.string.connecting_error_text));
                    mSearch.setText(getString(R.string.search_for_ember));
                    // Sends this tracking event on every stop that leaves the list empty,
                    // including the 90 s timeout.
                    mTrackingHelper.sendAction("PairingFailedAction", getActivity().getResources().getString(R.string.failed));
                    mPairLink.setVisibility(View.GONE);
                    mProgressConnecting.setVisibility(View.GONE);
                } else {
                    mTitle.setText(getString(R.string.found_title));
                    mSubtitle.setText(getString(R.string.found_text));
                    mTitle.setVisibility(View.GONE);
                    mSubtitle.setVisibility(View.GONE);
                    mPairButton.setVisibility(View.GONE);
                    mSearch.setVisibility(View.GONE);
                    mLoadingPulse.hide();
                    mPairLink.setVisibility(View.GONE);
                    mTutorialHeaderText.setText(getString(R.string.connecting));
                    mProgressConnecting.setVisibility(View.VISIBLE);

                    mTutorialTextView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * One callback instance serves both start and stop; stopScan must receive the same instance to
     * end the scan.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        // Failures are ignored, so a failed scan ends only through the 90 s timeout or a later
        // stop.
        @Override
        public void onScanFailed(final int errorCode) {
        }


        // Not used for delivery while a report delay is set; results come through
        // onBatchScanResults.
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // Handles one batch: it keeps one Ember result, updates the pulse, classifies the
            // result into deviceType and gen, and, when something was found, stops scanning and
            // connects 2 s later.
            filteredResults = new ArrayList<ScanResult>();
            final List<ScanResult> emberResults = new ArrayList<>();
            // only the first result advertising an Ember service is kept
            for (final ScanResult result : results) {
                final ScanRecord scanRecord = result.getScanRecord();
                final BluetoothDevice device = result.getDevice();
                // A result counts only when it has a scan record, an Ember service according to
                // MugUtils, and a non-empty device name.
                if (scanRecord != null && MugUtils.hasEmberService(scanRecord.getServiceUuids(), getActivity()) && device != null && !TextUtils.isEmpty(device.getName())) {
                    emberResults.add(result);
                    break;
                }
            }
            filteredResults.clear();
            filteredResults.addAll(emberResults);

            // A missing title yields " ", which never equals the search title, so the pulse is
            // hidden in that case.
            final String titleText = mTitle != null && mTitle.getText() != null ? mTitle.getText().toString() : " ";
            if (mBleUtils.isBleEnabled()) {
                // The pulse stays on only while the title still reads search_title, the text
                // updateUi sets during scanning.
                if (mLoadingPulse != null && mTitle != null && titleText.equals(getActivity().getResources().getString(R.string.search_title))) {
                    mLoadingPulse.setVisibility(View.VISIBLE);
                    mLoadingPulse.show();
                    isShow = true;
                    showBleDialog = false;
                } else if (mLoadingPulse != null) {
                    mLoadingPulse.hide();
                }
            } else {
                // With Bluetooth off, the pulse view present and no permission dialog shown yet,
                // the batch is dropped if checkBleState still reports Bluetooth off. Otherwise
                // processing continues.
                if (mLoadingPulse != null) {
                    mLoadingPulse.hide();
                    if (!showBleDialog) {
                        boolean isBleEnabled = ((BaseBleActivity) getActivity()).checkBleState();
                        if (!isBleEnabled) {
                            return;
                        }
                    }
                }
            }

            // For each advertised UUID of the kept result, the manufacturer data selects the type.
            // Payloads under 4 bytes hold a color code, longer ones hold locality, gen and color,
            // and no data at all means an undefined type. A later UUID can overwrite what an
            // earlier one set.
            if (filteredResults.size() > 0) {
                for (int resultCount = 0; resultCount < filteredResults.size(); resultCount++) {
                    if (filteredResults.get(resultCount).getScanRecord() != null && filteredResults.get(resultCount).getScanRecord().getServiceUuids() != null) {
                        for (int counter = 0; counter < filteredResults.get(resultCount).getScanRecord().getServiceUuids().size(); counter++) {

                            // With no manufacturer entries, the else branch runs with color code
                            // 0.
                            int size = filteredResults.get(resultCount).getScanRecord().getManufacturerSpecificData().size();

                            if (size > 0) {
                                for (int deviceCounter = 0; deviceCounter < size; deviceCounter++) {

                                    // A short payload holds a single color code, read at the index
                                    // equal to the entry's position in the manufacturer data; for
                                    // example, entry 0 reads byte 0. The check below skips entries
                                    // whose payload is too short for that index.
                                    if (filteredResults.get(resultCount).getScanRecord().getManufacturerSpecificData().valueAt(deviceCounter).length < 4) {

                                        byte data[] = filteredResults.get(resultCount).getScanRecord().getManufacturerSpecificData().valueAt(deviceCounter);
                                        if (data == null || deviceCounter >= data.length) {
                                            continue;
                                        }
                                        AppLog.log("Mug Color Code Scanner Fragment: " + data[deviceCounter], new Object[0]);

                                        // Bytes compare as signed values. Example: entry 0 = {65}
                                        // under the CM main UUID gives CM_PLUS_17, and {0} under a
                                        // TM or TM2 UUID gives TM_UNDEFINED; gen is set to 1
                                        // either way.
                                        int localityColorCode = data[deviceCounter];
                                        EmberApp.setBlackMugColorCode(data[deviceCounter]);
                                        getColorCode(data[deviceCounter], BLACK_MUG_COLOR_CODE);
                                        gen = BLACK_MUG_COLOR_CODE;

                                        // TM and TM2 UUIDs take precedence over any color code.
                                        // Every other branch requires the CM main UUID and falls
                                        // through to plain CM when the code matches none of the
                                        // listed values; any other UUID leaves deviceType
                                        // unchanged.
                                        if (EmberApp.isTMDevice(filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString()) || EmberApp.isTM2Device(filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString())) {
                                            deviceType = MugData.TM;
                                            if (localityColorCode == 0) {
                                                deviceType = MugData.TM_UNDEFINED;
                                            }
                                            setTMMugID();

                                        } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) && (localityColorCode == BLACK_MUG_COLOR_CODE || localityColorCode == 3 || localityColorCode == 2)) {
                                            deviceType = MugData.CM;
                                            setCMMugID();

                                        } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) && (localityColorCode == 65)) {
                                            deviceType = MugData.CM_PLUS_17;
                                            setCMMugID();

                                        } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) && (localityColorCode == 0)) {
                                            deviceType = MugData.CM_UNDEFINED;
                                            setCMMugID();

                                        } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) && (localityColorCode == -63 || localityColorCode == -61 || localityColorCode == -62)) {
                                            deviceType = MugData.CM_PLUS_19;
                                            setCMMugID();

                                        } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) && (localityColorCode == -60)) {
                                            deviceType = MugData.CM_PLUS_21;
                                            setCMMugID();

                                        } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) && (localityColorCode == -125 ||
                                                localityColorCode == 131 || localityColorCode == 83 || localityColorCode == -122 || localityColorCode == -123 || localityColorCode == -124 || localityColorCode == -127
                                                || localityColorCode == -126 || localityColorCode == -55 || localityColorCode == -120 || localityColorCode == -57 || localityColorCode == -117 || localityColorCode == -56
                                                || localityColorCode == -53)) {
                                            deviceType = MugData.CM_19;
                                            setCMMugID();

                                        } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
                                            deviceType = MugData.CM;
                                            setCMMugID();

                                        }

                                    } else {
                                        // Payloads of four or more bytes carry locality, gen and
                                        // color at indices 1, 2 and 3; byte 0 is not read.
                                        // Example: {x, 2, 3, 5} gives locality 2, gen 3 and color
                                        // 5, so deviceType becomes CM_PLUS_21 and setGen receives
                                        // 3.
                                        byte[] dataBytes = filteredResults.get(resultCount).getScanRecord().getManufacturerSpecificData().valueAt(deviceCounter);
                                        int dataByteSpace = 0;
                                        int localityType = 0;
                                        for (int i = 0; i < dataBytes.length; i++) {
                                            localityType = dataBytes[1];
                                            gen = dataBytes[2];
                                            dataByteSpace = dataBytes[3];
                                        }
                                        EmberApp.setBlackMugColorCode(dataByteSpace);
                                        getColorCode(dataByteSpace, localityType);
                                        // Locality 1: gen 0 or 1 gives CM, gen 2 gives CM_19 and
                                        // gen 3 gives CM_21. Any other gen keeps the previous deviceType.
                                        if (localityType == 1) {
                                            if (gen == 1 || gen == 0) {
                                                deviceType = MugData.CM;
                                            } else if (gen == 2) {
                                                deviceType = MugData.CM_19;
                                            } else if (gen == 3) {
                                                deviceType = MugData.CM_21;
                                            }
                                            setCMMugID();
                                        } else if (localityType == 2) {

                                            // Locality 2: gen 0 or 1 gives CM_PLUS_17, gen 3 gives
                                            // CM_PLUS_21, and every other gen gives CM_PLUS_19.
                                            // Unlike locality 1, every gen sets a type here.
                                            if (gen == BLACK_MUG_COLOR_CODE || gen == 0) {
                                                deviceType = MugData.CM_PLUS_17;
                                            } else if (gen == 3) {
                                                deviceType = MugData.CM_PLUS_21;
                                            } else {
                                                deviceType = MugData.CM_PLUS_19;
                                            }
                                            setCMMugID();
                                        } else if (gen == 3) {
                                            // Reached with gen 3 and a locality other than 1 or 2.
                                            // Locality 8 yields CMS_21, any other locality keeps
                                            // the earlier deviceType, and the CM mug id is set
                                            // either way.
                                            if (localityType == 1) {
                                                deviceType = MugData.CM_21;
                                            } else if (localityType == 2) {
                                                deviceType = MugData.CMP_21;
                                            } else if (localityType == 8) {
                                                deviceType = MugData.CMS_21;
                                            }
                                            setCMMugID();
                                        } else if (localityType == 3) {
                                            // Locality 3 is a TM: gen 0 or 1 gives TM, any other
                                            // gen gives TM_19.
                                            if (gen == 1 || gen == 0) {
                                                deviceType = MugData.TM;
                                            } else {
                                                deviceType = MugData.TM_19;
                                            }
                                            setTMMugID();
                                        }
                                        // setGen maps gen 0 and 1 to 1, 2 to 2, and every other
                                        // value, negative ones included, to 3. The field gen keeps
                                        // the raw byte.
                                        if (gen == BLACK_MUG_COLOR_CODE || gen == 0) {
                                            EmberApp.setGen(BLACK_MUG_COLOR_CODE);
                                        } else if (gen == 2) {
                                            EmberApp.setGen(2);
                                        } else {
                                            EmberApp.setGen(3);
                                        }

                                    }

                                }
                            } else {
                                // No manufacturer data: color code 0 with locality 1. A TM main or
                                // TM2 UUID gives TM_UNDEFINED and sets the TM id, the CM main UUID
                                // gives CM_UNDEFINED without setting a CM id, and other UUIDs
                                // change nothing.
                                int localityColorCode = 0;
                                EmberApp.setBlackMugColorCode(localityColorCode);
                                getColorCode(localityColorCode, 1);
                                if (!filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) && !EmberApp.isTM2Device(filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString())) {
                                    if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
                                        deviceType = MugData.CM_UNDEFINED;
                                    }
                                } else {
                                    deviceType = MugData.TM_UNDEFINED;
                                    setTMMugID();
                                }
                            }


                            // Runs for each UUID after classification. A TM main or TM2 UUID
                            // defaults the type to TM, and a CM main or CM pairing UUID defaults
                            // it to CM, only while it is still null. Both record the first
                            // result's device.
                            if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) || EmberApp.isTM2Device(filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString())) {
                                if (deviceType == null) {
                                    deviceType = MugData.TM;
                                }
                                extendedBluetoothDevice = new ExtendedBluetoothDevice(filteredResults.get(DEVICE_INDEX).getDevice());

                            } else if (filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) ||
                                    filteredResults.get(resultCount).getScanRecord().getServiceUuids().get(counter).getUuid().toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM_PAIR.toString())) {
                                extendedBluetoothDevice = new ExtendedBluetoothDevice(filteredResults.get(DEVICE_INDEX).getDevice());
                                if (deviceType == null) {
                                    deviceType = MugData.CM;
                                }

                            }
                        }

                    }
                }
            }
            // Publishes whatever deviceType holds, including a value left from an earlier batch
            // when this batch had no match.
            EmberApp.setDeviceType(deviceType);
            mDevicesAdapter.update(filteredResults);


            // Reached only when this batch kept a result, so scanning stops on the first match and
            // the delayed runnables drive the connection.
            if (mDevicesAdapter.getItemCount() > 0 && filteredResults != null && filteredResults.size() > 0) {
                final Handler handler = mHandler;
                // Watchdog 25,000 ms after the match. If the mug is still not connected, list taps
                // are enabled again, the UI is refreshed and the connecting bar hidden. The
                // problems dialog appears only when a progress dialog had been open.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!mMugService.isConnected()) {
                            mDevicesAdapter.setClickEnabled(true);
                            updateUi();
                            final boolean dialogShown = mProgressDialog != null;
                            dismissProgressDialog();
                            mProgressConnecting.setVisibility(View.GONE);

                            if (dialogShown) {
                                EmberApp.setShowOneButtonDialog(false);
                                TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager, true, getString(R.string.problems_pairing), message, posButton, posButton, negButton,
                                        ScannerPageFragment.class.getName());

                            }
                        }

                    }
                }, 25000);


                // Stops scanning before the connect; the stop also refreshes the UI and clears the
                // updating flag.
                stopScanningWithUiUpdate();
                mLoadingPulse.hide();
                final Handler newHandler = mHandler;
                // Connects 2,000 ms after the match, well before the 25 s watchdog checks the
                // result.
                newHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressConnecting.setVisibility(View.VISIBLE);
                        if (mMugConnectionService == null) {
                            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
                        }
                        // Connects to the address saved under the "device" preference rather than
                        // to the scanned result. An empty or malformed stored address makes
                        // getRemoteDevice throw IllegalArgumentException.
                        String deviceSelected = sharedPrefs.getString("device", "");
                        final BluetoothDevice mCurrentSelectedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceSelected);
                        final ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(mCurrentSelectedDevice);
                        // The old record is removed synchronously before addDataToConnectedList
                        // writes the new one.
                        editor.remove("mugConnectObj").commit();
                        editor.commit();
                        mMugConnectionService.abortReconnection();
                        // Saves the device with the type and gen classified from this batch, then
                        // records it as connected before connect runs.
                        EmberApp.saveAndRetrieveAllDevice(mMugService, getActivity(), extendedBluetoothDevice, deviceType, gen);
                        addDataToConnectedList(extendedBluetoothDevice);
                        mMugConnectionService.connect(extendedBluetoothDevice);
                        mDevicesAdapter.setClickEnabled(false);
                        mSearch.setVisibility(View.GONE);
                        mTitle.setText(getString(R.string.connecting_title));
                        mSubtitle.setText(getString(R.string.connecting_text));
                        mLoadingPulse.hide();
                        mPairLink.setVisibility(View.GONE);
                        mProgressConnecting.setVisibility(View.VISIBLE);
                        mProgressConnected.setVisibility(View.GONE);
                        mProgressFailure.setVisibility(View.GONE);
                        mTrackingHelper.sendAction("DeviceFoundAction", getActivity().getResources().getString(R.string.clicked));
                    }
                }, 2000);
            }

            // Independent of the match: while the network is unavailable, a toast appears on every
            // batch, about every 2.4 s during a scan.
            if (!mDeviceUtils.isNetworkAvailable()) {
                Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Tap on a list entry. It runs the pair button's connect sequence, but with the tapped device,
     * without aborting reconnection, and with the record written after connect starts. It ends
     * with the 20 s watchdog.
     */
    @Override
    public void onDeviceSelected(final ExtendedBluetoothDevice device) {
        mProgressFailure.setVisibility(View.GONE);
        // Clears the stored record synchronously, so the record written by addDataToConnectedList
        // below is the only one.
        editor.remove("mugConnectObj").commit();
        editor.commit();

        stopScanningWithUiUpdate();
        mProgressConnecting.setVisibility(View.VISIBLE);
        if (mMugConnectionService == null) {
            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
        }
        mMugConnectionService.connect(device);
        addDataToConnectedList(device);
        // Type and gen come from the latest batch's classification; the list fills only from
        // batches, so a tap always follows one.
        EmberApp.saveAndRetrieveAllDevice(mMugService, getActivity(), device, deviceType, gen);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sharedPref.edit().putInt(COLOR, mMugService.getRGBAColorValue()).apply();
        mDevicesAdapter.setClickEnabled(false);
        mSearch.setEnabled(false);

        dismissProgressBarWithTime();
    }

    /**
     * Builds a MugData from the mug service's current name, colors, id and keys, plus deviceType
     * and the unique mug id. It writes the data as JSON under "mugConnectObj" with commit, so the
     * record is on disk when the method returns, and hands it to EmberApp as the connected device.
     */
    public void addDataToConnectedList(final ExtendedBluetoothDevice extendedBluetoothDevice) {

        final MugData mugData = new MugData();
        Gson gson = new Gson();
        SharedPreferences sharedPreferencesMugData = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferencesMugData.edit();

        mugData.setDeviceType(deviceType);
        mugData.setDeviceId(EmberApp.getUniqueMugId());
        mugData.setName(mMugService.getMugName());
        mugData.setLedColor(mMugService.getLEDColor());
        mugData.setLedRGBAColors(mMugService.getRGBAColorValue());
        mugData.setDeviceAddress(extendedBluetoothDevice.getDeviceAddress());
        mugData.setDevice(extendedBluetoothDevice);
        mugData.setMugId(mMugService.getId());
        mugData.setDsk(mMugService.getDsk());
        mugData.setUdsk(mMugService.getUdsk());
        editor.putString("mugConnectObj", gson.toJson(mugData));
        editor.commit();
        List<MugData> connectedDeviceList = new ArrayList<>();
        connectedDeviceList.clear();
        connectedDeviceList.add(mugData);
        EmberApp.setConnectedDevices(mugData);

    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences, editor and Gson are set up here, before startScan, because the batch and
        // click handlers use them.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPrefs.edit();
        gson = new Gson();


        mDevicesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives gen as it is now, 0 on a fresh fragment; later changes to gen are
        // not passed to it.
        mDevicesAdapter = new DevicesAdapter(getActivity(), this, gen);
        mDevicesList.setAdapter(mDevicesAdapter);
        mDevicesAdapter.setClickEnabled(true);
        mTrackingHelper.sendAction("ConnectAgainAction", getActivity().getResources().getString(R.string.clicked));

        final String titleText = mTitle != null && mTitle.getText() != null ? mTitle.getText().toString() : " ";
        // Shows the pulse at once when Bluetooth is on, before the first batch arrives.
        if (mLoadingPulse != null && mBleUtils.isBleEnabled()) {
            mLoadingPulse.setVisibility(View.VISIBLE);
            mLoadingPulse.show();
        } else {
            mLoadingPulse.hide();
        }

        final BallPulseIndicator ballPulseIndicator = new BallPulseIndicator();
        if (mLoadingPulse != null) {
            mLoadingPulse.setIndicator(ballPulseIndicator);
            mLoadingPulse.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        }
        showBleDialog = false;
        // Scanning starts as soon as the view exists. setUserVisibleHint later skips its own start
        // while this scan runs.
        startScan();

    }

    /**
     * Becoming visible starts a scan unless one is running or the view is not created yet, and any
     * exception from it shows the location-denied dialog instead. Becoming hidden stops the scan
     * without touching the UI.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mDevicesAdapter is null until onViewCreated, and startScan would fail on it, so an
            // early visibility change does nothing.
            if (mIsScanning || mDevicesAdapter == null) {
                return;
            }
            try {
                startScan();
            } catch (Exception e) {
                Log.e("Alert", "Try n catch:::");
                LocationDenyDialogFragment.showDialog(mFragmentManager);
            }
        } else if (mIsScanning) {
            // Stopping without updateUi leaves the views as they were while the page is hidden.
            // The timeout that is still pending finds mIsScanning false and does nothing.
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            mIsScanning = false;
        }

    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only the code used by startScan is handled; other codes are ignored.
        switch (requestCode) {
            case REQUEST_PERMISSION_REQ_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        startScan();
                    } catch (Exception e) {
                        Log.e("Alert", "Try n catch:::");
                        LocationDenyDialogFragment.showDialog(mFragmentManager);
                        mAuthFlowSupervisor.showMainDeviceMug();
                        AppLog.log("mAuthFlowSupervisor.showMainDeviceMug():   " + ScannerPageFragment.class.getName(), new Object[0]);
                    }
                } else {
                    // Should we show an explanation
                    final boolean showRationale = permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                    // With a rationale available, the user denied the permission without choosing
                    // never to be asked again. The deny dialog shows and MainDeviceFragment
                    // replaces the register container.
                    if (showRationale) {
                        LocationDenyDialogFragment.showDialog(mFragmentManager);
                        AppLog.log("MainDeviceFragment:   " + ScannerPageFragment.class.getName(), new Object[0]);
                        final MainDeviceFragment fragment = new MainDeviceFragment();
                        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        final FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.activity_register_container, fragment, "tag1");
                        transaction.addToBackStack(null);
                        // Allows state loss because this callback can arrive after the activity
                        // has saved its state.
                        transaction.commitAllowingStateLoss();
                    } else {
                        // No rationale: the non-cancelable location dialog opens with the
                        // force-enable message.
                        buildAlertMessageNoLocationServices(false);
                    }
                }
                break;
            }
        }
    }

    /**
     * Picks the TM unique mug id by MugUtils.isOldTM19 and stores it both in EmberApp and under
     * "MAIN_UUID". onMugIdReadEvent later compares this id with the TM main UUID to choose the
     * next screen.
     */
    public void setTMMugID() {
        if (MugUtils.isOldTM19()) {
            EmberApp.setUniqueMugId(MugInfo.UUID_MUG_MAIN_SERVICE.toString());
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPref.edit().putString("MAIN_UUID", MugInfo.UUID_MUG_MAIN_SERVICE.toString()).apply();
        } else {
            EmberApp.setUniqueMugId(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString());
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPref.edit().putString("MAIN_UUID", MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()).apply();
        }
    }


    /**
     * Same for CM, using MugUtils.isOldCM. Only the older CM main UUID leads to the personalize
     * screen in onMugIdReadEvent.
     */
    public void setCMMugID() {
        if (MugUtils.isOldCM()) {
            EmberApp.setUniqueMugId(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString());
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPref.edit().putString("MAIN_UUID", MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()).apply();

        } else {
            EmberApp.setUniqueMugId(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString());
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPref.edit().putString("MAIN_UUID", MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()).apply();
        }
    }


    /**
     * Builds a color code label and hides mColorCode; the view ends up hidden for every input.
     */
    public void getColorCode(int byteData, int locality) {
        String cm21String = "";
        if (locality == 8) {
            cm21String = "\nDevice Type: CM_21";
        }
        String hexData = Integer.toHexString(byteData);
        hexData = "Color code: " + hexData + cm21String;
        // Integer.toHexString sign-extends negative bytes, so -63 becomes "ffffffc1", and removing
        // the f characters leaves "c1".
        hexData = hexData.replaceAll("f", "");
        mColorCode.setVisibility(View.GONE);
    }


    /**
     * Otto handler that only sets the flag read by onBatchScanResults.
     */
    @Subscribe
    public void onBluetoothPermissionDialogEvent(OnBluetoothPermissionDialogEvent event) {
        showBleDialog = true;
    }

    /**
     * Fires once the mug id has been read and shows the connected state. It then routes: a user
     * who is not logged in goes to auth, a TM main id with a known mug name or any TM2 id goes to
     * naming the mug, and the older CM main id goes to personalizing. Other ids stay on this page.
     */
    @Subscribe
    public void onMugIdReadEvent(OnMugIdReadEvent event) {

        dismissProgressDialog();
        mProgressConnecting.setVisibility(View.GONE);
        mProgressConnected.setVisibility(View.VISIBLE);
        mTutorialHeaderText.setText(getString(R.string.connected));
        mTutorialTextView.setVisibility(View.VISIBLE);
        mProgressFailure.setVisibility(View.GONE);
        mTutorialTextView.setText(getString(R.string.paired_text));
        mPairingProblem.setVisibility(View.GONE);
        mBottomView.setVisibility(View.VISIBLE);
        int mugColor = mMugService.getRGBAColorValue();
        if (!mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
            mAuthFlowSupervisor.showAuth();
        } else if ((mMugService != null && mMugService.getMugName() != null && EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) || (EmberApp.isTM2Device(EmberApp.getUniqueMugId())))) {
            mAuthFlowSupervisor.showSetMugName();
        } else if (EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
            dismissProgressDialog();
            mAuthFlowSupervisor.showPersonalizeFragment();
        }
        // Removes "liquid_state" on every id read, whichever route was taken.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sharedPref.edit().remove("liquid_state").apply();

    }


    /**
     * Bluetooth became allowed: shows the pulse and scans again. startScan rechecks all of its
     * preconditions.
     */
    @Subscribe
    public void onBleAllowStateEvent(OnBluetoothAllowState event) {
        if (mLoadingPulse != null) {
            mLoadingPulse.setVisibility(View.VISIBLE);
            mLoadingPulse.show();
        }
        startScan();
    }

    /**
     * Re-enables list taps at once and shows the failure state 15,000 ms later, with the
     * pairing-problem link visible and the tutorial texts hidden. onDestroyView cancels the
     * runnable if the view is destroyed first.
     */
    @Subscribe
    public void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
        mDevicesAdapter.setClickEnabled(true);
        final Handler handler = mHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateUi();
                ProgressDialog dialog = mProgressDialog;
                dismissProgressDialog();
                mPairingProblem.setVisibility(View.VISIBLE);
                mProgressFailure.setVisibility(View.VISIBLE);
                mProgressConnecting.setVisibility(View.GONE);
                mProgressConnected.setVisibility(View.GONE);
                mTutorialTextView.setVisibility(View.GONE);
                mTutorialHeaderText.setVisibility(View.GONE);
                mBottomView.setVisibility(View.GONE);
            }
        }, 15000);

    }


    /**
     * Replaces the process-wide default uncaught exception handler until onDestroy, so a crash on
     * the main thread while attached goes to handleUncaughtException; other crashes go to the previous handler.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("PairingScreen");
        // Saved before replacing, so onDestroy can put it back and crashes this fragment does not
        // handle still reach it.
        mPreviousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                // When no previous handler existed, crashes that are not handled here are dropped.
                if (getActivity() != null && Looper.myLooper() == Looper.getMainLooper()) {
                    handleUncaughtException(paramThread, paramThrowable);
                } else if (mPreviousExceptionHandler != null) {
                    mPreviousExceptionHandler.uncaughtException(paramThread, paramThrowable);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Restores the handler before super, so the one referring to this fragment does not
        // outlive it.
        Thread.setDefaultUncaughtExceptionHandler(mPreviousExceptionHandler);
        super.onDestroy();
    }

    /**
     * Logs the crash, shows a toast, opens RegisterActivity, finishes the activity and then kills
     * the process, so execution does not continue past the crash.
     */
    public void handleUncaughtException(final Thread paramThread, final Throwable paramThrowable) {
        Log.e("Alert", "paramThread:::" + paramThread + "paramThrowable:::" + paramThrowable);
        Toast.makeText(getActivity(), "Alert uncaughtException111", Toast.LENGTH_LONG).show();
        startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Search button: re-enables list taps, tracks the action and scans again.
     */
    @OnClick(R.id.fragment_scanner_find_mug)
    void onSearchClicked() {
        mDevicesAdapter.setClickEnabled(true);
        mTrackingHelper.sendAction("ConnectAgainAction", getActivity().getResources().getString(R.string.clicked));
        mLoadingPulse.setVisibility(View.VISIBLE);
        startScan();
    }


    /**
     * Pair button: stops scanning and connects to the address stored under "device", aborting any
     * reconnection first. It then saves the device and its color under "color" and starts the 20 s
     * watchdog; the stored address must be valid, as in the delayed connect.
     */
    @OnClick(R.id.fragment_scanner_pair_and_connect)
    void onPairButtonClicked() {
        stopScanningWithUiUpdate();
        mProgressConnecting.setVisibility(View.VISIBLE);
        if (mMugConnectionService == null) {
            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
        }
        gson = new Gson();

        String deviceSelected = sharedPrefs.getString("device", "");
        final BluetoothDevice mCurrentSelectedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceSelected);
        final ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(mCurrentSelectedDevice);
        // The old record is removed before addDataToConnectedList writes the new one, which here
        // happens before connect runs.
        editor.remove("mugConnectObj").commit();
        editor.commit();
        addDataToConnectedList(extendedBluetoothDevice);
        mMugConnectionService.abortReconnection();
        mMugConnectionService.connect(extendedBluetoothDevice);
        mDevicesAdapter.setClickEnabled(false);
        mSearch.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.connecting_title));
        mSubtitle.setText(getString(R.string.connecting_text));
        mLoadingPulse.hide();
        mPairLink.setVisibility(View.GONE);
        EmberApp.saveAndRetrieveAllDevice(mMugService, getActivity(), extendedBluetoothDevice, deviceType, gen);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sharedPref.edit().putInt(COLOR, mMugService.getRGBAColorValue()).apply();
        mTrackingHelper.sendAction("DeviceFoundAction", getActivity().getResources().getString(R.string.clicked));
        dismissProgressBarWithTime();


    }

    /**
     * Tints the cancel button white. setBackgroundTintList exists only from API 21, hence the
     * version check.
     */
    public void applyThemeTint() {
        int color = getActivity().getResources().getColor(R.color.white);
        if (cancelButton != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelButton.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.white));
        }

    }

    /**
     * Shows a 3000 ms snackbar whose content is the inflated info layout with the given image and
     * text.
     */
    public void showSnackbar(View v, LayoutInflater inflater, int content_image, int msg) {
        ImageView mugImage;
        TextView mTextView;
        Snackbar snackBar = Snackbar.make(v, "", Snackbar.LENGTH_LONG);
        snackBar.setDuration(3000);
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackBar.getView();
        View snackView;
        snackView = inflater.inflate(R.layout.info_custom_dialg_fragment, null);
        mTextView = (TextView) snackView.findViewById(R.id.title);
        mugImage = (ImageView) snackView.findViewById(R.id.info_mug_image);
        snackBar.getView().setBackgroundColor(Color.WHITE);
        mTextView.setText(getActivity().getResources().getString(msg));
        mugImage.setImageDrawable(getActivity().getResources().getDrawable(content_image));
        // Inserted at index 0, so the custom view comes before the snackbar's own empty message
        // content.
        snackBarLayout.addView(snackView, 0);
        snackBar.show();
    }

    /**
     * Watchdog 20,000 ms after a connect request. If the mug is still not connected and a progress
     * dialog was open, the problems-pairing dialog replaces it; when the mug is connected, nothing
     * happens.
     */
    public void dismissProgressBarWithTime() {
        final Handler handler = mHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mMugService.isConnected()) {
                    final boolean dialogShown = mProgressDialog != null;
                    dismissProgressDialog();
                    if (dialogShown) {
                        EmberApp.setShowOneButtonDialog(false);
                        TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager, true, getString(R.string.problems_pairing), message, posButton, posButton, negButton,
                                ScannerPageFragment.class.getName());
                    }
                }
            }
        }, 20000);
    }
}
