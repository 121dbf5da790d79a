/*
 * Runs the mug pairing screen. It scans over Bluetooth LE for mugs that advertise one of four
 * service UUIDs, classifies the mug it finds from its advertisement, and connects when the user
 * taps that mug or the pair button. onViewCreated prepares the preferences and the devices adapter
 * and then calls startScan. startScan checks location permission, location services and Bluetooth,
 * then starts a low-latency batched scan that a handler stops after SCAN_DURATION. Each batch
 * reaches scanCallback, which keeps the first named mug, derives deviceType and gen from its
 * manufacturer data, publishes them through EmberApp, and stops scanning once the adapter has an
 * item. mIsScanning and the adapter's item count drive updateUi, and deviceType and gen go into
 * the saved device record on connect.
 */
package com.dorrodor.ui.mug;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBluetoothPermissionDialogEvent;
import com.dorrodor.core.ble.event.OnLEDStatusEvent;
import com.dorrodor.core.ble.event.OnMugIdReadEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseBleActivity;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.base.dialog.LocationDenyDialogFragment;
import com.dorrodor.ui.base.dialog.ScreenSlidingPageDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.BleUtils;
import com.dorrodor.utils.MugUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallPulseIndicator;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * DevicesAdapter calls onDeviceSelected when the user taps a listed device.
 */
public class ScannerFragment extends BaseTransparentStatusBarFragment implements DevicesAdapter.OnDeviceSelectedListener {
    /**
     * Both connection branches in scanCallback build the device from the filtered result at this
     * index, which is the first one.
     */
    public static final int DEVICE_INDEX = 0;
    private static final int SCANNING_REPORT_DELAY = 2000; // in milliseconds
    private static final int SCAN_DURATION = 50000; // in milliseconds (used only to stop scanning on time)
    /**
     * startScan returns early when checkLocationPermission, given this code, reports true. The
     * answer to the request comes back to onRequestPermissionsResult under the same code.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 16;
    /**
     * Preference key that stores the mug's RGBA color value. It is written on each connect and on
     * each LED status event.
     */
    private static final String COLOR = "color";
    /**
     * Passed as the type argument to getColorCode when the manufacturer payload is shorter than 4
     * bytes.
     */
    private static final int BLACK_MUG_COLOR_CODE = 1;
    private static final String DEVICE_TYPE = "DEVICE_TYPE";
    @Inject
    LocationManager mLocationManager;
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    MugService mMugService;
    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    protected BleUtils mBleUtils;
    @Inject
    MugStore mMugStore;
    @Bind(R.id.fragment_scanner_container)
    RelativeLayout mContainer;
    @Bind(R.id.fragment_scanner_devices_list)
    RecyclerView mDevicesList;
    @Bind(R.id.fragment_scanner_title)
    TextView mTitle;
    @Bind(R.id.fragment_scanner_subtitle)
    TextView mSubtitle;
    @Bind(R.id.fragment_scanner_find_mug)
    TextView mSearch;
    @Bind(R.id.fragment_scanner_pair_and_connect)
    TextView mPairButton;
    @Bind(R.id.fragment_scanner_mug_image)
    ImageView mMugImage;
    @Bind(R.id.loading_pulse)
    AVLoadingIndicatorView mLoadingPulse;
    private TextView mPairLink;
    private TextView mColorCode;
    private final Handler mHandler = new Handler();
    private boolean isShow = false;
    private Boolean isCanceled = false;
    /**
     * Generation value read from the advertisement. It starts at 0, is set to 1 for short payloads
     * and to byte 2 of longer ones, and is passed to DevicesAdapter and to
     * saveAndRetrieveAllDevice.
     */
    private int gen = 0;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;
    private Gson gson;
    private boolean mIsScanning;
    private DevicesAdapter mDevicesAdapter;
    private TrackingHelper mTrackingHelper;
    private MugConnectionService mMugConnectionService;
    private ProgressDialog mProgressDialog;
    /**
     * Built from the first filtered result when one of its service UUIDs matches a mug main
     * service or pairing service.
     */
    private ExtendedBluetoothDevice extendedBluetoothDevice;
    /**
     * Null until a scan classifies a mug. It is never reset, so a later batch that keeps no result
     * leaves the previous value in place for the connect paths.
     */
    private String deviceType;
    private String posButton;
    private String negButton;
    private String message;
    private String title;
    /**
     * Set by the Bluetooth permission dialog event. While it is true, startScan and the callback
     * skip the activity's checkBleState call.
     */
    private boolean showBleDialog = false;
    /**
     * Set once the user is sent to location settings, so onStart rescans once on return.
     */
    private boolean showLocationDialog = false;
    private boolean cancelDialog = false;
    /**
     * Rebuilt on every batch and handed to the adapter, which shows it. It holds at most one
     * result.
     */
    private List<ScanResult> filteredResults;
    private ImageView cancelButton;
    /**
     * The previous default handler is kept so that onDestroy can put it back.
     */
    private Thread.UncaughtExceptionHandler mPreviousUncaughtExceptionHandler;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    /**
     * onScanResult stays empty because the report delay makes the scanner deliver results in
     * batches through onBatchScanResults.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // A new list is created for each batch, so results from the previous batch are
            // dropped.
            filteredResults = new ArrayList<>();
            List<ScanResult> filterResult = new ArrayList<>();
            // Keeps a result only if its service UUIDs pass hasEmberService and its device has a
            // non-empty name. The break stops at the first match, so filterResult ends with zero
            // or one entry. Results without a scan record are skipped.
            for (int i = 0; i < results.size(); i++) {
                final ScanRecord scanRecord = results.get(i).getScanRecord();
                final BluetoothDevice device = results.get(i).getDevice();
                if (scanRecord != null) {
                    if (!MugUtils.hasEmberService(scanRecord.getServiceUuids(), getActivity())) {
                        continue;
                    } else {
                        if (device != null && !TextUtils.isEmpty(device.getName())) {
                            filterResult.add(results.get(i));
                            break;
                        }
                    }
                }
            }
            filteredResults.clear();
            filteredResults.addAll(filterResult);


            // The title defaults to a space, so the equals check below still works when the title
            // view is gone.
            String title = " ";
            if (mTitle != null && mTitle.getText() != null) {
                title = mTitle.getText().toString();
            }

            // With Bluetooth on, the pulse is shown only while the title still reads the search
            // title that updateUi sets during a scan.
            if (mBleUtils.isBleEnabled()) {
                if (mLoadingPulse != null && mTitle != null &&
                        title.equals(getActivity().getResources().getString(R.string.search_title))) {
                    mLoadingPulse.setVisibility(View.VISIBLE);
                    mLoadingPulse.show();
                    isShow = true;
                    showBleDialog = false;

                } else if (mLoadingPulse != null) {
                    mLoadingPulse.hide();
                }

            } else {
                if (mLoadingPulse != null) {
                    mLoadingPulse.hide();


                    // With Bluetooth off, the activity's checkBleState is consulted unless the
                    // permission dialog event has already arrived. A false answer ends this batch
                    // before classification or any adapter update.
                    if (!showBleDialog && !((BaseBleActivity) getActivity()).checkBleState()) {
                        return;
                    }
                }
            }

            // For each kept result and each service UUID it advertises, the manufacturer data
            // entries decide deviceType, gen and the color code. An entry shorter than 4 bytes is
            // read from its first byte. A longer entry is read from bytes 1 to 3 as version, gen
            // and color code.
            if (filterResult.size() > 0) {
                for (int resultIndex = 0; resultIndex < filterResult.size(); resultIndex++) {
                    if (filterResult.get(resultIndex).getScanRecord() != null && filterResult.get(resultIndex).getScanRecord().getServiceUuids() != null) {
                        for (int index = 0; index < filterResult.get(resultIndex).getScanRecord().getServiceUuids().size(); index++) {
                            int size = filterResult.get(resultIndex).getScanRecord().getManufacturerSpecificData().size();

                            if (size > 0) {
                                for (int dataIndex = 0; dataIndex < size; dataIndex++) {
                                    int payloadLength = filterResult.get(resultIndex).getScanRecord().getManufacturerSpecificData().valueAt(dataIndex).length;

                                    if (payloadLength < 4) {
                                        byte[] data = filterResult.get(resultIndex).getScanRecord().getManufacturerSpecificData().valueAt(dataIndex);
                                        Timber.d("Mug Color Code Scanner Fragment: " + data[0], new Object[0]);
                                        EmberApp.setBlackMugColorCode(data[0]);
                                        getColorCode(data[0], BLACK_MUG_COLOR_CODE);
                                        gen = 1;//DUE TO NO CODE MEANS OLD DEVICE.
                                        // A short payload under a UUID that is neither TM nor TM2
                                        // sets a CM variant only when the UUID is the CM main
                                        // service. Under a TM or TM2 UUID the type is TM, or
                                        // TM_UNDEFINED when the first byte is 0.
                                        if (!EmberApp.isTMDevice(filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid().toString()) &&
                                                !EmberApp.isTM2Device(filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid().toString())) {
                                            if (filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid()
                                                    .toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {

                                                // The first byte selects the CM variant. A byte that
                                                // none of the branches or the list below matches
                                                // falls back to CM.
                                                if (data[0] == 1 || data[0] == 3 || data[0] == 2) {
                                                    deviceType = MugData.CM;
                                                } else if (data[0] == 65) {
                                                    deviceType = MugData.CM_PLUS_17;
                                                } else if (data[0] == 0) {
                                                    deviceType = MugData.CM_UNDEFINED;
                                                } else if (data[0] == (byte) 0xC1 || data[0] == (byte) 0xC3 || data[0] == (byte) 0xC2) {
                                                    deviceType = MugData.CM_PLUS_19;
                                                } else if (data[0] == (byte) 0xC4) {
                                                    deviceType = MugData.CM_PLUS_21;
                                                } else {
                                                    if (data[0] == (byte) 0x83 || data[0] == (byte) 0x83 || data[0] == (byte) 0x53 || data[0] == (byte) 0x86 ||
                                                            data[0] == (byte) 0x85 || data[0] == (byte) 0x84 || data[0] == (byte) 0x81 || data[0] == (byte) 0x82 ||
                                                            data[0] == (byte) 0xC9 || data[0] == (byte) 0x88 || data[0] == (byte) 0xC7 || data[0] == (byte) 0x8B || data[0] == (byte) 0xC8 || data[0] == (byte) 0xCB)
                                                        deviceType = MugData.CM_19;
                                                    else
                                                        deviceType = MugData.CM;
                                                }

                                                setCMMugID();
                                            }

                                        } else {
                                            deviceType = MugData.TM;
                                            if (data[0] == 0)
                                                deviceType = MugData.TM_UNDEFINED;
                                            setTMMugID();
                                        }
                                    } else {
                                        byte[] data = filterResult.get(resultIndex).getScanRecord().getManufacturerSpecificData().valueAt(dataIndex);
                                        byte version = 0;
                                        byte colorCode = 0;
                                        // Every pass reads the same indexes, so the result is
                                        // data[1], data[2] and data[3]. gen takes the signed byte
                                        // value.
                                        for (int i = 0; i < data.length; i++) {
                                            version = data[1];
                                            gen = data[2];
                                            colorCode = data[3];
                                        }
                                        EmberApp.setBlackMugColorCode(colorCode);
                                        getColorCode(colorCode, version);
                                        // Version 1: gen 0 or 1 gives CM, gen 2 gives CM_19 and
                                        // gen 3 gives CM_21. Other gens keep the previous deviceType.
                                        if (version == (byte) 0x01) {
                                            if (gen == 1 || gen == 0) {
                                                deviceType = MugData.CM;
                                            } else if (gen == 2)
                                                deviceType = MugData.CM_19;
                                            else if (gen == 3)
                                                deviceType = MugData.CM_21;
                                            setCMMugID();
                                        } else if (version == (byte) 0x02) {
                                            // Version 2 maps gen 0 or 1 to CM_PLUS_17, gen 3 to
                                            // CM_PLUS_21, and any other gen to CM_PLUS_19.
                                            if (gen == 1 || gen == 0) {
                                                deviceType = MugData.CM_PLUS_17;
                                            } else if (gen == 3)
                                                deviceType = MugData.CM_PLUS_21;
                                            else
                                                deviceType = MugData.CM_PLUS_19;
                                            setCMMugID();
                                        } else {
                                            // For other versions with gen 3, version 8 sets
                                            // CMS_21, and setCMMugID runs whatever the version is.
                                            // For gens other than 3, only version 3 sets a type:
                                            // TM for gen 0 or 1 and TM_19 for any other gen.
                                            if (gen == 3) {
                                                if (version == 0x01)
                                                    deviceType = MugData.CM_21;
                                                else if (version == 0x02)
                                                    deviceType = MugData.CMP_21;
                                                else if (version == 0x08)
                                                    deviceType = MugData.CMS_21;

                                                setCMMugID();
                                            } else {
                                                if (version == 0x03) {
                                                    if (gen == 1 || gen == 0) {
                                                        deviceType = MugData.TM;
                                                        setTMMugID();
                                                    } else {
                                                        deviceType = MugData.TM_19;
                                                        setTMMugID();
                                                    }
                                                }
                                            }
                                        }

                                        // The global generation is reduced to 1, 2 or 3. Gen 0
                                        // counts as 1, and any gen other than 0, 1 or 2, negative
                                        // byte values included, counts as 3. For example, a gen
                                        // byte of 5 sets 3.
                                        if (gen == 1 || gen == 0)
                                            EmberApp.setGen(1);
                                        else if (gen == 2)
                                            EmberApp.setGen(2);
                                        else
                                            EmberApp.setGen(3);
                                    }
                                }
                            } else {
                                // Without manufacturer data, the color code is reset to 0 and the
                                // type falls back to an undefined variant chosen by service UUID.
                                // The TM main or TM2 service gives TM_UNDEFINED, and the CM main
                                // service gives CM_UNDEFINED.
                                EmberApp.setBlackMugColorCode(0);
                                getColorCode(0, 1);
                                if (filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid()
                                        .toString().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) ||
                                        EmberApp.isTM2Device(filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid().toString())) {
                                    deviceType = MugData.TM_UNDEFINED;
                                    setTMMugID();

                                } else if (filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid()
                                        .toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
                                    deviceType = MugData.CM_UNDEFINED;
                                }
                            }

                            // After classification, a TM-side UUID or a CM main or pairing UUID
                            // also builds extendedBluetoothDevice from the first filtered result.
                            // It fills in TM or CM if no type has been set yet.
                            if (filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid()
                                    .toString().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) ||
                                    EmberApp.isTM2Device(filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid().toString())) {
                                if (deviceType == null)
                                    deviceType = MugData.TM;
                                extendedBluetoothDevice = new ExtendedBluetoothDevice(filteredResults.get(DEVICE_INDEX).getDevice());


                            } else if (filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid()
                                    .toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) ||
                                    filterResult.get(resultIndex).getScanRecord().getServiceUuids().get(index).getUuid()
                                            .toString().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM_PAIR.toString())) {
                                extendedBluetoothDevice = new ExtendedBluetoothDevice(filteredResults.get(DEVICE_INDEX).getDevice());
                                if (deviceType == null)
                                    deviceType = MugData.CM;
                            }

                        }
                    }
                }
            }
            // The type is published even when the batch kept no result. In that case EmberApp gets
            // the type left from an earlier batch, or null.
            EmberApp.setDeviceType(deviceType);

            mDevicesAdapter.update(filteredResults);
            // Scanning stops as soon as a mug is listed, ahead of the SCAN_DURATION timeout.
            if (mDevicesAdapter.getItemCount() > 0
                    && filteredResults != null && filteredResults.size() > 0) {
                stopScanningWithUiUpdate();
                if (mLoadingPulse != null) {
                    mLoadingPulse.hide();
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    };

    /**
     * Each precondition shows its own prompt and returns without scanning. The checks run in this
     * order: location permission, then GPS or network location, then Bluetooth state, which is
     * skipped while showBleDialog is set.
     */
    private void startScan() {
        if (checkLocationPermission(REQUEST_PERMISSION_REQ_CODE)) {
            return;
        }

        // One enabled provider is enough. With both off, a dialog offers the location settings,
        // and onStart starts the rescan when the user comes back.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            buildAlertMessageNoLocationServices(true);
            return;
        }

        if (!showBleDialog && !((BaseBleActivity) getActivity()).checkBleState()) {
            return;
        }

        final ParcelUuid CM_UUID = ParcelUuid.fromString(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString());
        final ParcelUuid CM_UUID_PAIR = ParcelUuid.fromString(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM_PAIR.toString());
        final ParcelUuid TM_UUID = ParcelUuid.fromString(MugInfo.UUID_MUG_MAIN_SERVICE.toString());
        final ParcelUuid TM_UUID_PAIR = ParcelUuid.fromString(MugInfo.UUID_MUG_MAIN_SERVICE_TM_PAIR.toString());

        // The previous list is cleared first, so updateUi's item count reflects only this scan.
        mDevicesAdapter.clear();

        // The scanner reports a device that matches any one filter, so advertising one of the four
        // service UUIDs is enough.
        final List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().setServiceUuid(CM_UUID).build());
        filters.add(new ScanFilter.Builder().setServiceUuid(CM_UUID_PAIR).build());
        filters.add(new ScanFilter.Builder().setServiceUuid(TM_UUID).build());
        filters.add(new ScanFilter.Builder().setServiceUuid(TM_UUID_PAIR).build());

        // Low-latency mode with a 2000 ms report delay delivers results in batches every two
        // seconds. Hardware batching is turned off, so the library does the batching.
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(SCANNING_REPORT_DELAY)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, scanCallback);
        mIsScanning = true;
        // A timeout left from an earlier scan is removed first, so only this scan's runnable
        // can stop it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScanningWithUiUpdate();
            }
        }, SCAN_DURATION);
        // updateUi runs after mIsScanning is set, so the screen switches to its searching texts.
        updateUi();
    }

    /**
     * Nulling the field is how the delayed check in dismissProgressBarWithTime tells whether the
     * connecting dialog was still open.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The connection service is fetched lazily from the hosting activity, which must implement
     * MugConnectionServiceProvider. With no activity attached, the flag is not set.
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
     * The mIsScanning guard means repeated calls stop the scanner and refresh the UI only once per
     * scan. Such calls come from the timeout, a selection, a batch and onDestroyView.
     */
    private void stopScanningWithUiUpdate() {
        if (mIsScanning) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);

            mIsScanning = false;
            updateUi();
            setIsUpdating(false);
        }

    }

    /**
     * Does nothing when mContainer is null. While scanning, it shows the search texts and shows
     * the pulse until an item appears. After a scan, an empty list shows the error texts and a
     * retry button and sends a PairingFailedAction event. A non-empty list shows the found texts
     * and the pair button.
     */
    private void updateUi() {
        if (mContainer != null) {
            if (mIsScanning) {
                mSearch.setEnabled(false);
                mTitle.setText(getString(R.string.search_title));
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(getString(R.string.search_text));
                mSearch.setVisibility(View.GONE);
                if (mDevicesAdapter.getItemCount() == 0) {
                    mLoadingPulse.show();
                } else {
                    mLoadingPulse.hide();
                    mPairButton.setVisibility(View.VISIBLE);
                }

            } else {
                mSearch.setEnabled(true);
                mLoadingPulse.hide();
                mSubtitle.setVisibility(View.VISIBLE);

                mSearch.setVisibility(View.VISIBLE);
                if (mDevicesAdapter.getItemCount() == 0) {
                    mLoadingPulse.hide();
                    mTitle.setText(getString(R.string.connecting_error_title));
                    mSubtitle.setVisibility(View.VISIBLE);
                    mSubtitle.setText(getString(R.string.connecting_error_text));
                    mSearch.setText(getString(R.string.search_for_ember));
                    mTrackingHelper.sendAction("PairingFailedAction", getActivity().getResources().getString(R.string.failed));
                    mPairLink.setVisibility(View.GONE);
                } else {
                    mTitle.setText(getString(R.string.found_title));
                    mSubtitle.setText(getString(R.string.found_text));
                    mPairButton.setVisibility(View.VISIBLE);
                    mSearch.setVisibility(View.GONE);
                    mLoadingPulse.hide();
                    mPairLink.setVisibility(View.GONE);
                }

            }
        }
    }

    @OnClick(R.id.fragment_scanner_pair_and_connect)
    void onPairButtonClicked() {
        stopScanningWithUiUpdate();
        mProgressDialog = ProgressDialog.show(getContext(), null, getString(R.string.connecting));

        if (mMugConnectionService == null) {
            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
        }
        String stringDeviceAddress = sharedPrefs.getString("device", "");
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice extendedBluetoothDevice = bluetoothAdapter.getRemoteDevice(stringDeviceAddress);
        ExtendedBluetoothDevice device = new ExtendedBluetoothDevice(extendedBluetoothDevice);
        // The saved connection record is removed before addDataToConnectedList writes a new one.
        editor.remove("mugConnectObj").commit();
        editor.commit();
        mDevicesAdapter.setClickEnabled(false);
        mSearch.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.connecting_title));
        mSubtitle.setText(getString(R.string.connecting_text));
        mLoadingPulse.hide();
        mPairLink.setVisibility(View.GONE);
        // The device is saved with this scan's deviceType and gen, then the current color is
        // stored, then the mug is recorded as connected. Any reconnection is aborted before
        // connect. The connecting dialog is checked again 25 seconds later.
        EmberApp.saveAndRetrieveAllDevice(mMugService, getActivity(), device, deviceType, gen);
        SharedPreferences.Editor colorEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        colorEditor.putInt(COLOR, mMugService.getRGBAColorValue()).apply();
        mTrackingHelper.sendAction("DeviceFoundAction", getActivity().getResources().getString(R.string.clicked));
        addDataToConnectedList(device);//Add the selected mug to the connected list.
        mMugConnectionService.abortReconnection();//Abort any reconnection flow before connect a new device.
        mMugConnectionService.connect(device);
        Timber.d("ExtendedBluetoothDevice Scanner Fragment: " + device, new Object[0]);
        dismissProgressBarWithTime();
    }

    @OnClick(R.id.fragment_scanner_find_mug)
    void onSearchClicked() {
        mDevicesAdapter.setClickEnabled(true);
        mTrackingHelper.sendAction("ConnectAgainAction", getActivity().getResources().getString(R.string.clicked));
        mLoadingPulse.setVisibility(View.VISIBLE);
        startScan();
    }

    @Override
    public void onDeviceSelected(final ExtendedBluetoothDevice device) {
        editor.remove("mugConnectObj").commit();
        editor.commit();
        stopScanningWithUiUpdate();
        mProgressDialog = ProgressDialog.show(getContext(), null, getString(R.string.connecting));
        if (mMugConnectionService == null) {
            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
        }
        EmberApp.saveAndRetrieveAllDevice(mMugService, getActivity(), device, deviceType, gen);
        SharedPreferences.Editor colorEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        colorEditor.putInt(COLOR, mMugService.getRGBAColorValue()).apply();
        mDevicesAdapter.setClickEnabled(false);
        mSearch.setEnabled(false);
        addDataToConnectedList(device);//Add the selected mug to the connected list.
        mMugConnectionService.connect(device);

        Timber.d("ExtendedBluetoothDevice Scanner Fragment: " + device, new Object[0]);
        dismissProgressBarWithTime();
    }

    /**
     * Builds a MugData from the mug service's current values, this fragment's deviceType, and the
     * unique mug id set by setCMMugID or setTMMugID. The record is stored as JSON under
     * "mugConnectObj" and passed to EmberApp.setConnectedDevices.
     */
    public void addDataToConnectedList(ExtendedBluetoothDevice device) {
        MugData data = new MugData();
        Gson gson = new Gson();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

        data.setDeviceType(deviceType);
        data.setDeviceId(EmberApp.getUniqueMugId());
        data.setName(mMugService.getMugName());
        data.setLedColor(mMugService.getLEDColor());
        data.setLedRGBAColors(mMugService.getRGBAColorValue());
        data.setDeviceAddress(device.getDeviceAddress());
        data.setDevice(device);
        data.setMugId(mMugService.getId());
        data.setDsk(mMugService.getDsk());
        data.setUdsk(mMugService.getUdsk());
        // commit writes synchronously, so the record is stored before the callers go on to
        // connect.
        editor.putString("mugConnectObj", gson.toJson(data)).commit();

        List<MugData> list = new ArrayList<>();
        list.clear();
        list.add(data);
        EmberApp.setConnectedDevices(data);
    }

    /**
     * Tints the cancel button white. Background tint needs API 21, so older versions leave the
     * button as it is.
     */
    public void applyThemeTint() {
        getActivity().getResources().getColor(R.color.white);
        if (cancelButton != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelButton.setBackgroundTintList(getActivity().getResources().getColorStateList(R.color.white));
        }
    }


    @Subscribe
    public void OnLEDStatusEvent(OnLEDStatusEvent event) {
        SharedPreferences.Editor colorEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        colorEditor.putInt(COLOR, mMugService.getRGBAColorValue()).apply();//TO Set Led color from Mug.
    }

    @Subscribe
    public void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
        // BLE connection has been lost unexpectedly... make scannerFrag usable again
        mDevicesAdapter.setClickEnabled(true);
        // updateUi runs with mIsScanning false, so the screen shows its found or error state and
        // the pair or search button again.
        updateUi();
        dismissProgressBarWithTime();
    }

    @Subscribe
    public void onBluetoothPermissionDialogEvent(OnBluetoothPermissionDialogEvent event) {
        // Stays set until onViewCreated or a search batch clears it, and the Bluetooth checks are
        // skipped meanwhile.
        showBleDialog = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("PairingScreen");
        // Create and install the UncaughtExceptionHandler
        mPreviousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        mUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                handleUncaughtException(paramThread, paramThrowable);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler
                (mUncaughtExceptionHandler);
    }

    @Override
    public void onDestroy() {
        // The old handler is restored only if nothing has replaced this fragment's handler since,
        // so a later handler is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == mUncaughtExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(mPreviousUncaughtExceptionHandler);
        }
        super.onDestroy();
    }

    /**
     * Shows a toast, opens RegisterActivity and finishes the activity. The process is killed in
     * the finally block, so it ends even if those steps throw.
     */
    public void handleUncaughtException(Thread paramThread, Throwable paramThrowable) {
        Log.e("Alert", "paramThread:::" + paramThread + "paramThrowable:::" + paramThrowable);
        try {
            Toast.makeText(getActivity(), "Alert uncaughtException111", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getActivity(), RegisterActivity.class));
            getActivity().finish();
        } finally {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views that the view binder does not bind are looked up here. The problems-pairing dialog
        // texts are read once here for dismissProgressBarWithTime.
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        mPairLink = (TextView) view.findViewById(R.id.pair_link);
        mColorCode = (TextView) view.findViewById(R.id.color_code);
        cancelButton = (ImageView) view.findViewById(R.id.fragment_scanner_cancel);
        title = getActivity().getResources().getString(R.string.problems_pairing);
        message = getActivity().getResources().getString(R.string.problems_pairing_message);
        posButton = getActivity().getResources().getString(R.string.help);
        negButton = getActivity().getResources().getString(R.string.cancel);

        mPairLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not shown once the activity is finishing.
                if (!getActivity().isFinishing()) {
                    ScreenSlidingPageDialogFragment.showDialog(mFragmentManager, true);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The last connected device is restored into the connection objects before
                // leaving. A logged-in user goes to MainActivity, and anyone else goes to
                // MainDeviceFragment.
                EmberApp.addDataToObjectForConnection(EmberApp.getConnectedDevices(), EmberApp.getLastConnectedDevice(getActivity()),
                        mMugStore);
                if (mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
                    getActivity().finish();
                    MainActivity.start(getActivity());
                } else {
                    showMainDeviceFragment();
                }

                if (mDevicesAdapter != null) {
                    mDevicesAdapter.clear();
                    mDevicesAdapter.notifyDataSetChanged();
                }
                isCanceled = true;
            }
        });

        return view;
    }

    /**
     * Builds a label from the color code in hex with "f" characters removed and adds a CM_21 note
     * for type 8, then only hides mColorCode. For example, a byte of -2 gives "fffffffe", which
     * becomes "e".
     */
    public void getColorCode(int range, int type) {
        String version = "";
        if (type == 8)
            version = "\nDevice Type: CM_21";
        String str = "Color code: " + Integer.toHexString(range) + version;
        str = str.replaceAll("f", "");
        mColorCode.setVisibility(View.GONE);
    }

    /**
     * After 25000 ms, if the mug is still not connected and the connecting dialog is still open,
     * it closes the dialog and shows the problems-pairing confirmation dialog. If onStop has
     * already dismissed the dialog, nothing is shown.
     */
    public void dismissProgressBarWithTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mMugService.isConnected()) {
                    boolean showsDialog = mProgressDialog != null;
                    dismissProgressDialog();
                    if (showsDialog) {
                        EmberApp.setShowOneButtonDialog(false);
                        TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager,
                                true, title, message, posButton, posButton, negButton,
                                ScannerFragment.class.getName());

                    }
                }
            }
        }, 25000);
    }

    @Override
    public View getViewBelowStatusBar() {
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sharedPrefs and editor are created here, so onPairButtonClicked, onDeviceSelected and
        // onStop depend on onViewCreated having run first.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPrefs.edit();
        gson = new Gson();
        mDevicesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets gen as it is at this moment, which is 0 unless an earlier batch in this
        // instance has set it.
        mDevicesList.setAdapter(mDevicesAdapter = new DevicesAdapter(getActivity(), this, gen));
        mDevicesAdapter.setClickEnabled(true);
        mTrackingHelper.sendAction("ConnectAgainAction", getActivity().getResources().getString(R.string.clicked));

        String title = "";
        if (mTitle != null && mTitle.getText() != null) {
            title = mTitle.getText().toString();
        }
        if (mLoadingPulse != null) {
            mLoadingPulse.setVisibility(View.VISIBLE);
            mLoadingPulse.show();
        }
        BallPulseIndicator indicator = new BallPulseIndicator();
        if (mLoadingPulse != null) {
            mLoadingPulse.setIndicator(indicator);
        }
        // If starting the scan throws, a toast and the idle UI are shown instead of the screen
        // failing.
        try {
            startScan();
        } catch (Exception e) {
            Log.e("Alert", "Try n catch:::", e);
            Toast.makeText(getActivity(), "Alert Try n catch", Toast.LENGTH_LONG).show();
            updateUi();
        }

        // Cleared after the first scan attempt, so a later permission dialog event must set it
        // again before startScan skips the Bluetooth check.
        showBleDialog = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && mIsScanning) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            mIsScanning = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scan is stopped together with the view it reports into.
        stopScanningWithUiUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMugConnectionService != null) {
            mMugConnectionService.disconnect();
        }
        if (showLocationDialog) {
            showLocationDialog = false;
            if (!mIsScanning) {
                startScan();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_REQ_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        startScan();
                    } catch (Exception e) {
                        Log.e("Alert", "Try n catch:::");
                        LocationDenyDialogFragment.showDialog(mFragmentManager);
                        mAuthFlowSupervisor.showMainDeviceMug();
                        Timber.d("mAuthFlowSupervisor.showMainDeviceMug():   " + ScannerFragment.class.getName(), new Object[0]);
                    }
                } else {
                    // Permission denied.
                    if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                        LocationDenyDialogFragment.showDialog(mFragmentManager);
                        Timber.d("MainDeviceFragment:   " + ScannerFragment.class.getName(), new Object[0]);
                        MainDeviceFragment pairFragment = new MainDeviceFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                                R.anim.exit_to_right);
                        transaction.replace(R.id.activity_register_container, pairFragment, "tag1");
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();
                    } else {
                        buildAlertMessageNoLocationServices(false);
                    }
                }
                return;
            }
        }
    }

    /**
     * show true picks the please-enable text and false picks the force-enable text. The dialog
     * cannot be cancelled, and its only button opens location settings and sets showLocationDialog
     * for onStart.
     */
    private void buildAlertMessageNoLocationServices(boolean show) {
        String checkStatus = getActivity().getResources().getString(R.string.please_enable_location_services);
        if (!show)
            checkStatus = getActivity().getResources().getString(R.string.force_enable_location_services);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(checkStatus)
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        showLocationDialog = true;
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a full-screen themed dialog pinned to the top of the window. Cancel only sets
     * cancelDialog.
     */
    public void showLocationAlert() {
        Dialog dc = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
                .setTitle("Location Services required")
                .setMessage("Ember recommends to Allow Location Services at all times so that we can keep the connection active with your mug.")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("MainActivity", "Cancel");
                        cancelDialog = true;
                    }
                }).show();
        Window w = dc.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.TOP;
        w.setAttributes(lp);

    }

    /**
     * Replaces the fragment in the register container and adds the change to the back stack.
     * commitAllowingStateLoss lets this run after state has been saved, though the change can then
     * be lost on restore.
     */
    public void showMainDeviceFragment() {
        Timber.d("MainDeviceFragment:   " + ScannerFragment.class.getName(), new Object[0]);
        MainDeviceFragment pairFragment = new MainDeviceFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_register_container, pairFragment, "tag");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStop() {
        // With the dialog dismissed here, the delayed check in dismissProgressBarWithTime finds it
        // null and shows no follow-up dialog.
        dismissProgressDialog();
        super.onStop();
        // The stored "device" address is removed, so the pair button needs a new address after the
        // screen comes back.
        editor.remove("device");
        editor.commit();
        if (mDevicesAdapter != null) {
            mDevicesAdapter.clear();
        }

    }

    /**
     * MugUtils.isOldCM decides which CM service UUID becomes the unique mug id, and the choice is
     * saved under "MAIN_UUID". addDataToConnectedList reads the id through
     * EmberApp.getUniqueMugId.
     */
    public void setCMMugID() {
        if (MugUtils.isOldCM()) {
            EmberApp.setUniqueMugId(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("MAIN_UUID", MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()).apply();
        } else {
            EmberApp.setUniqueMugId(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("MAIN_UUID", MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()).apply();
        }

    }

    /**
     * Works like setCMMugID for TM mugs, with MugUtils.isOldTM19 choosing between the two TM
     * service UUIDs.
     */
    public void setTMMugID() {
        if (MugUtils.isOldTM19()) {
            EmberApp.setUniqueMugId(MugInfo.UUID_MUG_MAIN_SERVICE.toString());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("MAIN_UUID", MugInfo.UUID_MUG_MAIN_SERVICE.toString()).apply();
        } else {
            EmberApp.setUniqueMugId(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("MAIN_UUID", MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()).apply();
        }

    }

}
