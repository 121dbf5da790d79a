/*
 * Shows the saved mugs and lets the user switch to one, pair a new one or delete one over BLE.
 * setAdapter builds DeviceItems by matching the stored connection list against the UI mug list by
 * address. A tap goes to onDeviceSelected, which tears down the current link and connects through
 * the connection service. A long press asks whether to delete the mug from both lists and
 * preferences, and removes the bond if the service holds that mug. Otto events for Bluetooth
 * state, disconnection, OnCorrectUdskEvent and temperature reads close the progress dialog or
 * report failure, and the tap counter and isDeviceSelected flag gate the disconnect handler and
 * the delayed check.
 */
package com.dorrodor.ui.mug;

import timber.log.Timber;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBluetoothStateChange;
import com.dorrodor.core.ble.event.OnCorrectUdskEvent;
import com.dorrodor.core.ble.event.OnDrinkTemperatureReadEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.utils.DeviceItem;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.ui.view.RecyclerViewItemDecoration;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.DeviceUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the adapter's listener so that DevicesRVAdapter reports taps and long presses back
 * here. The connection service comes from the host activity instead of from injection.
 */
public class MyDeviceFragment extends BaseMugFragment implements DevicesRVAdapter.OnDeviceSelectedListener {
    @Bind(R.id.fragment_settings_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;
    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.fragment_device_container)
    RelativeLayout mMainContaner;
    /**
     * variable for empty view
     */
    @Bind(R.id.empty_view)
    TextView mEmptyView;
    @Inject
    AppUtils mAppUtils;
    /**
     * Taken from the host in onAttach. Each handler that uses it re-fetches it from the activity
     * if it is null.
     */
    private MugConnectionService mMugConnectionService;
    private SharedPreferences sharedPrefs;
    /**
     * A single editor shared by every preference write in this fragment, and each change is
     * committed right away.
     */
    private SharedPreferences.Editor editor;
    private TrackingHelper mTrackingHelper;
    private TextView mPairNewDevicesButton;
    private DevicesRVAdapter adapter;
    private List<DeviceItem> items;
    private boolean isConnected = false;
    private boolean isPairingDevice = false;
    /**
     * Set when a tap starts a connection to another mug and cleared when the disconnect handler
     * reports failure. The failure dialog in that handler appears only while this is true.
     */
    private boolean isDeviceSelected = false;
    private DeviceItem deviceItem;
    /**
     * Null whenever no dialog is held, because dismissProgressDialog nulls it. Several handlers
     * treat a non-null value as a sign that a connection attempt is still pending.
     */
    private ProgressDialog mProgressDialog;
    private static final int INITIAL_VALUE = 0;
    /**
     * Counts device taps over the fragment's lifetime and is never reset here. The disconnect
     * handler does nothing until it reaches 1, and the delayed check until it reaches 2.
     */
    private int count = INITIAL_VALUE;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    SettingsStore mSettingsStore;
    @Inject
    UpdatesStore mUpdatesStore;
    @Inject
    ProfileService mProfileService;
    @Inject
    MugStore mMugStore;

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @Override
    protected void showManualReconnection() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MugConnectionServiceProvider, otherwise this cast throws
        // ClassCastException on attach.
        mMugConnectionService = ((MugConnectionServiceProvider) context).provide();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("DeviceSettingsScreen");
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPrefs.edit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_devices, container, false);
        // The pair button is looked up by hand instead of being field-bound, and its listener
        // drives the whole pairing flow.
        mPairNewDevicesButton = view.findViewById(R.id.pair_new_devices_button);
        isPairingDevice = false;
        mPairNewDevicesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the size check below, which reads the updated mug objects.
                EmberApp.addDataToObjectForConnection(EmberApp.getLastConnectedDevice(getActivity()), EmberApp.getConnectedDevices(), mMugStore);

                // Pairing needs the network. Without it only a toast is shown and nothing is
                // disconnected.
                if (!mDeviceUtils.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), getString(R.string.error_internet_connection),
                            Toast.LENGTH_SHORT).show();
                } else {
                    isPairingDevice = true;

                    // Exactly six stored mug objects shows an alert instead of pairing. Any other
                    // size, or a null list, goes on to pairing.
                    if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() == 6) {
                        ConfirmationDialogFragment.showAlertDialog(getFragmentManager(), getString(R.string.pair_item_title), getString(R.string.pair_item_text), getString(R.string.ok));
                    } else {
                        DeviceReconnectingFragment deviceReconnectingFragment = new DeviceReconnectingFragment();
                        getTargetFragment();

                        BaseMugConnectionActivity baseMugConnectionActivity = (BaseMugConnectionActivity) getActivity();

                        // Inside MainActivity, pairing restarts at RegisterActivity in a new task.
                        // Any other host stays where it is and swaps the scanner fragment into
                        // this container.
                        if (getActivity() instanceof MainActivity) {

                            editor.commit();
                            // Drops the current link, its cache, notifications and queued
                            // requests, then stops the connection service's reconnection attempts
                            // before leaving.
                            mMugService.disconnect();
                            mMugService.clearBleCache();
                            mMugService.enableNotifications(false);
                            mMugService.clearPendingRequests(false);

                            if (mMugConnectionService == null) {
                                mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
                            }
                            mMugConnectionService.abortReconnection();


                            // Removing the saved connection entry and setting an empty MugData as
                            // the connected device leaves no current mug.
                            editor.remove("mugConnectObj").commit();

                            EmberApp.setConnectedDevices(new MugData());

                            mMugService.disconnect();
                            mMugService.clearBleCache();
                            Intent intent = new Intent(getActivity(),
                                    RegisterActivity.class);
                            intent.putExtra(
                                    "KEY_BOOLEAN",
                                    true);
                            // NEW_TASK with finishAffinity finishes this activity and the
                            // activities below it in the task, so back does not return here. The
                            // two zero arguments switch screens without a transition animation.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                            ActivityCompat.finishAffinity(getActivity());
                            // Returning keeps the teardown and scanner path below from also
                            // running for MainActivity.
                            return;
                        }
                        // Other hosts get the same teardown without leaving the activity, and then
                        // the scanner replaces this list.
                        editor.remove("mugConnectObj").commit();
                        editor.commit();
                        mMugService.disconnect();
                        mMugService.clearPendingRequests(false);
                        mMugService.clearBleCache();
                        EmberApp.setConnectedDevices(new MugData());


                        if (mMugConnectionService == null) {
                            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
                        }
                        mMugConnectionService.abortReconnection();
                        showScannerFragment();
                    }
                }


            }
        });

        return view;
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        getActivity().onBackPressed();
    }

    public void onBackPressed() {
        // A showing progress dialog is closed first and uses up the back press. Otherwise the back
        // stack is popped only while the mug is connected, so back does nothing while
        // disconnected.
        if (mFragmentManager != null) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setCancelable(true);
                dismissProgressDialog();
                return;
            }
        }
        if (mMugService.isConnected()) {
            mFragmentManager.popBackStack();
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ACTION BAR & TITLE
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(getString(R.string.my_devices));
        mToolbarTitle.setVisibility(View.GONE);
        // Shows a blank progress dialog and dismisses it straight away, which leaves
        // mProgressDialog null before setAdapter runs.
        mProgressDialog = ProgressDialog.show(getContext(), null, null);
        dismissProgressDialog();
        setAdapter();
    }

    @Subscribe
    public void onBluetoothStateChange(OnBluetoothStateChange event) {
        // Only a change to disabled Bluetooth matters here. In that case the reconnecting fragment
        // is shown, with this fragment passed along.
        if (!mBleUtils.isBleEnabled()) {
            DeviceReconnectingFragment.show(mFragmentManager, this);
        }
    }

    @Subscribe
    public void onCorrectUdskEvent(OnCorrectUdskEvent event) {
        // Taps are blocked while the mug's first characteristic is read, and isTMMug decides which
        // characteristic is read.
        adapter.setClickEnabled(false);
        if (isTMMug()) {
            mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_MUG_NAME);
        } else {
            mMugService.readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_LED);
        }
        dismissProgressDialog();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
        }
        mMugService.enableNotifications(true);
        // After the event the dialog is gone, notifications are on and this screen pops back to
        // the previous fragment.
        mFragmentManager.popBackStack();
    }


    /**
     * set Adapter
     */
    public void setAdapter() {
        // Strips null entries from the shared UI mug list in place, so the size checks and index
        // lookups that follow see only real mugs.
        Iterator<MugData> mugDataIterator = EmberApp.getUpdatedMugObjects().iterator();
        while (mugDataIterator.hasNext()) {
            MugData mugData = mugDataIterator.next();
            if (mugData == null) {
                mugDataIterator.remove();
            }

        }

        // With more than three mugs, the list gets fixed size plus margin and item decorations.
        // With three or fewer, it gets a horizontal LinearLayoutManager.
        if (EmberApp.getUpdatedMugObjects() == null || EmberApp.getUpdatedMugObjects().size() > 3) {
            mRecyclerView.addItemDecoration(new MarginDecoration(getActivity()));
            mRecyclerView.setHasFixedSize(true);
            RecyclerViewItemDecoration.decorateItems(mRecyclerView, getActivity());
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
        }

        // Ends up as the last index of the connection list, and the list scrolls there once the
        // adapter is set.
        int position = 0;
        mPairNewDevicesButton.setVisibility(View.VISIBLE);
        items = new ArrayList<>();
        if (getActivity() != null) {
            EmberApp.cleanList(getActivity());
        }
        List<MugData> mugDatas = EmberApp.getUpdatedMugObjects();
        // No usable UI mugs: the empty view is shown and the stored lists are cleared through
        // RegisterActivity.
        if (mugDatas == null || mugDatas.size() <= 0 || mugDatas.get(0) == null) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            RegisterActivity.clearDataLists(editor);

        } else {
            if (EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // Each connection entry is compared with every UI mug. Each address match appends
                // the same DeviceItem once, so a connection entry with no match adds no row, and
                // two UI mugs sharing its address add it twice.
                for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                    deviceItem = new DeviceItem();
                    if (mugDatas != null) {
                        for (int j = 0; j < mugDatas.size(); j++) {
                            if (EmberApp.getmMugDataList().get(i) != null && EmberApp.getmMugDataList().get(i).getDeviceAddress() != null &&
                                    mugDatas.get(j) != null && mugDatas.get(j).getDeviceAddress() != null && EmberApp.getmMugDataList().get(i).getDeviceAddress() != null &&
                                    EmberApp.getmMugDataList().get(i).getDeviceAddress().equals(mugDatas.get(j).getDeviceAddress())) {

                                // Name, type, LED colours and colour come from the UI mug. UUID,
                                // generation and BLE device come from the connection entry, and
                                // the address is equal in both.
                                deviceItem.setLedView(mugDatas.get(j).getLedRGBAColors());
                                deviceItem.setMugName(mugDatas.get(j).getName());
                                deviceItem.setDeviceType(mugDatas.get(j).getDeviceType());
                                deviceItem.setDeviceAddress(mugDatas.get(j).getDeviceAddress());
                                deviceItem.setDeviceUUID(EmberApp.getmMugDataList().get(i).getDeviceId());
                                deviceItem.setDeviceAddress(EmberApp.getmMugDataList().get(i).getDeviceAddress());
                                // getRemoteDevice throws IllegalArgumentException if the stored
                                // address is not a valid Bluetooth address string.
                                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getmMugDataList().get(i).getDeviceAddress());
                                ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(device);
                                deviceItem.setDevice(extendedBluetoothDevice);
                                deviceItem.setGen(EmberApp.getmMugDataList().get(i).getGen());
                                // unknown colour codes fall back to 100
                                if (mugDatas.get(j).getMugColor() == 1) {
                                    deviceItem.setMugColor(1);
                                } else if (mugDatas.get(j).getMugColor() == 2) {
                                    deviceItem.setMugColor(2);
                                } else if (mugDatas.get(j).getMugColor() == 3) {
                                    deviceItem.setMugColor(3);
                                } else if (mugDatas.get(j).getMugColor() == 0) {
                                    deviceItem.setMugColor(0);
                                } else if (mugDatas.get(j).getMugColor() == 65) {
                                    deviceItem.setMugColor(65);
                                } else if (mugDatas.get(j).getMugColor() == -127) {
                                    deviceItem.setMugColor(-127);
                                } else if (mugDatas.get(j).getMugColor() == -63) {
                                    deviceItem.setMugColor(-63);
                                } else if (mugDatas.get(j).getMugColor() == -126) {
                                    deviceItem.setMugColor(-126);
                                } else if (mugDatas.get(j).getMugColor() == -125) {
                                    deviceItem.setMugColor(-125);
                                } else if (mugDatas.get(j).getMugColor() == -122) {
                                    deviceItem.setMugColor(-122);
                                } else if (mugDatas.get(j).getMugColor() == -123) {
                                    deviceItem.setMugColor(-123);
                                } else if (mugDatas.get(j).getMugColor() == -124) {
                                    deviceItem.setMugColor(-124);
                                } else if (mugDatas.get(j).getMugColor() == -62) {
                                    deviceItem.setMugColor(-62);
                                } else if (mugDatas.get(j).getMugColor() == -120 || mugDatas.get(j).getMugColor() == -117) {
                                    deviceItem.setMugColor(-120);
                                } else if (mugDatas.get(j).getMugColor() == -55) {
                                    deviceItem.setMugColor(-55);
                                } else if (mugDatas.get(j).getMugColor() == -57) {
                                    deviceItem.setMugColor(-57);
                                } else if (mugDatas.get(j).getMugColor() == -61) {
                                    deviceItem.setMugColor(-61);
                                } else if (mugDatas.get(j).getMugColor() == -60) {
                                    deviceItem.setMugColor(-60);
                                } else if (mugDatas.get(j).getMugColor() == -56 || mugDatas.get(j).getMugColor() == -53) {
                                    deviceItem.setMugColor(-53);
                                } else if (mugDatas.get(j).getMugColor() == 8 || mugDatas.get(j).getMugColor() == 11) {
                                    deviceItem.setMugColor(8);
                                } else {
                                    deviceItem.setMugColor(100);
                                }

                                // Both branches append at the end, since for an empty list index 0
                                // equals the size.
                                if (items.size() == 0) {
                                    items.add(0, deviceItem);
                                } else {
                                    items.add(items.size(), deviceItem);
                                }
                            }

                        }

                    }
                    // Set to the last connection index on every pass, for example 2 for three
                    // entries, whatever number of items was actually built.
                    position = EmberApp.getmMugDataList().size() - 1;
                }
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                RegisterActivity.clearDataLists(editor);
            }


        }


        // A new adapter is built over items on each call, with clicks enabled and any leftover
        // dialog closed.
        adapter = new DevicesRVAdapter(getActivity(), items, mMugConnectionService, this, true, false);
        mRecyclerView.setAdapter(adapter);
        dismissProgressDialog();
        adapter.setClickEnabled(true);
        mRecyclerView.scrollToPosition(position);
    }


    /**
     * Ignored until the first device tap.
     */
    @Subscribe
    public void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
        if (count >= 1) {
            // The failure dialog appears only when a tap started this attempt and the mug is still
            // down. Clearing isDeviceSelected stops a second disconnect from showing it again.
            if (!mMugService.isConnected() && isDeviceSelected) {
                mMugConnectionService.abortReconnection();
                adapter.setClickEnabled(true);
                isDeviceSelected = false;
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    EmberApp.setShowOneButtonDialog(false);
                    TwoButtonsConfirmationDialogFragment.showDialog(
                            mFragmentManager,
                            true,
                            getString(R.string.unable_connect_title),
                            getString(R.string.unable_connect_message),
                            getString(R.string.help),
                            getString(R.string.help),
                            getString(R.string.close), MyDeviceFragment.class.getName());

                }

            }
            // If the failure dialog path ran, dismissProgressDialog has already nulled the field
            // and no reconnect follows. Otherwise a held dialog means an attempt is pending, and
            // the stored connected address is connected again.
            boolean shouldReconnect = mProgressDialog != null;
            if (shouldReconnect) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getConnectedDevices().getDeviceAddress());
                ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(device);
                mMugConnectionService.connect(extendedBluetoothDevice);
            }
        }
    }

    @Subscribe
    public void onDrinkTempReadEvent(OnDrinkTemperatureReadEvent event) {
        dismissProgressDialog();
    }

    /**
     * device selected event
     *
     * @param item
     */
    @Override
    public void onDeviceSelected(final DeviceItem item) {
        // Counted before the early return below, so a tap on the mug that is already connected
        // still advances the counter.
        count++;
        // A firmware string containing "51" selects the first type. A null string or any other
        // value selects the second.
        if (item.getDeviceFWType() != null && item.getDeviceFWType().contains("51")) {
            EmberApp.setDeviceFWType("nrf51");

        } else {
            EmberApp.setDeviceFWType("nrf52");

        }
        // Tapping the mug the service already holds just goes back. The item's address must not be
        // null here.
        if (item.getDeviceAddress().equals(mMugService.getDeviceAddress()) && mMugService.isConnected()) {
            getActivity().onBackPressed();
        } else {
            isConnected = true;
            isDeviceSelected = true;
            // Stamps the last-connected record with the address that is connected before the
            // switch.
            MugData extendedBluetoothDevice = EmberApp.getLastConnectedDevice(getActivity());
            extendedBluetoothDevice.setDeviceAddress(EmberApp.getConnectedDevices().getDeviceAddress());
            EmberApp.addDataToConnectedList(item.getDevice(), item, getActivity());
            EmberApp.setUniqueMugId(item.getDeviceUUID());
            // The old link, its cache and its queued requests are cleared and reconnection is
            // aborted before the new connect starts.
            mMugService.disconnect();
            mMugService.clearBleCache();

            mMugService.clearPendingRequests(true);

            if (mMugConnectionService == null) {
                mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
            }
            mMugConnectionService.abortReconnection();

            // The address is read from the app-wide connected device after addDataToConnectedList
            // has run with the tapped item.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getConnectedDevices().getDeviceAddress());
            ExtendedBluetoothDevice mDevice = new ExtendedBluetoothDevice(device);
            mMugConnectionService.connect(mDevice);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPreferences.edit().remove("liquid_state").commit();
            // Taps stay disabled until the disconnect handler enables them again or setAdapter
            // rebuilds the list.
            adapter.setClickEnabled(false);
            // Creates a connecting dialog only if none is held. Because dismissProgressDialog
            // nulls the field, a new dialog is usually created here.
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(getContext(), null, getString(R.string.connecting));
            }
            dismissProgressBarWithTime();
        }
    }

    @Override
    public void onLongclick(final DeviceItem lItem) {
        // With Bluetooth off, no delete prompt appears, only a toast, and dismissBleDialog runs
        // first when a progress dialog is held.
        if (mBleUtils.isBleEnabled()) {
            // Because && binds tighter than ||, the prompt opens whenever the service is
            // disconnected, or when all four values are non-null and the service's address differs
            // from the pressed mug. In every other case a toast is shown instead.
            if (mMugService.getDeviceAddress() != null && lItem.getDevice() != null && EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null &&
                    !mMugService.getDeviceAddress().equals(lItem.getDevice().getDeviceAddress()) || !mMugService.isConnected()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                // Not cancelable, so only Yes or No closes the prompt.
                alertDialogBuilder.setMessage(getActivity().getResources().getString(R.string.delete_mug_message)).setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (lItem.getDevice() != null) {
                            // The saved connection entries for this mug are cleared once the
                            // user answers Yes.
                            if (lItem.getDevice().getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
                                editor.remove("mugConnectObj").commit();
                                editor.commit();
                                Timber.d("MyDeviceFragment: Removed connected device onLongclick", new Object[0]);
                                editor.remove("mugLastConnectObj").commit();
                                editor.commit();
                                final MugData mugData = new MugData();
                                EmberApp.setConnectedDevices(mugData);
                                EmberApp.setLastConnectedDevice(mugData);
                            }
                        }
                        Gson gson = new Gson();
                        final String lastConnectedDevice = lItem.getDevice().getDeviceAddress();
                        // items is the list handed to the adapter in setAdapter.
                        items.remove(lItem);
                        EmberApp.removeMugCharacteristics(lItem, getActivity());
                        // Each connection-list entry with this address is removed. If the service
                        // holds that mug, its BLE link, bond, cache and pending requests are
                        // cleared.
                        for (int mugDataIndex = 0; mugDataIndex < EmberApp.getmMugDataList().size(); mugDataIndex++) {
                            if (EmberApp.getmMugDataList().get(mugDataIndex).getDevice() != null && EmberApp.getmMugDataList().get(mugDataIndex).getDevice().getDeviceAddress() != null &&
                                    EmberApp.getmMugDataList().get(mugDataIndex).getDevice().getDeviceAddress().equals(lItem.getDevice().getDeviceAddress())) {
                                EmberApp.removeItem(mugDataIndex, "obj", EmberApp.getmMugDataList(), getActivity());
                                if (((MugConnectionServiceProvider) getActivity()) != null && ((MugConnectionServiceProvider) getActivity()).isReconnecting()) {
                                    ((MugConnectionServiceProvider) getActivity()).abortReconnection();
                                    ((MugConnectionServiceProvider) getActivity()).reconnect(false);
                                }
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                // Only the mug the service holds is disconnected and unbonded.
                                if (lastConnectedDevice.equals(mMugService.getDeviceAddress())) {
                                    mMugService.enableNotifications(false);
                                    mMugService.disconnect();
                                    mMugService.removeBond();
                                    Timber.d("MyDeviceFragment: remove device bond ", new Object[0]);
                                    mMugService.clearBleCache();
                                    mMugService.clearPendingRequests(true);
                                }
                            }
                        }

                        // An empty connection list after the delete shows the empty view and
                        // closes any dialog. The recycler view is not hidden here.
                        if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getmMugDataList().size() == 0) {
                            if (mEmptyView != null) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }
                        // Entries in the UI mug list with the deleted address are removed. The
                        // success toast is shown whenever that list was non-empty, even if no
                        // entry matched.
                        if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
                            if (lItem != null) {
                                if (lItem.getDevice() != null) {
                                    for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {
                                        if (EmberApp.getUpdatedMugObjects().get(i) != null && EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress() != null &&
                                                EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress().equals(lastConnectedDevice)) {
                                            EmberApp.removeItem(i, "mugUiObj", EmberApp.getUpdatedMugObjects(), getActivity());
                                        }
                                    }
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.mug_successfully_deleted_message), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                        adapter.notifyDataSetChanged();


                    }
                }).setNegativeButton(getActivity().getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    // Declining hides the empty view and closes the prompt without changing any
                    // data.
                    public void onClick(DialogInterface dialog, int id) {
                        if (mEmptyView != null) {
                            mEmptyView.setVisibility(View.GONE);
                        }
                        dialog.cancel();
                    }
                });

                AlertDialog deleteDialog = alertDialogBuilder.create();
                deleteDialog.show();

            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.mug_delete_message), Toast.LENGTH_LONG).show();
            }
        } else {
            if (mProgressDialog != null) {
                dismissBleDialog();
                Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
            }

        }
        // Runs on every long press, while the prompt is still open, and Yes refreshes the list
        // again after deleting.
        adapter.notifyDataSetChanged();
    }


    /**
     * Calling it a second time finds the field null and does nothing. Nulling the field is what
     * other handlers test to see whether a connection attempt is pending.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Shows the connection failure dialog if the mug is still not connected after a delay.
     */
    public void dismissProgressBarWithTime() {
        // The Handler uses the calling thread's looper, so when called from a tap the check runs
        // on the main thread 16000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // For example, after the first tap count is 1 and this check does nothing. From
                // the second tap on, a mug still disconnected after the delay gets the dialog.
                if (count >= 2 && !mMugService.isConnected()) {
                    // Read before dismissProgressDialog nulls the field. A null dialog means an
                    // event handler already closed it, so no second failure dialog is shown.
                    boolean shouldDisplayDialog = mProgressDialog != null;
                    dismissProgressDialog();
                    if (shouldDisplayDialog) {
                        EmberApp.setShowOneButtonDialog(false);
                        TwoButtonsConfirmationDialogFragment.showDialog(
                                mFragmentManager,
                                true,
                                getString(R.string.unable_connect_title),
                                getString(R.string.unable_connect_message),
                                getString(R.string.help),
                                getString(R.string.help),
                                getString(R.string.close), MyDeviceFragment.class.getName());
                        if (mMugConnectionService == null) {
                            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
                        }
                        mMugConnectionService.abortReconnection();

                    }
                }

            }
        }, 16000);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the mug is connected when the screen resumes, any leftover connecting dialog is
        // closed.
        if (mMugService.isConnected()) {
            dismissProgressDialog();
        }

    }

    @Override
    protected boolean isMyDevices() {
        return true;
    }

    @Override
    public void onStop() {
        // The dialog is closed before the fragment stops, so no progress dialog is left open after
        // this screen.
        dismissProgressDialog();
        super.onStop();
    }

    /**
     * Returns true when the connected device's type contains "TM" or "Travel", or when its id
     * passes isTMDevice or isTM2Device. onCorrectUdskEvent uses this to choose which
     * characteristic to read first.
     */
    public boolean isTMMug() {
        boolean isTM = (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceType() != null && (EmberApp.getConnectedDevices().getDeviceType().contains("TM") || EmberApp.getConnectedDevices().getDeviceType().contains("Travel")))
                || (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null && (EmberApp.isTMDevice(EmberApp.getConnectedDevices().getDeviceId()) || EmberApp.isTM2Device(EmberApp.getConnectedDevices().getDeviceId())));
        if (!isTM && EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null
                && !EmberApp.isCMDevice(EmberApp.getConnectedDevices().getDeviceId())) {
            EmberApp.isCM2Device(EmberApp.getConnectedDevices().getDeviceId());
        }
        return isTM;

    }

    public void showScannerFragment() {
        ScannerFragment mfragment = new ScannerFragment();
        FragmentTransaction trans = getActivity().getSupportFragmentManager()
                .beginTransaction();
        trans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        // Replaces the container that holds this list with the scanner and adds the swap to the
        // back stack, so back returns here. commitAllowingStateLoss lets the swap commit even
        // after state is saved, and the swap is lost if that state is restored.
        trans.replace(R.id.fragment_device_container, mfragment, "tag");
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

}
