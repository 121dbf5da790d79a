/*
 * Shows the stored mugs as a list and lets the user connect to one with a tap, delete one with a
 * long press, or open the scanner to pair another. setAdapter builds DeviceItem rows by matching
 * addresses between EmberApp's stored mug records and its UI mug objects, then hands them to
 * DevicesRVAdapter with this fragment as the selection listener. A tap records the firmware type
 * and address in EmberApp and preferences, connects through MugConnectionService and shows a
 * connecting dialog. Bus events then enable or block row taps, close dialogs, or send the user on
 * to the auth flow or MainActivity. Delayed Handler tasks check the link after 15000 or 16000 ms;
 * if it is still down, they show an unable-to-connect dialog and abort reconnection, with
 * mProgressDialog and isDeviceSelected deciding whether they fire.
 */
package com.dorrodor.ui.mug;

import timber.log.Timber;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.Bind;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.ble.event.OnBleDeviceConnectedEvent;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBluetoothDenied;
import com.dorrodor.core.ble.event.OnBluetoothStateChange;
import com.dorrodor.core.ble.event.OnCorrectUdskEvent;
import com.dorrodor.core.ble.event.OnDrinkTemperatureReadEvent;
import com.dorrodor.core.ble.event.OnMugIdReadEvent;
import com.dorrodor.core.ble.event.OnOtaReadEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.notifications.PopupQueue;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseBleActivity;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.ScreenSlidingPageDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.utils.DeviceItem;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.ui.view.RecyclerViewItemDecoration;
import com.dorrodor.ui.welcome.WelcomeActivity;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.BleUtils;
import com.dorrodor.utils.DeviceUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class MainDeviceFragment extends BaseTransparentStatusBarFragment
        implements DevicesRVAdapter.OnDeviceSelectedListener {

    private static final int NUM_PAGES = 5;
    private static final int INITIAL_VALUE = 0;
    private ViewPager mPager;
    private TextView mPairNewDevicesTV;
    private LinearLayout mPairingLayout;
    private ImageView mInfoIcon;
    private TextView mAppVersion;
    private TrackingHelper mTrackingHelper;
    /**
     * Editor on the default shared preferences, created in onCreate. onLongclick removes the
     * stored connection entries through it, and setAdapter passes it to
     * RegisterActivity.clearDataLists when no mugs are listed.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPrefs;
    private DevicesRVAdapter adapter;
    /**
     * Fetched from the host, cast to MugConnectionServiceProvider, in onAttach, except under
     * WelcomeActivity. There it stays null until a method that needs it fetches it from the
     * activity.
     */
    private MugConnectionService mMugConnectionService;
    /**
     * The rows given to DevicesRVAdapter; setAdapter creates a new list each time, and onLongclick
     * removes the deleted item from it before calling notifyDataSetChanged.
     */
    private List<DeviceItem> items;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    TextView mEmptyView;
    /**
     * Non-null while a connection attempt is pending. The timeout tasks read it to decide whether
     * to warn, and dismissProgressDialog sets it to null, which turns that check false.
     */
    private ProgressDialog mProgressDialog;
    private boolean isConnecting = true;
    private boolean isConnected = false;
    /**
     * Set by onDeviceSelected and cleared by the 15000 ms disconnect task when it shows the
     * failure dialog. That task acts only while this flag is still set.
     */
    private boolean isDeviceSelected = false;
    private MugData currentMug;
    /**
     * The last row built by setAdapter; onResume copies the service's current RGBA value into it.
     */
    private DeviceItem deviceItem;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    protected BluetoothManager mBluetoothManager;
    @Inject
    MugStore mMugStore;
    @Inject
    LocationManager mLocationManager;
    @Inject
    PopupQueue mPopupQueue;
    @Inject
    AuthFlowSupervisor mAuthSupervisor;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Bind(R.id.fragment_device_container)
    RelativeLayout mMainContainer;
    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject
    ProfileService mProfileService;
    @Inject
    AuthController mAuthController;
    @Inject
    UpdatesStore mUpdatesStore;
    @Bind(R.id.progress_bar_main)
    ProgressBar progressBar;
    @Inject
    AppUtils mAppUtils;
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    ApplicationStateProvider mApplicationStateProvider;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    SettingsStore mSettingsStore;
    @Bind(R.id.fragment_device_logo)
    ImageView mMainLogo;
    @Inject
    MugService mMugService;
    /**
     * Finishes the host activity when back is pressed. Any action other than ACTION_DOWN, such as
     * the key release, is consumed by returning true. Keys other than back, on key down, return
     * false so the dialog handles them itself.
     */
    private DialogInterface.OnKeyListener mKeyListener =
            new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getActivity().finish();
                            return true;
                    }
                    return false;
                }
            };
    @Inject
    BleUtils mBleUtils;

    private MaterialDialog mEnableBleDialog;
    /**
     * Fragment tag used by dismiss and isShowing to find the reconnecting dialog.
     */
    private static final String DEVICE_RECONNECTING_DIALOG_FRAGMENT = "DEVICE_RECONNECTING_DIALOG_FRAGMENT";


    /**
     * Dismisses the dialog fragment with the reconnecting tag, if the manager holds one, and does
     * nothing otherwise. dismissAllowingStateLoss lets this run even after the host has saved its
     * state.
     */
    public static void dismiss(FragmentManager fm) {
        DialogFragment oldFragment =
                (DialogFragment) fm.findFragmentByTag(DEVICE_RECONNECTING_DIALOG_FRAGMENT);
        if (oldFragment != null) {
            oldFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Hides and disables the main progress bar. The null check covers calls made before the view
     * is bound or after unbind.
     */
    private void dismissProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBar.setEnabled(false);
        }
    }

    /**
     * Connection timeout started by onDeviceSelected. After 16000 ms, if the mug service is still
     * not connected and the connecting dialog is still open, it closes the dialog, shows the
     * two-button unable-to-connect dialog and aborts reconnection. If an event has already closed
     * the dialog, the task does nothing visible.
     */
    public void dismissProgressBarWithTime() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!mMugService.isConnected()) {
                    // Read before dismissProgressDialog sets the field to null, so the warning
                    // appears only for an attempt that was still pending.
                    boolean showWarnDialog = (mProgressDialog != null);
                    dismissProgressDialog();
                    if (showWarnDialog) {
                        EmberApp.setShowOneButtonDialog(false);
                        TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager,
                                true,
                                getString(R.string.unable_connect_title),
                                getString(R.string.unable_connect_message),
                                getString(R.string.help),
                                getString(R.string.help), getString(R.string.close), MainDeviceFragment.class.getName());
                        // The service can still be null when the host is WelcomeActivity, so it is
                        // fetched from the activity here before use.
                        if(mMugConnectionService == null) {
                            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
                        }
                        mMugConnectionService.abortReconnection();
                    }
                }

            }
        }, 16000);
    }

    /**
     * Setting the field to null is how the timeout tasks learn that the attempt has ended.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * True only if the tagged dialog fragment exists, has a dialog and that dialog is on screen.
     */
    private static boolean isShowing(FragmentManager fm) {
        DialogFragment oldFragment =
                (DialogFragment) fm.findFragmentByTag(DEVICE_RECONNECTING_DIALOG_FRAGMENT);
        return (oldFragment != null &&
                oldFragment.getDialog() != null &&
                oldFragment.getDialog().isShowing());
    }

    /**
     * Returns the root container as the view the base class places below the transparent status
     * bar.
     */
    @Override
    public View getViewBelowStatusBar() {
        return mMainContainer;
    }

    /**
     * Passes every result on to AuthController, with the host cast to BaseMugConnectionActivity.
     * Any other host makes the cast throw ClassCastException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseMugConnectionActivity activity = (BaseMugConnectionActivity) getActivity();
        mAuthController.onActivityResult(activity, requestCode, resultCode);
    }

    /**
     * The provider cast is skipped under WelcomeActivity; any other host must implement
     * MugConnectionServiceProvider, or the cast throws.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (!(getActivity() instanceof WelcomeActivity)) {
            mMugConnectionService = ((MugConnectionServiceProvider) activity).provide();
        }
    }

    /**
     * Row taps are blocked while a mug is connected, so a second selection cannot start a new
     * connection.
     */
    @Subscribe
    public void onBleDeviceConnectEvent(OnBleDeviceConnectedEvent event) {
        adapter.setClickEnabled(false);
    }

    /**
     * Re-enables row taps. If a connecting dialog is still open, it also starts a 15000 ms check.
     * If by then the service is still not connected and a device had been selected, the check
     * closes the dialog and clears isDeviceSelected. Then, if the fragment is still added, it
     * shows the unable-to-connect dialog and aborts reconnection.
     */
    @Subscribe
    public void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
        adapter.setClickEnabled(true);
        boolean showWarnDialog = (mProgressDialog != null);
        if (showWarnDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mMugService.isConnected() && isDeviceSelected) {
                        ProgressDialog prog = mProgressDialog;
                        dismissProgressDialog();
                        isDeviceSelected = false;
                        EmberApp.setShowOneButtonDialog(false);
                        EmberApp.setShowOneButtonDialog(false);
                        // The delayed task can run after the fragment has left its activity.
                        // getString and the dialog need an attached fragment, so this branch is
                        // skipped then.
                        if(getActivity() != null && isAdded()) {
                            TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager,
                                    true,
                                    getString(R.string.unable_connect_title),
                                    getString(R.string.unable_connect_message),
                                    getString(R.string.help),
                                    getString(R.string.help), getString(R.string.close), MainDeviceFragment.class.getName());
                            mMugConnectionService.abortReconnection();
                        }
                    }
                }
            }, 15000);
        }
    }

    @Subscribe
    public void onBluetoothDenied(OnBluetoothDenied event) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When BLE goes off, re-enables row taps. On host models matched by Build.MODEL it also aborts
     * reconnection, closes the connecting dialog and asks the user to allow Bluetooth. When BLE is
     * on, the else branch runs instead.
     */
    @Subscribe
    public void onBluetoothStateChange(OnBluetoothStateChange onBluetoothStateChange) {
        if (!mBleUtils.isBleEnabled()) {
            adapter.setClickEnabled(true);
            if (Build.MODEL.contains("Pixel") || Build.MODEL.contains("Nexus")) {
                ((MugConnectionServiceProvider) getActivity()).abortReconnection();
                dismissProgressDialog();
                // The dialog is built once per spell of BLE being off: the field is cleared once
                // BLE is on with the dialog closed.
                if (mEnableBleDialog == null) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.content(R.string.turn_on_the_bluetooth_dialog_text);
                    builder.positiveText(R.string.allow);
                    builder.negativeText(R.string.deny);
                    builder.cancelable(false);
                    // Allow asks the adapter to turn on and posts a fresh state event, which
                    // reruns this handler. The field is still set at that point, so the rerun
                    // builds no second dialog.
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mBluetoothManager.getAdapter().enable();
                            mBus.post(new OnBluetoothStateChange());
                        }
                    });
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Deny calls disable on the adapter. cancelable(false) stops back
                            // presses and outside taps from closing the dialog.
                            mBluetoothManager.getAdapter().disable();
                        }
                    });
                    mEnableBleDialog = builder.show();
                }
            }
        } else if (mEnableBleDialog != null && !mEnableBleDialog.isShowing()) {
            mEnableBleDialog = null;
        }
    }

    /**
     * A correct UDSK read ends the connecting flow. Taps are blocked, the reconnecting dialog and
     * the progress bar close, and the user goes to the auth flow if not logged in, or to
     * MainActivity otherwise.
     */
    @Subscribe
    public void onCorrectUdskEvent(OnCorrectUdskEvent event) {
        adapter.setClickEnabled(false);
        dismiss(mFragmentManager);
        dismissProgressBar();
        if (!mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
            mAuthFlowSupervisor.showAuth();
        } else {
            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    /**
     * Prepares the preferences editor and the tracking screen name before any view exists.
     * setAdapter and onLongclick both depend on the editor.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPrefs.edit();
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("DeviceSettingsScreen");
    }

    /**
     * Inflates the layout and shows the app version when one is known. It refreshes EmberApp's
     * connection data from the last connected device, then wires the pairing and info buttons. It
     * also schedules a 16000 ms check that opens the sliding help pages if no mug has connected by
     * then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_my_devices, container, false);
        mPairNewDevicesTV = view.findViewById(R.id.pair_new_devices_text);
        mPairingLayout = view.findViewById(R.id.pair_button_layout);
        mInfoIcon = view.findViewById(R.id.info_icon);
        mAppVersion = view.findViewById(R.id.version);
        if (mAppUtils != null && mAppUtils.getVersionName() != null) {
            mAppVersion.setText(getString(R.string.app_version_without_firmware, mAppUtils.getVersionName()));
        }
        EmberApp.addDataToObjectForConnection(EmberApp.getLastConnectedDevice(getActivity()), EmberApp.getLastConnectedDevice(getActivity()), mMugStore);
        mPairingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap the pairing button refuses without network and refuses once six mugs are
                // in the UI list. Otherwise it opens ScannerFragment. Example: a list size of 6
                // shows the limit alert, while 5 opens the scanner.
                EmberApp.addDataToObjectForConnection(EmberApp.getLastConnectedDevice(getActivity()), EmberApp.getConnectedDevices(), mMugStore);
                if (!mDeviceUtils.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
                } else if (EmberApp.getUpdatedMugObjects() != null
                        && EmberApp.getUpdatedMugObjects().size() == 6) {
                    ConfirmationDialogFragment.showAlertDialog(getFragmentManager(),
                            getString(R.string.pair_item_title), getString(R.string.pair_item_text),
                            getString(R.string.ok));
                } else {
                    // Reconnection is aborted here only when the service had to be fetched from
                    // the activity. A service that was already set keeps its reconnection running.
                    if (mMugConnectionService == null) {
                        mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
                        mMugConnectionService.abortReconnection();
                    }
                    ScannerFragment scannerFragment = new ScannerFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // ScannerFragment replaces the content of the register container, using slide
                    // animations and a back-stack entry, so back returns to this list.
                    fragmentTransaction.replace(R.id.activity_register_container, scannerFragment, "tag");
                    fragmentTransaction.addToBackStack(null);
                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // has already saved its state.
                    fragmentTransaction.commitAllowingStateLoss();
                    dismiss(mFragmentManager);
                    dismiss(mFragmentManager);
                }
            }
        });
        if (mInfoIcon != null) {
            mInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!getActivity().isFinishing()) {
                        ScreenSlidingPageDialogFragment.showDialog(mFragmentManager, false);

                    }
                }
            });
        }
        // size() >= 0 holds for any non-null list, so this test comes down to a non-null UI list
        // on a host whose Build.MODEL does not contain the listed model string.
        if (!Build.MODEL.contains("SM-G981U1") && EmberApp.getUpdatedMugObjects() != null
                && EmberApp.getUpdatedMugObjects().size() >= 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 16000 ms after the view is created. The activity checks skip the dialog
                    // once the fragment is detached or its host is finishing.
                    if (!mMugService.isConnected() && getActivity() != null && !getActivity().isFinishing()) {
                        ScreenSlidingPageDialogFragment.showDialog(mFragmentManager, false);
                    }
                }
            }, 16000);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by DevicesRVAdapter when a row is tapped. With BLE on, it marks a selection and sets
     * the firmware type. It copies the connected address into the last-connected record and
     * records the item in EmberApp. It drops the current link and pending requests, connects, and
     * saves the address under connectMugAddress. Finally it blocks taps and shows the connecting
     * dialog with its 16000 ms timeout. With BLE off it only shows a toast, first closing the
     * enable dialog if a connection is pending.
     */
    public void onDeviceSelected(final DeviceItem item) {
        if (mBleUtils.isBleEnabled()) {
            isConnected = true;
            isDeviceSelected = true;
            // Reads the tapped item. A type containing "51" selects nrf51. Any other string, or
            // null, selects nrf52.
            if(item.getDeviceFWType() != null) {
                if (item.getDeviceFWType().contains("51")) {
                    EmberApp.setDeviceFWType("nrf51");
                } else {
                    EmberApp.setDeviceFWType("nrf52");
                }
            } else {
                EmberApp.setDeviceFWType("nrf52");
            }
            EmberApp.getLastConnectedDevice(getActivity()).setDeviceAddress(EmberApp.getConnectedDevices().getDeviceAddress());
            EmberApp.addDataToConnectedList(item.getDevice(), item, getActivity());
            EmberApp.setUniqueMugId(item.getDeviceUUID());
            Timber.d(" Device UUID from DeviceReconnectingFragment" + EmberApp.getUniqueMugId(), new Object[0]);
            // Disconnecting and clearing the cache and pending requests first means the new
            // connect starts with no active link.
            mMugService.disconnect();
            mMugService.clearBleCache();
            mMugService.clearPendingRequests(true);
            if(mMugConnectionService == null) {
                mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
            }
            // The address in EmberApp's connected record wins over the tapped item's address. The
            // item's address is used only when that one is null.
            if (null != EmberApp.getConnectedDevices().getDeviceAddress()) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getConnectedDevices().getDeviceAddress());
                ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(device);
                mMugConnectionService.connect(extendedBluetoothDevice);
                // The key is removed and then written in two separate apply calls; the later write
                // leaves the new address stored.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("connectMugAddress").apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().
                        putString("connectMugAddress", EmberApp.getConnectedDevices().getDeviceAddress()).apply();
            } else {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(item.getDeviceAddress());
                ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(device);
                mMugConnectionService.connect(extendedBluetoothDevice);
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("connectMugAddress").apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().
                        putString("connectMugAddress", item.getDevice().getDeviceAddress()).apply();
            }
            // commit writes the removal synchronously, unlike the apply calls above, which queue
            // their writes.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("liquid_state").commit();
            adapter.setClickEnabled(false);
            // Only one connecting dialog exists at a time. A repeated tap reuses the open one but
            // still starts another timeout below.
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(getContext(),
                        null,
                        getString(R.string.connecting));
            }
            dismissProgressBarWithTime();
        } else {
            if (mProgressDialog != null) {
                dismissBleDialog();
                Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the enable-Bluetooth dialog only if it is on screen. The field is kept, so
     * onBluetoothStateChange builds no new dialog until BLE has been reported on.
     */
    public void dismissBleDialog() {
        if (mEnableBleDialog != null && mEnableBleDialog.isShowing()) mEnableBleDialog.dismiss();
    }

    /**
     * A temperature reading closes the connecting dialog. That stops the 16000 ms timeout from
     * warning, because it needs the dialog to be non-null.
     */
    @Subscribe
    public void onDrinkTempReadEvent(OnDrinkTemperatureReadEvent event) {
        dismissProgressDialog();
    }

    /**
     * && binds tighter than ||. The delete prompt therefore opens when the service is not
     * connected, or when the service address, the item's device and the connected record are all
     * non-null and the addresses differ. Otherwise a toast is shown. Example: connected to A, a
     * long press on B opens the prompt, while a long press on A shows the toast.
     */
    @Override
    public void onLongclick(DeviceItem item) {
        if (mMugService.getDeviceAddress() != null && item.getDevice() != null && EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices() != null &&
                !mMugService.getDeviceAddress().equals(item.getDeviceAddress()) || !mMugService.isConnected()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setMessage(getActivity().getResources().getString(R.string.delete_mug_message))
                    .setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Stored connection objects are erased and both in-memory slots
                            // replaced by empty MugData when the deleted mug is the connected one.
                            if (null != item.getDeviceAddress() && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
                                if (item.getDevice().getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
                                    editor.remove("mugConnectObj").commit();
                                    editor.commit();
                                    editor.remove("mugLastConnectObj").commit();
                                    editor.commit();
                                    MugData emptyData = new MugData();
                                    EmberApp.setConnectedDevices(emptyData);
                                    EmberApp.setLastConnectedDevice(emptyData);
                                }
                            }
                            Gson gson = new Gson();
                            String path = item.getDeviceAddress();
                            // The row goes first, then the item's stored characteristics, then
                            // each stored record with its address. The adapter refresh below
                            // therefore no longer sees the row.
                            items.remove(item);
                            EmberApp.removeMugCharacteristics(item, getActivity());
                            for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                                if (EmberApp.getmMugDataList().get(i) != null && EmberApp.getmMugDataList().get(i).getDeviceAddress() != null) {
                                    // For the matching stored mug, any reconnect is stopped and
                                    // restarted with reconnect(false). If the service holds it,
                                    // notifications are disabled, then it disconnects, removes the
                                    // bond and clears BLE state.
                                    if (EmberApp.getmMugDataList().get(i).getDeviceAddress().equals(item.getDeviceAddress())) {
                                        EmberApp.removeItem(i, "obj", EmberApp.getmMugDataList(), getActivity());
                                        if (((MugConnectionServiceProvider) getActivity()).isReconnecting()) {
                                            ((MugConnectionServiceProvider) getActivity()).abortReconnection();
                                            ((MugConnectionServiceProvider) getActivity()).reconnect(false);
                                        }
                                        mMugService.clearBleCache();
                                        dismissProgressDialog();
                                        // Only the mug the service holds is disconnected and
                                        // unbonded.
                                        if (path.equals(mMugService.getDeviceAddress())) {
                                            mMugService.enableNotifications(false);
                                            mMugService.disconnect();
                                            mMugService.removeBond();
                                            Timber.d("MainDeviceFragment: remove device bond ", new Object[0]);
                                            mMugService.clearBleCache();
                                            mMugService.clearPendingRequests(true);
                                        }
                                    }
                                }
                            }
                            // When the last stored record is deleted, the empty view appears and
                            // any open connecting dialog closes.
                            if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getmMugDataList().size() == 0) {
                                if (mEmptyView != null) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                }
                                if (mProgressDialog != null)
                                    mProgressDialog.dismiss();
                            }
                            adapter.notifyDataSetChanged();
                            // Entries in the UI object list whose address equals the saved path
                            // are removed under the mugUiObj key.
                            for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {
                                if (EmberApp.getUpdatedMugObjects().get(i) != null && EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress() != null) {
                                    if (item != null && item.getDeviceAddress() != null &&
                                            EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress().equals(path)) {
                                        EmberApp.removeItem(i, "mugUiObj", EmberApp.getUpdatedMugObjects(), getActivity());
                                    }
                                }
                            }
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.mug_successfully_deleted_message),
                                    Toast.LENGTH_LONG).show();
                        }
                    })
                    .setNegativeButton(getActivity().getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // No keeps the list as it is, hides the empty view and cancels the
                            // dialog.
                            mEmptyView.setVisibility(View.GONE);
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.mug_delete_message),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reading the mug id ends the visible waiting: the connecting dialog and the progress bar both
     * close.
     */
    @Subscribe
    public void onMugIdReadEvent(OnMugIdReadEvent event) {
        dismissProgressDialog();
        dismissProgressBar();
    }

    /**
     * Same routing as onCorrectUdskEvent, except that row taps are left as they are.
     */
    @Subscribe
    public void onOtaReadEvent(OnOtaReadEvent event) {
        dismiss(mFragmentManager);
        dismissProgressBar();
        if (!mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
            mAuthFlowSupervisor.showAuth();
        } else {
            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    /**
     * Outside WelcomeActivity, asks the host to check BLE state. When an LED color is known and a
     * row exists, it copies the service's RGBA value into the last built row, then refreshes the
     * list. Then, on any host, a mug that is already connected sends the user to auth or
     * MainActivity, just as the read events do.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Alex   ", "Reconnecting Fragment    " + getActivity());
        if (!(getActivity() instanceof WelcomeActivity)) {
            ((BaseBleActivity) getActivity()).checkBleState();
            ((MugConnectionServiceProvider) getActivity()).isConnected();
            if (mMugService.getLEDColor() != null && deviceItem != null) {
                deviceItem.setLedView(mMugService.getRGBAColorValue());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (mMugService.isConnected()) {
            dismiss(mFragmentManager);
            dismissProgressBar();
            if (!mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
                mAuthFlowSupervisor.showAuth();
            } else {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Closing the connecting dialog on stop also means a pending 16000 ms timeout later finds it
     * null and shows no warning.
     */
    @Override
    public void onStop() {
        dismissProgressDialog();
        dismissProgressBar();
        super.onStop();
    }

    /**
     * Hides the progress bar, then opens and at once closes an empty progress dialog. This leaves
     * mProgressDialog null before setAdapter builds the list.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar.setVisibility(View.GONE);
        progressBar.setEnabled(false);
        mProgressDialog = ProgressDialog.show(getContext(),
                null,
                null);
        dismissProgressDialog();
        setAdapter();
    }

    /**
     * Rebuilds the device list. It drops null UI objects and chooses a layout, then builds a
     * DeviceItem for each stored record from its matching UI object. With no UI objects or no
     * stored records, it shows the empty view and clears the saved lists. The new adapter gets
     * this fragment as its listener and starts with taps enabled.
     */
    public void setAdapter() {
        // This line needs getUpdatedMugObjects to return a non-null list.
        Iterator itr = EmberApp.getUpdatedMugObjects().iterator();
        while (itr.hasNext()) {
            if (itr.next() == null) {
                itr.remove();
            }
        }
        int scrollToPosition = 0;

        // Up to three mugs use a horizontal LinearLayoutManager. With more, MarginDecoration and
        // RecyclerViewItemDecoration decorate the list, and no layout manager is set in this
        // method. Example: 3 mugs give a horizontal row, while 4 take the decorated path.
        if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() <= 3) {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mRecyclerView.addItemDecoration(new MarginDecoration(getActivity()));
            mRecyclerView.setHasFixedSize(true);
            RecyclerViewItemDecoration.decorateItems(mRecyclerView, getActivity());
        }
        mPairNewDevicesTV.setVisibility(View.VISIBLE);
        items = new ArrayList<>();
        if (getActivity() != null){
            EmberApp.cleanList(getActivity());
        }
        List<MugData> mDataset = EmberApp.getUpdatedMugObjects();
        if (null != mDataset && mDataset.size() > 0 && mDataset.get(0) != null) {
            if (null != EmberApp.getmMugDataList() && EmberApp.getmMugDataList().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // Matching is by address. Each stored record i is compared with every UI object j,
                // so a record with no UI object of the same address produces no row. A new
                // DeviceItem is made per record and added once for each match.
                for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                    deviceItem = new DeviceItem();
                    if (mDataset != null) {
                        for (int j = 0; j < mDataset.size(); j++) {
                            if (null != EmberApp.getmMugDataList().get(i) && null != EmberApp.getmMugDataList().get(i) &&
                                    mDataset.get(j) != null &&
                                    mDataset.get(j).getDeviceAddress() != null &&
                                    EmberApp.getmMugDataList().get(i).getDeviceAddress() != null &&
                                    EmberApp.getmMugDataList().get(i).getDeviceAddress().equals(mDataset.get(j).getDeviceAddress())) {
                                deviceItem.setLedView(mDataset.get(j).getLedRGBAColors());
                                deviceItem.setMugName(mDataset.get(j).getName());
                                deviceItem.setDeviceType(mDataset.get(j).getDeviceType());
                                deviceItem.setDeviceAddress(EmberApp.getmMugDataList().get(i).getDeviceAddress());
                                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getmMugDataList().get(i).getDeviceAddress());
                                ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(device);
                                deviceItem.setDevice(extendedBluetoothDevice);
                                deviceItem.setDeviceUUID(EmberApp.getmMugDataList().get(i).getDeviceId());
                                deviceItem.setGen(EmberApp.getmMugDataList().get(i).getGen());
                                // Listed color codes pass through unchanged, -117 is folded into
                                // -120, -56 into -53 and 11 into 8, and every other value becomes
                                // 100. Example: 11 becomes 8, and 4 becomes 100.
                                if (mDataset.get(j).getMugColor() == 1) {
                                    deviceItem.setMugColor(1);
                                } else if (mDataset.get(j).getMugColor() == 2) {
                                    deviceItem.setMugColor(2);
                                } else if (mDataset.get(j).getMugColor() == 3) {
                                    deviceItem.setMugColor(3);
                                } else if (mDataset.get(j).getMugColor() == 0) {
                                    deviceItem.setMugColor(0);
                                } else if (mDataset.get(j).getMugColor() == 65) {
                                    deviceItem.setMugColor(65);
                                } else if (mDataset.get(j).getMugColor() == -127) {
                                    deviceItem.setMugColor(-127);
                                } else if (mDataset.get(j).getMugColor() == -63) {
                                    deviceItem.setMugColor(-63);
                                } else if (mDataset.get(j).getMugColor() == -126) {
                                    deviceItem.setMugColor(-126);
                                } else if (mDataset.get(j).getMugColor() == -125) {
                                    deviceItem.setMugColor(-125);
                                } else if (mDataset.get(j).getMugColor() == -122) {
                                    deviceItem.setMugColor(-122);
                                } else if (mDataset.get(j).getMugColor() == -123) {
                                    deviceItem.setMugColor(-123);
                                } else if (mDataset.get(j).getMugColor() == -124) {
                                    deviceItem.setMugColor(-124);
                                } else if (mDataset.get(j).getMugColor() == -62) {
                                    deviceItem.setMugColor(-62);
                                } else if (mDataset.get(j).getMugColor() == -120 || mDataset.get(j).getMugColor() == -117) {
                                    deviceItem.setMugColor(-120);
                                } else if (mDataset.get(j).getMugColor() == -57) {
                                    deviceItem.setMugColor(-57);
                                } else if (mDataset.get(j).getMugColor() == -55) {
                                    deviceItem.setMugColor(-55);
                                } else if (mDataset.get(j).getMugColor() == -61) {
                                    deviceItem.setMugColor(-61);
                                } else if (mDataset.get(j).getMugColor() == -60) {
                                    deviceItem.setMugColor(-60);
                                } else if (mDataset.get(j).getMugColor() == -56 || mDataset.get(j).getMugColor() == -53) {
                                    deviceItem.setMugColor(-53);
                                } else if (mDataset.get(j).getMugColor() ==8 || mDataset.get(j).getMugColor() ==11){
                                    deviceItem.setMugColor(8);
                                } else {
                                    deviceItem.setMugColor(100);
                                }
                                // Both branches append at the end, since index 0 equals size() on
                                // an empty list.
                                if (items.size() == 0) {
                                    items.add(0, deviceItem);
                                } else {
                                    items.add(items.size(), deviceItem);
                                }
                            }
                        }
                    }
                    // Assigned on every pass, so it ends at the last stored record's index, for
                    // example 4 for five records, whether or not that record produced a row.
                    scrollToPosition = EmberApp.getmMugDataList().size() - 1;
                }
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                // Stored records are missing, so clearDataLists wipes the saved lists through the
                // editor and the empty view replaces the list.
                RegisterActivity.clearDataLists(editor);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            RegisterActivity.clearDataLists(editor);
        }
        adapter = new DevicesRVAdapter(getActivity(), items,
               mMugConnectionService,this, false, true);
        mRecyclerView.setAdapter(adapter);
        dismissProgressDialog();
        adapter.setClickEnabled(true);
        // Scrolls only when more than three mugs are listed, the same test that chose the
        // decorated layout above.
        if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 3) {
            mRecyclerView.scrollToPosition(scrollToPosition);
        }
    }
}
