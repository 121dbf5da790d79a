/*
 * Shows and edits the connected mug's settings: name, temperature unit, sound volume, LED
 * brightness and color preview, temperature lock and notification switches, battery state,
 * firmware and hardware versions, and update badges. Dagger injects the stores and services, and
 * ButterKnife binds most views, while onCreateView looks up the rest by id and picks which rows to
 * show by mug type. Lifecycle callbacks and Otto events refresh the views from the inherited
 * mMugService, and user changes on the seek bars and switches go back to the mug and to the
 * stores. The static updateUIDeviceList and the static angle and color are state shared with other
 * classes through EmberApp and public accessors.
 */
package com.dorrodor.ui.settings;

import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.ble.event.OnBatteryStatusEvent;
import com.dorrodor.core.ble.event.OnDisplayLockStatusEvent;
import com.dorrodor.core.ble.event.OnOtaReadEvent;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempLockSettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.core.update.event.OnUpdatesEvent;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.base.dialog.DisplayLockInformationFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.AppUtils;
import com.dorrodor.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import javax.inject.Inject;

public class SettingsFragment extends BaseMugFragment {

    public static final String ANGLE = "angle";
    private static final String COLOR = "color";
    /**
     * angle and color are static, so every instance shares one value. onCreateView reloads both
     * from default SharedPreferences under ANGLE and COLOR, with 0 when a key is absent.
     */
    private static float angle = 0f;
    private static int color = 0;
    /**
     * Set when the user flips the temperature lock switch, and cleared in onResume and
     * onReconnectDialogDismissed. While it is set, onDisplayLockStatusEvent leaves the switch's
     * checked state alone, so a status event cannot undo the user's choice.
     */
    private boolean isDisplayLockChanged = false;
    /**
     * INITIAL_VALUE (0) serves as the default battery level, the firmware number when parsing
     * fails, the default color in setMugColor and the brightness that triggers the fallback to
     * INITIAL_BRIGHTNESS.
     */
    private static final int INITIAL_VALUE = 0;
    /**
     * MAX_BRIGHTNESS is the brightness seek bar's maximum and the value getActualBrightness
     * returns when it finds no stored alpha.
     */
    private static final int MAX_BRIGHTNESS = 255;
    /**
     * Sent instead of 0 when the user releases the brightness bar at zero.
     */
    private static final int INITIAL_BRIGHTNESS = 7;
    private static final String TAG = SettingsFragment.class.getName();
    @Inject
    SettingsStore mSettingsStore;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    UpdatesStore mUpdatesStore;
    @Inject
    AppUtils mAppUtils;
    @Inject
    ProfileService mProfileService;
    @Inject
    DeviceUtils mDeviceUtils;
    @Inject
    TempUnitStore mTempUnitStore;
    @Inject
    LocationManager mLocationManager;
    @Inject
    TempLockSettingsStore mTempLockSettingsStore;

    @Bind(R.id.fragment_settings_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;
    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.fragment_settings_at_temp_notification)
    SwitchCompat mTempNotification;

    @Bind(R.id.fragment_settings_mug_name)
    TextView mEmberName;

    @Bind({ R.id.fragment_settings_temperature_unit })
    TextView mTemperatureUnit;

    @Bind(R.id.fragment_settings_mug_updates_badge)
    LinearLayout mUpdatesBadge;
    @Bind(R.id.fragment_settings_no_mug_updates_badge)
    TextView mNoUpdatesBadge;

    @Bind(R.id.fragment_settings_click_sound_seek_bar)
    SeekBar mVolume;

    /**
     * Unlike the bound fields, these are found by id in onCreateView, and the view binder never
     * clears them.
     */
    private SeekBar mBrightness;

    @Bind(R.id.fragment_settings_fw_version)
    TextView mFWVersion;

    @Bind(R.id.fragment_settings_fw_version_value)
    TextView mFWVersionValue;

    @Bind(R.id.fragment_settings_hw_version)
    TextView mHWVersion;

    @Bind(R.id.fragment_settings_hw_version_value)
    TextView mHWVersionValue;

    @Bind(R.id.fragment_settings_firmware_version_text)
    TextView mFirmwareVersion;

    @Bind(R.id.fragment_settings_mug_updates_container)
    RelativeLayout mUpdateButton;

    @Bind(R.id.fragment_settings_no_update_available)
    TextView mNoUpdateAvailable;

    @Bind(R.id.fragment_settings_update_available)
    TextView mUpdateAvailable;

    @Bind(R.id.fragment_settings_at_temp_lock)
    SwitchCompat mTempLock;

    @Bind(R.id.fragment_settings_at_temperature_lock_container_main_layout)
    RelativeLayout mTempLockMainLayout;

    @Bind(R.id.info_icon)
    ImageView mInfoIcon;

    private TextView mBatteryText;

    private RelativeLayout mMugNameContainer, mMugSoundContainer;

    private RelativeLayout mBatteryContainer, mPersonalizeContainer,
            mBrightnessContainer;

    private TextView mHardwareVersion;

    private ImageView mBatteryCharging;

    @Bind(R.id.fragment_settings_serial_number_value)
    TextView mSerialNumber;

    private View mSettingPersonalize;

    /**
     * Created in onCreate. updateBatteryLevel sends a ChargingAction through it, so it must exist
     * before the view is built.
     */
    private TrackingHelper mTrackingHelper;

    /**
     * Builds a MugData for the mug mugService is connected to, from the entry with the same
     * address in EmberApp.getmMugDataList(). It merges that object into the JSON list stored under
     * "mugUiObj" and mirrors the list into EmberApp.setUpdatedMugObjects. If no entry matches,
     * updateMugObj stays null and nothing is set or appended.
     */
    public static void updateUIDeviceList(MugService mugService, Context mContext, int ledColorInt, String mugName) {
        ArrayList<String> mugAddresses = new ArrayList<String>();

        Gson gson = new Gson();
        MugData updateMugObj = null;
        // Scans the whole list, and when several entries share the address the last one wins. A
        // main-service or TM2 id builds an object carrying mugName and no LED color; any other id
        // builds one carrying ledColorInt and no name.
        if ( EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() > 0 && mugService != null ) {
            for ( int i = 0; i < EmberApp.getmMugDataList().size(); i++ ) {
                if ( EmberApp.getmMugDataList().get(i) != null && EmberApp.getmMugDataList().get(i).getDeviceAddress() != null && mugService.getDeviceAddress() != null &&
                        mugService.getDeviceAddress().equals(EmberApp.getmMugDataList().get(i).getDeviceAddress()) ) {
                    if ( EmberApp.getUniqueMugId() != null &&
                            ( EmberApp.getUniqueMugId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId()) ) ) {
                        updateMugObj = new MugData();
                        updateMugObj.setName(mugName);
                        updateMugObj.setDeviceType(EmberApp.getmMugDataList().get(i).getDeviceType());
                        updateMugObj.setDeviceAddress(mugService.getDeviceAddress());
                        updateMugObj.setDeviceId(EmberApp.getUniqueMugId());
                        updateMugObj.setMugColor(EmberApp.getmMugDataList().get(i).getMugColor());
                        updateMugObj.setGen(EmberApp.getmMugDataList().get(i).getGen());
                        updateMugObj.setLastPairedDate(EmberApp.getmMugDataList().get(i).getLastPairedDate());
                    } else {
                        updateMugObj = new MugData();
                        updateMugObj.setLedRGBAColors(ledColorInt);
                        updateMugObj.setDeviceType(EmberApp.getmMugDataList().get(i).getDeviceType());
                        updateMugObj.setDeviceAddress(mugService.getDeviceAddress());
                        updateMugObj.setDeviceId(EmberApp.getUniqueMugId());
                        updateMugObj.setMugColor(EmberApp.getmMugDataList().get(i).getMugColor());
                        updateMugObj.setGen(EmberApp.getmMugDataList().get(i).getGen());
                        updateMugObj.setLastPairedDate(EmberApp.getmMugDataList().get(i).getLastPairedDate());
                    }
                }
            }
        }

        List<MugData> uiObjList = new ArrayList<>();
        // A missing key yields null, which Gson parses to null, so the first-run branch below is
        // taken.
        String uiObjListString = PreferenceManager.getDefaultSharedPreferences(mContext).getString("mugUiObj", null);
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        List<MugData> tempObj = gson.fromJson(uiObjListString,
                new TypeToken<List<MugData>>() {
                }.getType());

        if ( tempObj != null && tempObj.size() > 0 ) {
            uiObjList.clear();
            uiObjList.addAll(tempObj);

            // The addresses already stored decide below whether an object that replaced nothing is
            // appended as a new device.
            mugAddresses.addAll(EmberApp.getMugAdresses(tempObj));
            boolean isUpdate = false;
            int objIndex = 0;
            // An entry is replaced when its address matches and one of two cases holds. Either it
            // is a CM device whose stored LED color is 0 or differs from ledColorInt, or it is a
            // TM device with a non-null name that differs from mugName. Only the last matching
            // index is kept.
            for ( int i = 0; i < uiObjList.size(); i++ ) {
                if ( ( mugService.getDeviceAddress() != null && uiObjList.get(i) != null && mugService.getDeviceAddress().equals(uiObjList.get(i).getDeviceAddress())
                        && uiObjList.get(i).getDeviceType().contains("CM") && ( uiObjList.get(i).getLedRGBAColors() == 0
                        || uiObjList.get(i).getLedRGBAColors() != ledColorInt )
                ) || ( mugService.getDeviceAddress() != null && uiObjList.get(i) != null &&
                        mugService.getDeviceAddress().equals(uiObjList.get(i).getDeviceAddress())
                        && uiObjList.get(i).getDeviceType().contains("TM") && uiObjList.get(i).getName() != null &&
                        !uiObjList.get(i).getName().equals(mugName)) ) {
                    isUpdate = true;
                    objIndex = i;
                }
            }

            // Replacement needs both a matching stale entry and a built object. Without one, the
            // list grows only when the address is not yet stored.
            if ( isUpdate && updateMugObj != null ) {
                uiObjList.set(objIndex, updateMugObj);
                // The key is removed and the new JSON written as two synchronous commits, and then
                // the in-memory list is swapped for uiObjList.
                edit.remove("mugUiObj");
                edit.commit();
                edit.putString("mugUiObj", gson.toJson(uiObjList));
                edit.commit();
                EmberApp.getUpdatedMugObjects().clear();
                EmberApp.setUpdatedMugObjects(uiObjList);
            } else {
                if ( updateMugObj != null && !mugAddresses.contains(mugService.getDeviceAddress()) ) {
                    uiObjList.add(updateMugObj);
                    edit.remove("mugUiObj");
                    edit.commit();
                    edit.putString("mugUiObj", gson.toJson(uiObjList));
                    edit.commit();
                    EmberApp.getUpdatedMugObjects().clear();
                    EmberApp.setUpdatedMugObjects(uiObjList);
                }
            }
        } else {
            // With no stored list, the built object, if any, becomes the only entry, and the
            // in-memory list is emptied so the block below persists it.
            if ( updateMugObj != null ) {
                uiObjList.add(updateMugObj);
            }
            EmberApp.getUpdatedMugObjects().clear();
        }

        // Runs whenever the in-memory list is empty, including right after the first-run branch.
        // It persists uiObjList, which is an empty JSON array when no object was built, and
        // publishes the same list to EmberApp.
        if ( EmberApp.getUpdatedMugObjects() != null &&
                EmberApp.getUpdatedMugObjects().size() == 0 ) {
            edit.putString("mugUiObj", gson.toJson(uiObjList));
            edit.commit();
            EmberApp.setUpdatedMugObjects(uiObjList);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tracker must exist before onCreateView, whose updateBatteryLevel call sends tracking
        // actions.
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("DeviceSettingsScreen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        mBatteryContainer = (RelativeLayout) view.findViewById(R.id.fragment_settings_battery_level_layout);
        mMugNameContainer = (RelativeLayout) view.findViewById(R.id.fragment_settings_mug_name_container);
        mMugSoundContainer = (RelativeLayout) view.findViewById(R.id.fragment_settings_sound_container);
        mBatteryText = (TextView) view.findViewById(R.id.fragment_settings_at_battery_level_text);
        mBatteryCharging = (ImageView) view.findViewById(R.id.fragment_settings_at_battery_charging_view);
        mHardwareVersion = (TextView) view.findViewById(R.id.fragment_settings_hardware_version_text);
        mPersonalizeContainer = (RelativeLayout) view.findViewById(R.id.fragment_settings_personalize_container);
        mSettingPersonalize = view.findViewById(R.id.fragment_settings_personalize);
        // The color preview stays hidden; setLEDGradient below still paints it.
        mSettingPersonalize.setVisibility(View.GONE);

        // This only turns Celsius on. A Fahrenheit setting in the store leaves the service's
        // current unit as it is.
        if (mTempUnitStore.isCelsiusEnabled()) {
            mMugService.setCelsius(true);
        }
        // With no connected device, the address saved earlier under connectMugAddress is kept.
        if ( EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null ) {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("connectMugAddress").apply();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("connectMugAddress", EmberApp.getConnectedDevices().getDeviceAddress()).apply();
        }

        setAngle(PreferenceManager.getDefaultSharedPreferences(getActivity()).getFloat(ANGLE, 0f));
        setColor(PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(COLOR, 0));

        mBrightnessContainer = (RelativeLayout) view.findViewById(R.id.fragment_settings_brightness_container);
        mBrightness = (SeekBar) view.findViewById(R.id.fragment_settings_brightness_seek_bar);

        // TM and TM2 ids show the name and sound rows and hide personalize and brightness. Every
        // other id, a null id included, gets the reverse.
        if (EmberApp.getUniqueMugId() != null && (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId()))) {
            mPersonalizeContainer.setVisibility(View.GONE);
            mBrightnessContainer.setVisibility(View.GONE);
            mMugNameContainer.setVisibility(View.VISIBLE);
            mMugSoundContainer.setVisibility(View.VISIBLE);
        } else {
            mPersonalizeContainer.setVisibility(View.VISIBLE);
            mBrightnessContainer.setVisibility(View.VISIBLE);
            mMugNameContainer.setVisibility(View.GONE);
            mMugSoundContainer.setVisibility(View.GONE);
        }

        mHardwareVersion.setText(mMugService.getHardwareVersion());

        // Stays 0, shown as "0%", when there is no service; a level of 80 shows as "80%".
        int batteryLevel = INITIAL_VALUE;

        if (mMugService != null) {
            batteryLevel = mMugService.getBatteryLevel();
        }

        mBatteryContainer.setVisibility(View.VISIBLE);

        mBatteryText.setVisibility(View.VISIBLE);
        mBatteryText.setText(Integer.toString(batteryLevel) + "%");

        updateBatteryLevel();

        // Paints the preview with the app-wide LED color first; onStart repaints it from the
        // service through updateLedViewColor.
        setLEDGradient(mSettingPersonalize, EmberApp.getLedColor());

        return view;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @OnClick(R.id.info_icon)
    void onInfoIconClick() {
        // The dialog is skipped when there is no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            DisplayLockInformationFragment.showDialog(mFragmentManager);
        }
    }


    @OnClick(R.id.fragment_settings_mug_name_container)
    void onMugNameClicked() {
        mMainFlowSupervisor.showChangeMugName();
    }

    @OnClick(R.id.fragment_settings_personalize_container)
    void onPersonalizeClick() {
        mMainFlowSupervisor.showPersonalizeFragment();
    }

    @OnClick(R.id.fragment_settings_temperature_unit_container)
    void onTemperatureUnitClicked() {
        mMainFlowSupervisor.showAppSettings();
        mTrackingHelper.sendAction("TemperatureUnitAction", getActivity().getResources().getString(R.string.clicked));
    }

    @OnClick(R.id.fragment_settings_get_help)
    void onGetHelpClick() {
        mMainFlowSupervisor.showSupportFragment(getString(R.string.customer_support), SupportFragment.WEBSITE_HELP, false);
    }

    @OnClick(R.id.fragment_settings_terms_of_service)
    void onTermsOfServiceClick() {
    }

    @OnClick(R.id.fragment_settings_account_settings)
    void onAccountSettingsClicked() {
        mMainFlowSupervisor.showAccountSettings();
    }

    @OnClick(R.id.fragment_settings_mug_updates_container)
    void onUpdateClicked() {
        // The updates screen opens only when the network is available; otherwise a short error
        // toast is shown.
        if (mDeviceUtils.isNetworkAvailable()) {
            mMainFlowSupervisor.showUpdates(false);
        } else Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.fragment_settings_update_available)
    void onUpdateButtonClicked() {
        // Same check as onUpdateClicked: the label and the container lead to the same screen.
        if (mDeviceUtils.isNetworkAvailable()) {
            mMainFlowSupervisor.showUpdates(false);
        } else Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        // Goes through the activity's back handling, not this class's onBackPressed.
        getActivity().onBackPressed();
    }

    /**
     * Pops the fragment manager's back stack directly, and does nothing when mFragmentManager is
     * null.
     */
    public void onBackPressed() {
        FragmentManager fragmentManager = mFragmentManager;
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asks for a profile fetch and then refreshes the battery row and the LED preview; the
        // fetch result is not used here.
        mProfileService.fetch();
        updateBatteryLevel();
        updateLedViewColor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its request code, only refreshes the battery row.
        updateBatteryLevel();
    }


    @Subscribe
    public void onBatteryStatusEvent(OnBatteryStatusEvent event) {
        updateBatteryLevel();
    }

    @Subscribe
    public void onOtaReadEvent(OnOtaReadEvent event) {
        // The event can arrive while the views are unbound, so the update is skipped unless both
        // text views exist. Firmware is shown as firmware/bootloader, for example "372/5" inside
        // the firmware_version_number format.
        if (mFirmwareVersion != null && mHardwareVersion != null) {
            mFirmwareVersion.setText(getString(R.string.firmware_version_number, mMugService.getFirmwareVersion() + "/" + mMugService.getBootloaderVersion()));
            mHardwareVersion.setText(mMugService.getHardwareVersion());
        }
    }

    @Subscribe
    public void onUpdatesEvent(OnUpdatesEvent updatesEvent) {
        this.updateBadges();
        this.updateAppVersion();
    }

    @Subscribe
    public void onDisplayLockStatusEvent(OnDisplayLockStatusEvent event) {
        Timber.d("onDisplayLockStatusEvent isDisplayLockChanged value " + isDisplayLockChanged);
        // The switch starts disabled in onViewCreated and is enabled by the first lock status
        // event, so it cannot be toggled before the mug has reported.
        mTempLock.setEnabled(true);
        if (!isDisplayLockChanged) {
            mTempLock.setChecked(mTempLockSettingsStore.isTempLockEnabled());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Name, battery and unit are reloaded each time the fragment resumes, so values changed
        // while another screen was showing appear.
        mEmberName.setText(mMugService.getMugName());
        this.updateBatteryLevel();
        mTemperatureUnit.setText(mMugService.isCelsius() ? R.string.celsius : R.string.fahrenheit);

        updateVolumeControl();
        updateBrightnessControl();
        updateAppVersion();
        updateBadges();

        // Firmware 369 and newer on TM19 mugs exposes the control register; read it after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Runnable checks mMugService again because it runs 700 ms later. The read is
                // requested once for each TM_19 entry whose address matches.
                if ( mMugService != null && mMugService.getFirmwareVersion() != null &&
                        getFWVersionIntValue() >= 369 && EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() > 0 ) {
                    for ( int i = 0; i < EmberApp.getmMugDataList().size(); i++ ) {
                        if ( EmberApp.getmMugDataList().get(i) != null && mMugService != null && mMugService.getDevice() != null && EmberApp.getmMugDataList().get(i).getDeviceAddress().
                                equals(mMugService.getDeviceAddress())
                                && EmberApp.getmMugDataList().get(i).getDeviceType() != null && EmberApp.getmMugDataList().get(i).getDeviceType().equals(MugData.TM_19) ) {
                            mMugService.readMainCharacteristic(MugInfoCM.UUID_CHARACTERISTIC_CONTROL_REGISTER_DATA);
                        }
                    }
                }
            }
        }, 700);
        // Cleared after the delayed read is scheduled, so later status events update the switch
        // from the store again.
        isDisplayLockChanged = false;
        Timber.d("onResume isDisplayLockChanged value " + isDisplayLockChanged);
    }

    private void updateBatteryLevel() {
        // BATTERY_LEVEL_NOT_READ hides the charging icon but keeps its space. Otherwise the icon
        // shows only while the charger is connected, and each such call sends a ChargingAction of
        // yes or no.
        if (mMugService.getBatteryLevel() == MugData.BATTERY_LEVEL_NOT_READ) {
            mBatteryCharging.setVisibility(View.INVISIBLE);
        } else {
            mBatteryCharging.setVisibility(View.VISIBLE);
            if (mMugService.isChargerConnected()) {
                mBatteryCharging.setVisibility(View.VISIBLE);
                mTrackingHelper.sendAction("ChargingAction", getActivity().getResources().getString(R.string.yes));
            } else {
                mBatteryCharging.setVisibility(View.GONE);
                mTrackingHelper.sendAction("ChargingAction", getActivity().getResources().getString(R.string.no));
            }
        }
    }

    private void updateVolumeControl() {
        int volumeLevel = mMugService.getVolume();

        Timber.d("Update volume control: " + volumeLevel);

        // Progress is reset before setMax(2), so values stay in 0..2 and a level above 2 clamps to
        // 2. The volume listener sends only user changes, so these setProgress calls write nothing
        // to the mug.
        mVolume.setProgress(0);
        mVolume.setMax(2);
        mVolume.setProgress(volumeLevel);
    }

    private void updateBrightnessControl() {

        byte[] colorData = mMugService.getColor();

        // Runs only once the service has color bytes. The seek bar's position then comes from
        // getActualBrightness.
        if (colorData != null) {
            byte brightness = colorData[3];
            // The max is set after a reset to INITIAL_BRIGHTNESS, so the later setProgress is kept
            // within 0..255.
            mBrightness.setProgress(INITIAL_BRIGHTNESS);
            mBrightness.setMax(MAX_BRIGHTNESS);

            if (colorData != null) {
                Timber.d("Update brightness control: " + getActualBrightness());
                mBrightness.setProgress(getActualBrightness());
            }
        }

    }

    /**
     * Returns the alpha stored for the connected device in EmberApp's characteristics list, with
     * the last entry for that address winning. With no connected device, an empty list or no
     * match, it returns 255.
     */
    public static int getActualBrightness() {
        MugData connectedDevice = EmberApp.getConnectedDevices();

        if (connectedDevice != null && EmberApp.getMugCharacteristicsList() != null
                && EmberApp.getMugCharacteristicsList().size() > 0) {

            int brightness = MAX_BRIGHTNESS;
            for (int j = 0; j < EmberApp.getMugCharacteristicsList().size(); j++) {

                if (EmberApp.getMugCharacteristicsList().get(j) != null && EmberApp.getMugCharacteristicsList().get(j).getDeviceAddress() != null && EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
                    if (EmberApp.getMugCharacteristicsList().get(j).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())) {
                        brightness = EmberApp.getMugCharacteristicsList().get(j).getAlpha();
                    }
                }
            }

            return brightness;
        }

        return MAX_BRIGHTNESS;
    }


    /**
     * Packs color's red, green and blue into bytes, followed by brightness in place of the color's
     * own alpha. For example, color 0xFF3366CC with brightness 128 gives {0x33, 0x66, 0xCC, 0x80},
     * which as signed bytes is {51, 102, -52, -128}. Only the low 8 bits of brightness survive, so
     * 300 becomes 44.
     */
    private static byte[] colorToByte(int color, int brightness) {
        int a = brightness;
        int r = Color.red(color);
        Log.d("TAG", "Color:  " + color);
        Log.d(TAG, "A:  " + a + "         Alpha:  " + Color.alpha(color));
        Log.d(TAG, "R:  " + ((color >> 16) & 0xFF) + "          RED:  " + Color.red(color));
        Log.d(TAG, "G:  " + ((color >> 8) & 0xFF) + "         GREEN:  " + Color.green(color));
        Log.d(TAG, "B:  " + (color & 0xFF) + "          BLUE:  " + Color.blue(color));

        return new byte[]{
                (byte) (Color.red(color)),
                (byte) (Color.green(color)),
                (byte) (Color.blue(color)),
                (byte) (a & 0xFF)
        };
    }

    /**
     * Static accessors for the shared angle and color. Setting them here does not save them to
     * preferences.
     */
    public static float getAngle() {
        return angle;
    }

    public static void setAngle(float angle) {
        SettingsFragment.angle = angle;
    }

    public static int getColor() {
        return color;
    }

    public static void setColor(int color) {
        SettingsFragment.color = color;
    }

    /**
     * Both branches set the labels the same way. Only with a network is mUpdateButton also enabled
     * or disabled, so offline it keeps its last state. The null checks cover calls made while the
     * views are unbound.
     */
    private void updateBadges() {
        boolean isUpdateAvailable = this.mUpdatesStore.isAvailable();
        boolean isNetworkAvailable = this.mDeviceUtils.isNetworkAvailable();

        if (isNetworkAvailable) {
            if (mUpdateButton != null)
                mUpdateButton.setEnabled(isUpdateAvailable);

            if (mUpdateAvailable != null)
                mUpdateAvailable.setVisibility(isUpdateAvailable ? View.VISIBLE : View.GONE);

            if (mNoUpdateAvailable != null)
                mNoUpdateAvailable.setVisibility(isUpdateAvailable ? View.GONE : View.VISIBLE);
        } else {
            if (mUpdateAvailable != null)
                mUpdateAvailable.setVisibility(isUpdateAvailable ? View.VISIBLE : View.GONE);

            if (mNoUpdateAvailable != null)
                mNoUpdateAvailable.setVisibility(isUpdateAvailable ? View.GONE : View.VISIBLE);
        }
    }

    private void updateAppVersion() {
        // The labels are set every time. The values come from the service when both versions are
        // known, and otherwise from the stored mug data with the same address, the last match
        // winning.
        String firmwareVersionLabel = getActivity().getResources().getString(R.string.firmware_version_lable) + ": ";
        String hardwareVersionLabel = getActivity().getResources().getString(R.string.hardware) + ": ";

        mFWVersion.setText(firmwareVersionLabel);
        mHWVersion.setText(hardwareVersionLabel);

        if (mMugService.getFirmwareVersion() != null && mMugService.getHardwareVersion() != null) {
            mFirmwareVersion.setText(getString(R.string.firmware_version_number, mMugService.getFirmwareVersion() + "/" + mMugService.getBootloaderVersion()));
            mFWVersionValue.setText(mMugService.getFirmwareVersion() + "/" + mMugService.getBootloaderVersion());
            mHWVersionValue.setText(mMugService.getHardwareVersion());
        } else {
            if (EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() > 0) {
                for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                    if (EmberApp.getmMugDataList().get(i) != null && mMugService != null && mMugService.getDevice() != null && EmberApp.getmMugDataList().get(i).getDeviceAddress().
                            equals(mMugService.getDeviceAddress())) {
                        mFWVersionValue.setText(EmberApp.getmMugDataList().get(i).getFirmwareVersion());
                        mHWVersionValue.setText(EmberApp.getmMugDataList().get(i).getHardwareVersion());
                    }
                }
            }
        }
    }

    /**
     * Parses the service's firmware string as a decimal int. A null or non-numeric value such as
     * "1.2" returns 0, so it fails the >= 369 checks.
     */
    private int getFWVersionIntValue() {
        int firmwareVersionValue = INITIAL_VALUE;
        try {
            firmwareVersionValue = Integer.parseInt(mMugService.getFirmwareVersion());
        } catch (NumberFormatException e) {
            Log.e("TAG", "Excepting parsing Integer from string");
            return firmwareVersionValue;
        }
        return firmwareVersionValue;
    }

    /**
     * Sets the background to the service color and then overlays a gradient. The gradient is white
     * when the service color's RGB equals a fixed value or the app LED color is white. Otherwise
     * it is the connected device's stored nonzero LED color, or the app LED color when there is no
     * device or list. With a device and a list but no nonzero match, no gradient is applied.
     */
    public void updateLedViewColor() {
        mSettingPersonalize.setBackgroundColor(mMugService.getRGBAColorValue());
        Color color = new Color();
        int red = color.red(mMugService.getRGBAColorValue());
        int green = color.green(mMugService.getRGBAColorValue());
        int blue = color.blue(mMugService.getRGBAColorValue());

        if (Color.rgb(Color.red(mMugService.getRGBAColorValue()), Color.green(mMugService.getRGBAColorValue()),
                Color.blue(mMugService.getRGBAColorValue())) == -16711935
                || EmberApp.getLedColor() == Color.WHITE) {
            this.setLEDGradient(mSettingPersonalize, Color.WHITE);
        } else if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null) {
            for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {
                if (EmberApp.getUpdatedMugObjects().get(i) != null && EmberApp.getConnectedDevices().getDeviceAddress() != null
                        && EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress() != null) {
                    if (EmberApp.getConnectedDevices().getDeviceAddress() != null && EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress()
                            .equals(EmberApp.getConnectedDevices().getDeviceAddress())
                            && EmberApp.getUpdatedMugObjects().get(i).getLedRGBAColors() != 0) {
                        this.setLEDGradient(mSettingPersonalize, EmberApp.getUpdatedMugObjects().get(i).getLedRGBAColors());
                    }
                }
            }
        } else {
            this.setLEDGradient(mSettingPersonalize, EmberApp.getLedColor());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back icon is shown and the title text set but hidden.
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(getString(R.string.settings));
        mToolbarTitle.setVisibility(View.GONE);
        mTempNotification.setChecked(this.mSettingsStore.areNotificationsEnabled());
        if (getActivity() != null) {
            // mugType defaults to "nrf". Only "nrf52" shows the lock row, and only when firmware
            // is 369 or newer and the mug data list is empty.
            String mugType = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("mugType", "nrf");

            // Kept disabled until onDisplayLockStatusEvent enables it.
            mTempLock.setEnabled(false);
            if (mMugService != null && mMugService.getFirmwareVersion() != null
                    && getFWVersionIntValue() >= 369) {
                // With mug data present, the entry that matches the service address decides: TM_19
                // shows the row and any other type hides it. With no match, the row keeps its
                // layout visibility.
                if (EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() > 0) {
                    for (int i = 0; i < EmberApp.getmMugDataList().size(); i++) {
                        if (EmberApp.getmMugDataList().get(i) != null && mMugService != null &&
                                mMugService.getDevice() != null && EmberApp.getmMugDataList().get(i).getDeviceAddress().
                                equals(mMugService.getDeviceAddress())) {
                            if (EmberApp.getmMugDataList().get(i).getDeviceType() != null && EmberApp.getmMugDataList().get(i).getDeviceType().equals(MugData.TM_19)) {
                                mTempLockMainLayout.setVisibility(View.VISIBLE);
                            } else {
                                mTempLockMainLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (mugType.equals("nrf52")) {
                        mTempLockMainLayout.setVisibility(View.VISIBLE);
                    } else {
                        mTempLockMainLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                mTempLockMainLayout.setVisibility(View.GONE);
            }
        }

        // The notification switch writes straight to the store. It is checked from the store
        // before this listener is attached, so the first setChecked writes nothing back.
        this.mTempNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mSettingsStore.enableNotifications(b);
            }
        });

        // Set before the listener below is attached, so restoring the stored state neither marks
        // the lock as changed nor writes to the mug.
        mTempLock.setChecked(mTempLockSettingsStore.isTempLockEnabled());

        this.mTempLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Saves to the store, then marks the change so status events stop overriding the
                // switch until onResume, then writes the bit to the mug.
                mTempLockSettingsStore.enableTempLock(b);
                isDisplayLockChanged = true;
                Timber.d("setOnCheckedChangeListener isDisplayLockChanged value " + isDisplayLockChanged);
                writeTempLock(b);
            }
        });

        this.updateBadges();

        mVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                Timber.d("On volume changed: " + progress);
                // Only user changes are sent. Programmatic ones from updateVolumeControl are not.
                if (fromUser) {
                    mMugService.setVolume(progress);
                }
            }
        });

        mBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is sent. A release at 0 sends and stores alpha 7
                // (INITIAL_BRIGHTNESS), and a release at 200 sends 200; both use setMugColor's
                // color.
                int brightness = seekBar.getProgress();
                if (brightness == INITIAL_VALUE) {
                    mMugService.setColor(colorToByte(setMugColor(), INITIAL_BRIGHTNESS));
                    EmberApp.updateMugCharacteristics(mMugService, getActivity(), INITIAL_BRIGHTNESS);
                } else {
                    mMugService.setColor(colorToByte(setMugColor(), brightness));
                    EmberApp.updateMugCharacteristics(mMugService, getActivity(), brightness);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                Timber.d("On volume changed: " + progress);

            }
        });
        // The serial number is read once here and is not refreshed on resume.
        if (mSerialNumber != null) {
            mSerialNumber.setText(mMugService.getSerialNumber());
        }
        this.updateAppVersion();
    }

    /**
     * Computes a color without writing anything. With a connected device and a non-empty updated
     * list, it returns the last nonzero LED color stored for that address, or 0 if there is none.
     * Otherwise it uses the service color, falling back to the app LED color when that color is 0,
     * white or a fixed value.
     */
    public int setMugColor() {
        int rgbValue = INITIAL_VALUE;

        if (EmberApp.getConnectedDevices() != null && EmberApp.getUpdatedMugObjects() != null
                && EmberApp.getUpdatedMugObjects().size() > 0) {
            for (int i = 0; i < EmberApp.getUpdatedMugObjects().size(); i++) {
                if (EmberApp.getUpdatedMugObjects().get(i) != null && EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
                    if (EmberApp.getUpdatedMugObjects().get(i).getDeviceAddress().equals(EmberApp.getConnectedDevices().getDeviceAddress())
                            && EmberApp.getUpdatedMugObjects().get(i).getLedRGBAColors() != 0) {
                        rgbValue = EmberApp.getUpdatedMugObjects().get(i).getLedRGBAColors();
                    }
                }
            }
        } else {
            if (mMugService.getRGBAColorValue() == 0 || mMugService.getRGBAColorValue() == -16711935
                    || mMugService.getRGBAColorValue() == Color.WHITE) {
                rgbValue = EmberApp.getLedColor();
            } else {
                rgbValue = mMugService.getRGBAColorValue();
            }
        }
        return rgbValue;
    }

    @Override
    protected void showManualReconnection() {
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }

    @Override
    public void onReconnectDialogDismissed() {
        super.onReconnectDialogDismissed();
        // Cleared so that status events after a reconnect update the lock switch again.
        isDisplayLockChanged = false;
    }

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    public void writeTempLock(boolean checked) {
        // Puts the flag in bit 0 of a BitSet. toByteArray gives {0x01} when checked but an empty
        // array when not, because a BitSet with no set bits has length 0. The copy then pads the
        // empty case to one byte, so unchecked is sent as {0x00}.
        boolean[] values = new boolean[]{
                checked

        };
        BitSet bits = new BitSet(values.length);
        for (int i = 0; i < values.length; i++) {
            if (values[i]) {
                bits.set(i);
            }
        }
        byte[] bytes = bits.toByteArray();
        if (bytes.length * 8 < values.length) {
            bytes = Arrays.copyOf(bytes, values.length / 8 + (values.length % 8 == 0 ? 0 : 1));
        }
        mMugService.setTempLock(bytes);

    }

}
