/*
 * Shows the user's saved mugs as a full-screen dialog and lets the user connect to one by tapping
 * it, delete one by long-pressing it, or start pairing a new one. setAdapter, run from
 * onViewCreated, builds the list by matching saved mugs to the updated mug objects held statically
 * in EmberApp, using the device address. A tap tears down the current link, connects through the
 * MugConnectionService obtained from the host activity, shows a connecting ProgressDialog and
 * posts a 16-second timeout. Otto bus events then close the dialog on success or show an
 * unable-to-connect popup on failure. The host must implement MugConnectionServiceProvider, and
 * onCreate must run before anything that uses editor.
 */
package com.dorrodor.ui.mug;

import timber.log.Timber;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.Bind;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.ble.ExtendedBluetoothDevice;
import com.dorrodor.core.ble.event.OnBleDeviceDisconnectedEvent;
import com.dorrodor.core.ble.event.OnBluetoothDenied;
import com.dorrodor.core.ble.event.OnBluetoothStateChange;
import com.dorrodor.core.ble.event.OnCorrectUdskEvent;
import com.dorrodor.core.ble.event.OnReconnectionStateChange;
import com.dorrodor.core.ble.event.OnTargetTemperatureReadEvent;
import com.dorrodor.core.ble.event.OnUdskCheckErrorEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.notifications.PopupQueue;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseBleActivity;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.dialog.BaseBusDialogFragment;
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

public class DeviceReconnectingFragment extends BaseBusDialogFragment implements DevicesRVAdapter.OnDeviceSelectedListener {

  /**
   * Tag used by show, showDialog, dismiss and isShowing to find this dialog in the
   * FragmentManager.
   */
  private static final String DEVICE_RECONNECTING_DIALOG_FRAGMENT = "DEVICE_RECONNECTING_DIALOG_FRAGMENT";
  /**
   * INITIAL_VALUE is the scroll position setAdapter keeps when its loop over saved mugs never
   * runs, which leaves the list at its start.
   */
  private static final int REQUEST_SIGN_OUT = 314, INITIAL_VALUE = 0;
  @Inject DeviceUtils mDeviceUtils;
  @Inject SettingsStore mSettingsStore;
  @Inject MugStore mMugStore;
  @Inject MainFlowSupervisor mMainFlowSupervisor;
  @Inject UpdatesStore mUpdatesStore;
  @Inject AppUtils mAppUtils;
  @Inject ProfileService mProfileService;
  @Inject AuthFlowSupervisor mAuthSupervisor;
  @Inject AuthorizationService mAuthorizationService;
  @Inject MugService mMugService;
  @Inject PresetService mPresetService;
  @Inject AuthFlowSupervisor mAuthFlowSupervisor;
  @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
  @Bind(R.id.empty_view) TextView mEmptyView;
  @Inject FragmentManager mFragmentManager;
  @Bind(R.id.fragment_device_container) RelativeLayout mMainContaner;
  @Bind(R.id.avenirNextMediumTextView2) TextView mConnectTV;
  @Bind(R.id.progress_bar_main) ProgressBar progressBar;
  @Bind(R.id.fragment_device_logo) ImageView mMainLogo;
  @Inject BleUtils mBleUtils;
  @Inject PopupQueue mPopupQueue;
  /**
   * Created only by setAdapter. The bus handlers call adapter.setClickEnabled without a null
   * check, so they rely on onViewCreated having run.
   */
  private DevicesRVAdapter adapter;
  private boolean isClosed = false;
  private TextView mPairNewDevicesTV;
  private boolean isConnected = false;
  private TrackingHelper mTrackingHelper;
  /**
   * Set when a connection is started from the list and cleared when onBleDeviceDisconnectedEvent
   * shows the unable-to-connect popup; that handler only acts while this is true.
   */
  private boolean isDeviceSelected = false;
  private ArrayList<DeviceItem> items;
  private DeviceItem deviceItem;
  /**
   * Counts onDeviceSelected calls made while attached. onBleDeviceDisconnectedEvent ignores
   * disconnects until the count reaches 2. For example, a disconnect after the first tap (count 1)
   * shows no popup, but one after the second tap (count 2) can.
   */
  private int count = 0;
  @Inject
  AuthController mAuthController;
  @Inject
  ApplicationStateProvider mApplicationStateProvider;
  private boolean dialogIsShowing = false;
  /**
   * Bluetooth allow/deny dialog. The reference is kept so that onBluetoothStateChange builds the
   * dialog only once until the reference is dropped.
   */
  private MaterialDialog mEnableBleDialog;
  @Inject
  protected BluetoothManager mBluetoothManager;
  /**
   * The connecting dialog created by onDeviceSelected. onConnectTimeout and
   * onBleDeviceDisconnectedEvent treat a non-null value as a sign that a tap-started attempt is
   * still pending.
   */
  private ProgressDialog mProgressDialog;

  private LinearLayout mPairButtonContainer;

  private MugConnectionService mMugConnectionService;

  private OnReconnectDialogDismissListener mOnReconnectDialogDismissListener;

  private MugData currentMug;
  /**
   * Shared-preferences editor created in onCreate. The pair button, setAdapter and the delete flow
   * use it to remove stored mug objects.
   */
  private SharedPreferences.Editor editor;
  private SharedPreferences sharedPrefs;
  private ImageView mInfoIcon;
   private TextView mAppVersion;

  /**
   * Closes this dialog and the sliding-page dialog if either is present. It uses
   * dismissAllowingStateLoss, so the call does not throw when the activity has already saved its
   * state.
   */
  public static void dismiss(FragmentManager fragmentManager) {
    DialogFragment deviceReconnectingFragment = (DialogFragment) fragmentManager.findFragmentByTag(DEVICE_RECONNECTING_DIALOG_FRAGMENT);
    if (deviceReconnectingFragment != null) {
      deviceReconnectingFragment.dismissAllowingStateLoss();
    }

    DialogFragment mScreenSlidingPageDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("TAG_SLIDING_DIALOG_FRAGMENT");
    if (mScreenSlidingPageDialogFragment != null) {
      mScreenSlidingPageDialogFragment.dismissAllowingStateLoss();
    }
  }

  /**
   * Adds a new cancelable instance only when none is showing. The show transaction is committed
   * asynchronously, so setting the listener afterwards still comes before any onDismiss. If
   * showFragment refuses because state was saved, nothing is added.
   */
  public static void show(FragmentManager fragmentManager, OnReconnectDialogDismissListener listener) {
    if (!isShowing(fragmentManager)) {
      DeviceReconnectingFragment deviceReconnectingFragment = new DeviceReconnectingFragment();
      deviceReconnectingFragment.setCancelable(true);
      deviceReconnectingFragment.showFragment(fragmentManager, DEVICE_RECONNECTING_DIALOG_FRAGMENT);
      deviceReconnectingFragment.setOnReconnectDialogDismissListener(listener);
    }
  }


  /**
   * Same as show but without a dismiss listener, so onDismiss notifies nobody.
   */
  public static void showDialog(FragmentManager fragmentManager) {
    if (!isShowing(fragmentManager)) {
      DeviceReconnectingFragment deviceReconnectingFragment = new DeviceReconnectingFragment();
      deviceReconnectingFragment.setCancelable(true);
      deviceReconnectingFragment.showFragment(fragmentManager, DEVICE_RECONNECTING_DIALOG_FRAGMENT);
    }
  }



  /**
   * True only when the tagged fragment exists, has a dialog, and that dialog is showing. A tagged
   * fragment whose dialog is not yet created counts as not showing.
   */
  private static boolean isShowing(FragmentManager fragmentManager) {
    DialogFragment deviceReconnectingFragment = (DialogFragment) fragmentManager.findFragmentByTag(DEVICE_RECONNECTING_DIALOG_FRAGMENT);
    return deviceReconnectingFragment != null && deviceReconnectingFragment.getDialog() != null && deviceReconnectingFragment.getDialog().isShowing();
  }

  /**
   * Treats the mug as fully read once the firmware version is known and the battery level is not
   * -1. Example: battery 80 with a non-null firmware gives true; battery -1 becomes the string -1
   * and gives false whatever the firmware is.
   */
  public boolean canDismissFragment() {
    String battery = Integer.toString(mMugService.getBatteryLevel());
    String firmwareVersion = mMugService.getFirmwareVersion();

    if (firmwareVersion != null && !battery.equals("-1")) {
      return true;
    }
    return false;
  }

  @Subscribe
  public void onReconnectionStateChange(OnReconnectionStateChange reconnectionState) {
    Timber.d("Reconnection state change");
    // Clicks are re-enabled on every reconnection change, which undoes the disable done when a
    // device was tapped.
    adapter.setClickEnabled(true);
    // The early return needs both conditions, reconnecting and in the background; reconnecting in
    // the foreground still falls through to the checks below.
    if (((MugConnectionServiceProvider) getActivity()).isReconnecting() && mApplicationStateProvider.isAppInBackground()) {
      Timber.d("Noop, we are reconnecting or in background");
      return;
    }
    // Closing requires the host to report a connection, this dialog to be visible, and
    // canDismissFragment to pass. A link whose battery or firmware has not been read yet keeps the
    // list open.
    if (((MugConnectionServiceProvider) getActivity()).isConnected() && isVisible() && canDismissFragment()) {
      Timber.d("We are connected to the mug, dismiss");
      dismiss();

      if (EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() > 0 ) {
        dismissAllowingStateLoss();
      }
    } else if (!reconnectionState.isReconnecting()) {
      Timber.d("We are disconnected, and trying to connect again");
      mMugService.disconnect();
      mMugService.clearBleCache();
      mMugService.clearPendingRequests(false);
    }
  }

  @Subscribe
  public void onBleDeviceDisconnectedEvent(OnBleDeviceDisconnectedEvent event) {
    // The connecting dialog becomes cancelable on any disconnect, even when none of the conditions
    // below hold.
    if (mProgressDialog != null) {
      mProgressDialog.setCancelable(true);
    }
    // Captured before dismissProgressDialog nulls the field, because the popup decision below
    // depends on whether a connecting dialog was up.
    boolean isDialog = mProgressDialog != null;
    // Below two taps nothing else happens here; see count.
    if (count >= 2) {
      adapter.setClickEnabled(true);
      if (isDialog && !mMugService.isConnected() && isDeviceSelected) {
        // Stores isPopupShowing as true before the popup is shown; onDeviceSelected writes it back
        // to false on the next tap.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("isPopupShowing", true).apply();
        dismissProgressDialog();
        isDeviceSelected = false;
        EmberApp.setShowOneButtonDialog(false);

        // The popup and the reconnection abort happen only while attached, since getString needs
        // an attached fragment.
        if (getActivity() != null && isAdded()) {
          TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager, true,
              getString(R.string.unable_connect_title),
              getString(R.string.unable_connect_message), getString(R.string.help), getString(R.string.help),
              getString(R.string.close), DeviceReconnectingFragment.class.getName());
          mMugConnectionService.abortReconnection();
        }
      }
    }
  }

  @Subscribe
  public void onCorrectUdskEvent(OnCorrectUdskEvent event) {
    // Clicks are disabled while the follow-up characteristic read is issued, and the list closes
    // right after.
    adapter.setClickEnabled(false);
    // Mugs for which isTMMug is true are read through MugInfo's name characteristic; all others
    // are read through MugInfoCM's LED characteristic.
    if (isTMMug()) {
      mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_MUG_NAME);
    } else {
      mMugService.readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_LED);
    }
    // The static dismiss finds the instance by its tag and also closes the sliding-page dialog;
    // dismiss then closes this instance even if it is not the tagged one.
    dismiss(mFragmentManager);
    dismiss();
    dismissProgressBar();
  }
  /**
   * True when the connected device's type contains TM or Travel, or when its id passes isTMDevice
   * or isTM2Device. Each clause checks for null first, so a null device, type or id only makes
   * that clause false. Example: type Travel Mug gives true; a null type with an id that fails both
   * checks gives false.
   */
  public boolean isTMMug() {
    boolean isTM = EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceType() != null
        && (EmberApp.getConnectedDevices().getDeviceType().contains("TM") || EmberApp.getConnectedDevices().getDeviceType().contains("Travel"))
        || EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null && EmberApp.isTMDevice(EmberApp.getConnectedDevices().getDeviceId())
        || EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null && EmberApp.isTM2Device(EmberApp.getConnectedDevices().getDeviceId());
    if (!isTM && EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null) {
      // The result of this check is not used.
      EmberApp.isCM2Device(EmberApp.getConnectedDevices().getDeviceId());
    }
    return isTM;
  }

  /**
   * Handles a target-temperature read the same way onCorrectUdskEvent handles a correct UDSK.
   */
  @Subscribe
  public void onTargetTemperatureReadEvent(OnTargetTemperatureReadEvent event) {
    adapter.setClickEnabled(false);
    if (isTMMug()) {
      mMugService.readMainCharacteristic(MugInfo.UUID_CHARACTERISTIC_MUG_NAME);
    } else {
      mMugService.readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_LED);
    }
    dismiss(mFragmentManager);
    dismiss();
    dismissProgressBar();
  }

  @Subscribe
  public void onUdskCheckErrorEvent(OnUdskCheckErrorEvent event) {
    // Only shows a toast: the list stays open and the click state is left as it was.
    if (getActivity() != null) {
      Toast.makeText(getActivity(), getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflates the my-devices layout. The pair, info and version views are looked up here
    // directly, while the other views come from view binding.
    View view = inflater.inflate(R.layout.fragment_main_my_devices, container, false);
    mPairNewDevicesTV = (TextView) view.findViewById(R.id.pair_new_devices_text);
    mPairButtonContainer = (LinearLayout) view.findViewById(R.id.pair_button_layout);
    mInfoIcon = (ImageView) view.findViewById(R.id.info_icon);
    mAppVersion = (TextView) view.findViewById(R.id.version);
    // mAppUtils is read here, so member injection must have run before onCreateView.
    mAppVersion.setText(getString(R.string.app_version_without_firmware, mAppUtils.getVersionName()));
    Bundle bundle = new Bundle();
    bundle.putBoolean("KEY_BOOLEAN", true);
    EmberApp.addDataToObjectForConnection(EmberApp.getLastConnectedDevice(getActivity()),
        EmberApp.getLastConnectedDevice(getActivity()), mMugStore);
    mPairButtonContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {


        // Unlike the call in onCreateView, which passes the last connected device twice, this one
        // passes the current connected devices as the second argument.
        EmberApp.addDataToObjectForConnection(EmberApp.getLastConnectedDevice(getActivity()),
            EmberApp.getConnectedDevices(), mMugStore);

        // Without a network the click ends after a toast and nothing is cleared.
        if (!mDeviceUtils.isNetworkAvailable()) {
          Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
          return;
        }

          // An updated list of exactly 6 entries shows the pair_item alert instead of pairing; any
          // other size, including a null list, goes on to the pairing path.
          if ((EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() == 6)) {
            ConfirmationDialogFragment.showAlertDialog(getFragmentManager(),
                getString(R.string.pair_item_title),
                getString(R.string.pair_item_text),
                getString(R.string.ok));
          } else {
            DeviceReconnectingFragment mDeviceReconnectingFragment = new DeviceReconnectingFragment();
            Fragment targetFragment = getTargetFragment();
            BaseMugConnectionActivity baseMugConnectionActivity = (BaseMugConnectionActivity) getActivity();
            // Both branches clear the stored mugConnectObj, reset the connected device to an empty
            // MugData, disconnect, clear queued requests and cache, and abort reconnection. From
            // MainActivity the app then restarts at RegisterActivity in a new task, and
            // finishAffinity closes the activities in this task. From other hosts the search-mug
            // flow starts and these dialogs close.
            if (getActivity() instanceof MainActivity){
              // commit writes synchronously, so the removal is stored before the activities are
              // finished.
              DeviceReconnectingFragment.this.editor.remove("mugConnectObj").commit();
              EmberApp.setConnectedDevices(new MugData());
              mMugService.disconnect();
              mMugService.clearPendingRequests(false);
              mMugService.clearBleCache();
              // The service is obtained here if needed, because onAttach skips providing it when
              // the host is WelcomeActivity.
              if (mMugConnectionService == null) {
                mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
              }
              mMugConnectionService.abortReconnection();

              Intent mIntent = new Intent(getActivity(), RegisterActivity.class);
              mIntent.putExtra("KEY_BOOLEAN", true);
              mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getActivity().startActivity(mIntent);
              ActivityCompat.finishAffinity(getActivity());

            } else {
              DeviceReconnectingFragment.this.editor.remove("mugConnectObj").commit();
              EmberApp.setConnectedDevices(new MugData());
              mMugService.disconnect();
              mMugService.clearPendingRequests(false);
              mMugService.clearBleCache();
              if (mMugConnectionService == null) {
                mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
              }
              mMugConnectionService.abortReconnection();
              mAuthFlowSupervisor.showSearchMug();
              dismiss(mFragmentManager);
            }
            EmberApp.getLastConnectedDevice(getActivity());
          }
      }
    });

    // findViewById returns null when the layout has no info_icon, hence the check. A click opens
    // the sliding-page dialog unless the activity is finishing.
    if (mInfoIcon != null) {
      mInfoIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (getActivity() != null && !getActivity().isFinishing()) {
            ScreenSlidingPageDialogFragment.showDialog(mFragmentManager, false);
          }
        }
      });
    }

    // For hosts other than WelcomeActivity, onAttach has already set the field, so this restarts
    // reconnection with reconnect(true). For a WelcomeActivity host the service is provided here
    // instead.
    if (mMugConnectionService == null) {
      mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
    } else {
      mMugConnectionService.reconnect(true);
    }

    // The Handler is created on the main thread and fires once after 16000 ms. If the mug is still
    // not connected, the activity is alive, Bluetooth is on, this dialog is the last fragment in
    // the manager and updated mug objects exist, it sets isPopupShowing and opens the sliding-page
    // dialog. The runnable is not removed when the dialog closes; the getVisibleFragment check
    // decides whether it does anything.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        if (!mMugService.isConnected() && getActivity() != null&& !getActivity().isFinishing() && mBleUtils.isBleEnabled()) {
          Fragment fragment = getVisibleFragment();
          if (fragment instanceof DeviceReconnectingFragment) {
            if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0) {
              PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("isPopupShowing", true).apply();
              ScreenSlidingPageDialogFragment.showDialog(mFragmentManager, false);
            }
          }
        }
      }
    }, 16000);

    // If a mug is already connected when the view is built, the tagged dialog is closed straight
    // away.
    if (mMugService.isConnected()) {
      dismiss(mFragmentManager);
    }
    return view;
  }

  /**
   * Returns the last entry in the manager's fragment list, or null for a null or empty list or a
   * null last entry. The loop stops at the element equal to that last entry, and Fragment.equals
   * is identity. For an empty list the loop body never runs, so get(-1) is never called.
   */
  public Fragment getVisibleFragment() {
    FragmentManager fragmentManager = mFragmentManager;
    List<Fragment> fragments = fragmentManager.getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        Fragment last = fragments.get(fragments.size() - 1);
        if (fragment != null && fragment.equals(last)) {
          return fragment;
        }
      }
    }
    return null;
  }

  /**
   * Closes the Bluetooth dialog if it is up but keeps the reference, so onBluetoothStateChange
   * still sees it and does not build another while Bluetooth stays off.
   */
  public void dismissBleDialog() {
    if (mEnableBleDialog != null && mEnableBleDialog.isShowing()) {
      mEnableBleDialog.dismiss();
    }
  }

  /**
   * This runs only on models whose Build.MODEL contains "Pixel" or "Nexus". When Bluetooth turns
   * off, reconnection stops and an allow/deny dialog is offered. mEnableBleDialog is assigned only
   * here and cleared once Bluetooth is on with the dialog closed, so it is built once per off spell.
   */
  @Subscribe
  public void onBluetoothStateChange(OnBluetoothStateChange stateChange) {
    ((BaseBleActivity) getActivity()).checkBleState();
    // When Bluetooth is off, only models matched by the Build.MODEL check get the dialog; on other
    // models this handler does nothing beyond the host's checkBleState.
    if (!mBleUtils.isBleEnabled()) {
      if (Build.MODEL.contains("Pixel") || Build.MODEL.contains("Nexus")) {
        ((MugConnectionServiceProvider) getActivity()).abortReconnection();
        dismissProgressDialog();
        if (mEnableBleDialog == null) {
          MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
          builder.content(R.string.turn_on_the_bluetooth_dialog_text);
          builder.positiveText(R.string.allow);
          builder.negativeText(R.string.deny);
          builder.cancelable(false);
          builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              // enable() only starts switching Bluetooth on. Unless the narrower model check
              // matches, the dialog is closed and OnBluetoothStateChange is posted again. If
              // Bluetooth still reads as off, the retained reference stops a second dialog; once
              // it reads as on, the else branch drops the reference.
              mBluetoothManager.getAdapter().enable();
              if (!Build.MODEL.contains("Pixel 3")) {
                dismissBleDialog();
                mBus.post(new OnBluetoothStateChange());
              }
            }
          });
          builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              dismissBleDialog();
              // Deny closes the dialog and also calls disable() on the adapter.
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

  @Subscribe
  public void onBluetoothDenied(OnBluetoothDenied denied) {
    if (getActivity() != null) {
      Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Calling this twice is harmless: the second call sees null and does nothing.
   */
  private void dismissProgressDialog() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  /**
   * Hides and disables the progress bar; the null check covers calls made after the bound views
   * were cleared.
   */
  private void dismissProgressBar() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
      progressBar.setEnabled(false);
    }
  }

  /**
   * Posts onConnectTimeout 16000 ms later on the main thread. Each call posts its own runnable and
   * none is removed, so two taps within 16 seconds lead to two timeout checks.
   */
  public void dismissProgressBarWithTime() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        onConnectTimeout();
      }
    }, 16000);
  }

  // Called when the connection attempt started from the device list has not succeeded in time.
  private void onConnectTimeout() {
    // Acts only if the mug is still not connected and the connecting dialog was still up. onStop
    // and the disconnect handler null that dialog, so a timeout that fires after them shows
    // nothing.
    if (!mMugService.isConnected()) {
      boolean addMugPopupIsAlive = mProgressDialog != null;
      dismissProgressDialog();
      if (addMugPopupIsAlive) {
        EmberApp.setShowOneButtonDialog(false);
        TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager, true,
            getString(R.string.unable_connect_title),
            getString(R.string.unable_connect_message), getString(R.string.help), getString(R.string.help),
            getString(R.string.close), DeviceReconnectingFragment.class.getName());

        // Reconnection is aborted in both branches; the first branch only has to obtain the
        // service before doing so.
        if (mMugConnectionService == null) {
          mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
          mMugConnectionService.abortReconnection();
        } else {
          mMugConnectionService.abortReconnection();
        }
      }
    }
  }

  /**
   * A tap records the firmware family and clears isPopupShowing. With Bluetooth on, it tears down
   * the current link and connects to the chosen mug behind a connecting dialog with a 16-second
   * timeout; with Bluetooth off it only shows a toast.
   */
  @Override public void onDeviceSelected(final DeviceItem item) {
    if (getActivity() != null) {
      count++;
      // Reads the selected item. A type
      // containing "51" gives "nrf51"; null or anything else gives "nrf52".
      if (item.getDeviceFWType() != null && item.getDeviceFWType().contains("51")) {
        EmberApp.setDeviceFWType("nrf51");
      } else {
        EmberApp.setDeviceFWType("nrf52");
      }

      PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("isPopupShowing", false).apply();
      if (mBleUtils.isBleEnabled()) {
        // A connected, fully read mug closes the tagged dialog, but the method still goes on to
        // reconnect to the tapped item.
        if (mMugService.isConnected()) {
          if (canDismissFragment()) {
            dismiss(mFragmentManager);
          }
        }
        if (getActivity() != null) {
          isConnected = true;
          isDeviceSelected = true;
          // The current connected device's address is copied into the last connected device record
          // before the tapped item is added to the connected list.
          EmberApp.getLastConnectedDevice(getActivity())
              .setDeviceAddress(EmberApp.getConnectedDevices().getDeviceAddress());
          EmberApp.addDataToConnectedList(item.getDevice(), item, getActivity());
          EmberApp.setUniqueMugId(item.getDeviceUUID());
          Timber.d(" Device UUID from DeviceReconnectingFragment" + EmberApp.getUniqueMugId());

          // Teardown happens in this order before connect is called; clearPendingRequests gets
          // true here, while the other calls to it in this class pass false.
          mMugService.disconnect();
          mMugService.clearBleCache();
          mMugService.clearPendingRequests(true);
          if (mMugConnectionService == null) {
            mMugConnectionService = ((MugConnectionServiceProvider) getActivity()).provide();
          }
          mMugConnectionService.abortReconnection();
          // The connected-devices address is used when present. Otherwise the item's own address
          // is used for connect, and the item's device address is stored as connectMugAddress.
          if (EmberApp.getConnectedDevices() != null &&  EmberApp.getConnectedDevices().getDeviceAddress() != null) {
            BluetoothDevice device =
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice( EmberApp.getConnectedDevices().getDeviceAddress());
            ExtendedBluetoothDevice bluetoothDevice = new ExtendedBluetoothDevice(device);
            mMugConnectionService.connect(bluetoothDevice);
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("connectMugAddress").apply();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("connectMugAddress", EmberApp.getConnectedDevices().getDeviceAddress()).apply();
          } else {
            BluetoothDevice device =
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(item.getDeviceAddress());
            ExtendedBluetoothDevice bluetoothDevice = new ExtendedBluetoothDevice(device);
            mMugConnectionService.connect(bluetoothDevice);
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("connectMugAddress").apply();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("connectMugAddress", item.getDevice().getDeviceAddress()).apply();
          }
          // liquid_state is removed with commit, so it is gone from storage before the connecting
          // dialog appears.
          PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("liquid_state").commit();

          // Clicks stay off until onReconnectionStateChange, a disconnect from the second tap
          // onward, or a new setAdapter turns them back on.
          adapter.setClickEnabled(false);
          {
            // Only one connecting dialog is created; a later tap reuses the existing one.
            if (mProgressDialog == null) {
              mProgressDialog = ProgressDialog.show(getContext(), null, getString(R.string.connecting));
            }
          }
        }
        // The timeout is posted for every tap made with Bluetooth on, even when the tagged dialog
        // was already dismissed above.
        dismissProgressBarWithTime();
      } else {
        // Both branches show the same toast; when a connecting dialog exists, the Bluetooth dialog
        // is closed first.
        if (mProgressDialog != null) {
          dismissBleDialog();
          Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }



  /**
   * Rebuilds the list from EmberApp's static data. Saved mugs (getmMugDataList) give each entry's
   * identity and the list order, and the updated mug objects give its name, type, LED and colour.
   * Up to 3 updated entries use a horizontal LinearLayoutManager; more use margin and item
   * decorations. The method ends by installing a new adapter, closing any connecting dialog and
   * re-enabling clicks.
   */
  public void setAdapter() {

    // Strips null entries from the updated list, which therefore must not be null here. Removing
    // through the iterator avoids the ConcurrentModificationException a for-each removal would
    // throw.
    for (Iterator<MugData> it = EmberApp.getUpdatedMugObjects().iterator();
         it.hasNext();
      )

    {
      if (it.next() == null) {
        it.remove();
      }
    }
    List<MugData> updatedList = EmberApp.getUpdatedMugObjects();
    int adapterPosition = INITIAL_VALUE;
    // Example: 2 updated entries get a horizontal row, while 4 get the decorated layout, for which
    // this method sets no layout manager.
    if (updatedList != null && EmberApp.getUpdatedMugObjects().size() <= 3){
      LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mRecyclerView.setLayoutManager(llm);
    } else {
      MarginDecoration marginDecoration = new MarginDecoration(getActivity());
      mRecyclerView.addItemDecoration(marginDecoration);
      mRecyclerView.setHasFixedSize(true);
      RecyclerViewItemDecoration.decorateItems(mRecyclerView, getActivity());
    }
    mPairNewDevicesTV.setVisibility(View.VISIBLE);
    items = new ArrayList<DeviceItem>();
    if (getActivity() != null) {
      EmberApp.cleanList(getActivity());
    }
    List<MugData> mugUpdatedDataList = EmberApp.getUpdatedMugObjects();
    // With no updated entries, or a null first entry, the empty view is shown and stored lists are
    // cleared through editor, which onCreate must have set.
    if (mugUpdatedDataList == null || mugUpdatedDataList.size() <= 0 || mugUpdatedDataList.get(0) == null) {
      mRecyclerView.setVisibility(View.GONE);
      mEmptyView.setVisibility(View.VISIBLE);
      RegisterActivity.clearDataLists(editor);
    } else if (mugUpdatedDataList != null && mugUpdatedDataList.size() > 0 && mugUpdatedDataList.get(0) != null){
      if (EmberApp.getmMugDataList() !=null && EmberApp.getmMugDataList().size() > 0 ) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // For each saved mug, every updated entry with the same device address fills the item.
        // Example: saved [A, B] and updated [B, A] give items [A, B], because the outer loop
        // follows the saved list.
        for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
          deviceItem = new DeviceItem();
          if (mugUpdatedDataList == null) {
            continue;
          } else {
            for (int j = 0; j < mugUpdatedDataList.size(); j++) {
              {
                if (EmberApp.getmMugDataList().get(i) != null && EmberApp.getmMugDataList().get(i).getDeviceAddress() != null){
                  if (mugUpdatedDataList != null && mugUpdatedDataList.get(j) != null &&
                      mugUpdatedDataList.get(j).getDeviceAddress() != null) {
                    if (EmberApp.getmMugDataList().get(i).getDeviceAddress() != null && EmberApp.getmMugDataList().get(i).getDeviceAddress().
                        equals(mugUpdatedDataList.get(j).getDeviceAddress())) {
                      deviceItem.setLedView(mugUpdatedDataList.get(j).getLedRGBAColors());
                      deviceItem.setMugName(mugUpdatedDataList.get(j).getName());
                      deviceItem.setDeviceType(mugUpdatedDataList.get(j).getDeviceType());
                      // Identity fields (UUID, address, Bluetooth device, gen) come from the saved
                      // entry, and display fields come from the updated entry.
                      deviceItem.setDeviceUUID(EmberApp.getmMugDataList().get(i).getDeviceId());
                      deviceItem.setDeviceAddress(EmberApp.getmMugDataList().get(i).getDeviceAddress());
                      // getRemoteDevice needs a valid Bluetooth address string and throws
                      // IllegalArgumentException otherwise.
                      BluetoothDevice device =
                          BluetoothAdapter.getDefaultAdapter().getRemoteDevice(EmberApp.getmMugDataList().get(i).getDeviceAddress());
                      ExtendedBluetoothDevice bluetoothDevice = new ExtendedBluetoothDevice(device);
                      deviceItem.setDevice(bluetoothDevice);
                      deviceItem.setGen(EmberApp.getmMugDataList().get(i).getGen());

                      // The colour codes listed here are kept unchanged, except that -117 is
                      // stored as -120, -56 as -53 and 11 as 8. Any other code, for example 5,
                      // becomes 100.
                      if (mugUpdatedDataList.get(j).getMugColor() == 1) {
                        deviceItem.setMugColor(1);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == 2) {
                        deviceItem.setMugColor(2);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == 3) {
                        deviceItem.setMugColor(3);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == 65) {          // 0x41 i.e 65
                        deviceItem.setMugColor(65);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -127) {        // 0x81 i.e -127
                        deviceItem.setMugColor(-127);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -63) {         // 0xFFFFFFC1 i.e -63
                        deviceItem.setMugColor(-63);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -126) {        // 0xFFFFFF82 i.e -126
                        deviceItem.setMugColor(-126);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == 0) {
                        deviceItem.setMugColor(0);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -125) {        // 0xFFFFFF83 i.e -125
                        deviceItem.setMugColor(-125);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -122) {        // 0xFFFFFF86 i.e -122
                        deviceItem.setMugColor(-122);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -123) {        // 0xFFFFFF85 i.e -123
                        deviceItem.setMugColor(-123);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -124) {        // 0xFFFFFF84 i.e -124
                        deviceItem.setMugColor(-124);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -62) {         // 0xFFFFFFC2 i.e -62
                        deviceItem.setMugColor(-62);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -120 ||        // 0xFFFFFF88 i.e -120
                          mugUpdatedDataList.get(j).getMugColor() == -117) {      // 0xFFFFFF8B i.e -117
                        deviceItem.setMugColor(-120);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -57) {        // 0xFFFFFFC7 i.e -57
                        deviceItem.setMugColor(-57);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -55) {        // 0xFFFFFFC9 i.e -55
                        deviceItem.setMugColor(-55);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -61) {        // 0xFFFFFFC3 i.e -61
                        deviceItem.setMugColor(-61);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -60) {        // 0xFFFFFFC4 i.e -60
                        deviceItem.setMugColor(-60);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == -56 ||       // 0xFFFFFFC8 i.e -56
                          mugUpdatedDataList.get(j).getMugColor() == -53) {      // 0xFFFFFFCB i.e -53
                        deviceItem.setMugColor(-53);
                      } else if (mugUpdatedDataList.get(j).getMugColor() == 8 ||        // 0x8 i.e 8
                          mugUpdatedDataList.get(j).getMugColor() == 11) {      // 0xB i.e 11
                        deviceItem.setMugColor(8);
                      } else {
                        deviceItem.setMugColor(100);
                      }
                      // Both branches append at the end, so items keep the order in which matches
                      // are found.
                      if (items.size() == 0) {
                        items.add(0, deviceItem);
                      } else {
                        items.add(items.size(), deviceItem);
                      }
                    }
                  }
                }
              }
            }
            // Scrolls to the last saved mug: with 3 saved mugs the position is 2. It is set even
            // if no match was found.
            adapterPosition = EmberApp.getmMugDataList().size() - 1;
          }
        }
      }  else {
        // Updated entries exist but no saved mugs do, which gives the same empty state as above.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        RegisterActivity.clearDataLists(editor);
      }
    }
    // Every call replaces any earlier adapter with a new one that holds the items list and the
    // current connection service.
    adapter = new DevicesRVAdapter(getActivity(), items, mMugConnectionService, this, false, true);
    mRecyclerView.setAdapter(adapter);
    dismissProgressDialog();
    adapter.setClickEnabled(true);
    mRecyclerView.scrollToPosition(adapterPosition);
  }


  /**
   * Called after onCreateView. progressBar is used here without a null check, unlike the two
   * padded views. setPadding takes pixels, so the 150 and 110 top offsets are not scaled by screen
   * density.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    progressBar.setVisibility(View.GONE);
    if (mMainLogo != null) {
      mMainLogo.setPadding(0, 150, 0, 0);

    }
    if (mConnectTV != null) {
      mConnectTV.setPadding(0, 110, 0, 0);
    }
    // setAdapter runs here, so the adapter exists for the bus handlers from this point on.
    setAdapter();
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("Raj   ","Reconnecting Fragment    "+getActivity());
    // Skipped for WelcomeActivity hosts, which onAttach also leaves without a service. While
    // isClosed is false the host only re-checks Bluetooth; otherwise the list is refreshed, and
    // closed if the host reports a connection.
    if (!(getActivity() instanceof WelcomeActivity)) {
      if (!isClosed) {
        ((BaseBleActivity) getActivity()).checkBleState();
      } else {
        if (((MugConnectionServiceProvider) getActivity()).isConnected()){
          dismissAllowingStateLoss();
        }
        if (mMugService.getLEDColor() != null) {
          if (deviceItem != null) {
            deviceItem.setLedView(mMugService.getRGBAColorValue());
          }
        }
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        if ((MugConnectionServiceProvider) getActivity() != null &&
            ((MugConnectionServiceProvider) getActivity()).isConnected() && isVisible()) {

          progressBar.setVisibility(View.GONE);
          progressBar.setEnabled(false);
          mProgressDialog.dismiss();

        }
      }
    }
    // getDialog is dereferenced directly, so this relies on the fragment being shown as a dialog.
    // The listener consumes back, so the setCancelable(true) from show never lets back close the
    // dialog; the host activity ends instead.
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
          // Finish the host activity when the back-button is pressed.
          DeviceReconnectingFragment.this.getActivity().finish();
          return true;
        }
        // Otherwise, do nothing and use the core event handling
        return false;
      }
    });
  }

  /**
   * The host must implement MugConnectionServiceProvider unless it is WelcomeActivity, or this
   * cast throws ClassCastException. This runs before onCreateView, which depends on the field.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (!(getActivity() instanceof WelcomeActivity)) {
      mMugConnectionService = ((MugConnectionServiceProvider) context).provide();
    }
  }

  /**
   * Deleting is allowed when no mug is connected, or when item is not the mug the service holds.
   * If item is the connected device, the stored connect objects are cleared once the user
   * confirms.
   */
  @Override public void onLongclick(final DeviceItem item) {
    if (mBleUtils.isBleEnabled()){
      // Example: with the service at address A, a long-press on item B opens the delete dialog; a
      // long-press on item A while connected shows the mug_delete_message toast instead.
      if (mMugService.getDeviceAddress() != null && (item.getDevice() != null && EmberApp.getConnectedDevices() != null
          && EmberApp.getConnectedDevices().getDeviceAddress() != null &&
          !mMugService.getDeviceAddress().equals(item.getDevice().getDeviceAddress())) || (!mMugService.isConnected())) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getActivity().getResources().getString(R.string.delete_mug_message)).setCancelable(false)
            .setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // If the deleted item is the current connected device, both stored objects are
                // removed and both in-memory records are reset to one shared empty MugData.
                if (item.getDevice() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null &&
                    item.getDevice().getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
                  editor.remove("mugConnectObj").commit();
                  editor.commit();
                  editor.remove("mugLastConnectObj").commit();
                  editor.commit();
                  MugData mMugData = new MugData();
                  EmberApp.setConnectedDevices(mMugData);
                  EmberApp.setLastConnectedDevice(mMugData);
                }
                Gson gson = new Gson();
                // The address is read first so the later passes still have it after the item
                // leaves items.
                String deviceAddress = item.getDevice().getDeviceAddress();
                items.remove(item);
                EmberApp.removeMugCharacteristics(item, getActivity());
                int i = 0;
                {
                  // Every saved entry whose device address matches is removed under the obj key,
                  // and if reconnection was running it is restarted with reconnect(false).
                  while (i < EmberApp.getmMugDataList().size()) {
                    if (EmberApp.getmMugDataList().get(i).getDevice() != null &&
                        EmberApp.getmMugDataList().get(i).getDevice().getDeviceAddress() != null && EmberApp.getmMugDataList().get(i).getDevice().getDeviceAddress().equals(item.getDevice().getDeviceAddress())) {
                      EmberApp.removeItem(i, "obj", EmberApp.getmMugDataList(), getActivity());
                      if (((MugConnectionServiceProvider) getActivity()).isReconnecting()) {
                        ((MugConnectionServiceProvider) getActivity()).abortReconnection();
                        ((MugConnectionServiceProvider) getActivity()).reconnect(false);
                      }
                      if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                      }
                      // Only the mug the service holds is disconnected and unbonded.
                      if (deviceAddress.equals(mMugService.getDeviceAddress())) {
                        mMugService.disconnect();
                        mMugService.removeBond();
                        Timber.d("DeviceReconnectingFragment: remove device bond ");
                        mMugService.clearBleCache();
                        mMugService.clearPendingRequests(true);
                      }
                    }
                    i++;
                  }
                }
                // When no saved mugs remain, the empty view is shown and any connecting dialog is
                // closed.
                if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getmMugDataList().size() == 0) {
                  if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                  }
                  if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                  }
                }
                // Matching updated entries are then removed under mugUiObj. The success toast and
                // the list refresh happen only if the updated list was non-empty at this point.
                if (EmberApp.getUpdatedMugObjects() != null && EmberApp.getUpdatedMugObjects().size() > 0){
                  if (item != null && item.getDevice() != null) {
                    int j = 0;
                    for (; j < EmberApp.getUpdatedMugObjects().size(); ) {
                      {
                        if (EmberApp.getUpdatedMugObjects().get(j) != null && EmberApp.getUpdatedMugObjects().get(j).
                            getDeviceAddress() != null && EmberApp.getUpdatedMugObjects().get(j).getDeviceAddress().
                            equals(deviceAddress)) {
                          EmberApp.removeItem(j, "mugUiObj", EmberApp.getUpdatedMugObjects(), getActivity());
                        }
                        j++;
                      }
                    }
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.mug_successfully_deleted_message), Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                  }
                }
              }
            }).setNegativeButton(getActivity().getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
          // Declining hides the empty view and cancels the dialog without touching stored data.
          public void onClick(DialogInterface dialog, int id) {
            if (mEmptyView != null) {
              mEmptyView.setVisibility(View.GONE);
            }
            dialog.cancel();
          }
        });
        AlertDialog alert = builder.create();
        alert.show();
      }else {
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.mug_delete_message), Toast.LENGTH_LONG).show();
      }
    }else {
      // With Bluetooth off the same toast appears either way, and the Bluetooth dialog is closed
      // first if a connecting dialog exists.
      if (mProgressDialog != null) {
        dismissBleDialog();
        Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Called by show after showFragment. The listener is a plain field, so a fragment recreated by
   * the system starts without it.
   */
  public void setOnReconnectDialogDismissListener(OnReconnectDialogDismissListener onReconnectDialogDismissListener) {
    mOnReconnectDialogDismissListener = onReconnectDialogDismissListener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Rotation and other configuration changes do not notify the listener, but a detached fragment
    // (null activity) still does.
    if (mOnReconnectDialogDismissListener != null
            && (getActivity() == null || !getActivity().isChangingConfigurations())) {
      mOnReconnectDialogDismissListener.onReconnectDialogDismissed();
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onStop() {
    // Closing the connecting dialog here also nulls it, so a pending timeout that fires after
    // onStop shows no popup.
    dismissProgressDialog();
    dismissProgressBar();
    super.onStop();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // requestFeature must be called before the dialog's content is set, which DialogFragment does
    // later, so the title bar is removed here.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The editor made here is used by setAdapter, the pair button and the delete flow, so onCreate
    // must run before them.
    mTrackingHelper = new TrackingHelper(getActivity());
    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    editor = sharedPrefs.edit();
    Bundle bundle = new Bundle();
    bundle.putBoolean("KEY_BOOLEAN", true);
    mTrackingHelper.setScreenName("DeviceSettingsScreen");
  }

  @Override
  public void onStart()
  {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // The window size is set in onStart, after the dialog exists, so the dialog fills the screen
      // with a white background.
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
  }

  /**
   * Returns false without showing once the manager has saved its state, because show commits a
   * transaction that would then throw IllegalStateException; show and showDialog ignore the
   * result.
   */
  public boolean showFragment(FragmentManager supportFragmentManager, String tag) {
    if (supportFragmentManager.isStateSaved()) {
      return false;
    } else {
      show(supportFragmentManager, tag);
      return true;
    }
  }

  /**
   * Implemented by whoever opens the dialog through show, and called from onDismiss.
   */
  public interface OnReconnectDialogDismissListener {

    void onReconnectDialogDismissed();
  }

}
