/*
 * Shows a notification settings screen with a master switch and four category switches, each saved
 * in its own settings store. onViewCreated loads the stored values into both the boolean mirror
 * fields and the switches, then attaches the click listeners. A category click saves that
 * category, updates its mirror and recomputes the master switch as the AND of the four mirrors. A
 * master click writes its state to all five stores and all the switches. Marketing changes also
 * request or delete the Firebase Messaging token in the background, and a failure reverts the
 * marketing setting. Injection and view binding must be done before onViewCreated, since it reads
 * the stores and switches.
 */
package com.dorrodor.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.store.AtTempSettingsStore;
import com.dorrodor.core.store.FirmwareUpdateSettingsStore;
import com.dorrodor.core.store.LowBatterySettingsStore;
import com.dorrodor.core.store.MarketingSettingsStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.FirebaseUtilsKt;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Inject;

import timber.log.Timber;

public class NotificationFragment extends BaseMugFragment implements View.OnClickListener {
    @Bind(R.id.fragment_account_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;

    @Bind(R.id.at_temp_switch)
    SwitchCompat mAtTempNotificationsSwitch;

    @Bind(R.id.low_battery_switch)
    SwitchCompat mLowBatteryNotificationsSwitch;

    @Bind(R.id.fw_update_switch)
    SwitchCompat mFWUpdateNotificationsSwitch;

    @Bind(R.id.all_notification_switch)
    SwitchCompat mAllNotificationsSwitch;

    @Bind(R.id.marketing_notification_switch)
    SwitchCompat mMarketingNotificationSwitch;

    @Inject
    protected FragmentManager mFragmentManager;

    @Inject
    AuthController mAuthController;

    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;

    @Inject
    MainFlowSupervisor mMainFlowSupervisor;

    @Inject
    AuthorizationService mAuthorizationService;

    @Inject
    SettingsStore mSettingsStore;

    @Inject
    LowBatterySettingsStore mLowBatterySettingsStore;

    @Inject
    FirmwareUpdateSettingsStore mFirmwareUpdateSettingsStore;

    @Inject
    AtTempSettingsStore mAtTempSettingsStore;

    @Inject
    MarketingSettingsStore mMarketingSettingsStore;


    /**
     * These mirrors hold the last known state of each category so the master switch can be
     * recomputed without reading the stores; initSwitchStates overwrites the false defaults.
     */
    boolean areAtTempNotificationsEnabled = false;
    boolean areLowBatteryNotificationsEnabled = false;
    boolean areFirmwareUpdateNotificationsEnabled = false;
    boolean areMarketingNotificationsEnabled = false;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This makes the back icon visible; the view binder has already wired its click to
        // onBackClicked.
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        initSwitchStates();
        initSwitchListeners();
    }

    /**
     * Reads all five stores once. The master switch is taken straight from its own store, not
     * derived from the four categories, so the two agree only after the next recompute.
     */
    void initSwitchStates() {
        areAtTempNotificationsEnabled = mAtTempSettingsStore.areAtTempNotificationsEnabled();
        areLowBatteryNotificationsEnabled = mLowBatterySettingsStore.isLowBatteryNotificationEnabled();
        areFirmwareUpdateNotificationsEnabled = mFirmwareUpdateSettingsStore.isFWUpdateNotificationEnabled();
        areMarketingNotificationsEnabled = mMarketingSettingsStore.areMarketingNotificationsEnabled();
        mAllNotificationsSwitch.setChecked(mSettingsStore.areNotificationsEnabled());
        mAtTempNotificationsSwitch.setChecked(areAtTempNotificationsEnabled);
        mLowBatteryNotificationsSwitch.setChecked(areLowBatteryNotificationsEnabled);
        mFWUpdateNotificationsSwitch.setChecked(areFirmwareUpdateNotificationsEnabled);
        mMarketingNotificationSwitch.setChecked(areMarketingNotificationsEnabled);
    }

    private void initSwitchListeners() {
        // CompoundButton flips its checked state before it calls the click listener, so isChecked
        // here is the new value. For example, turning the master from off to on sets all four
        // mirrors to true, writes true to all five stores, checks the four switches and locks the
        // marketing switch until the token request finishes.
        mAllNotificationsSwitch.setOnClickListener(v -> {
            toggleSwitch(mAllNotificationsSwitch);
            boolean isChecked = mAllNotificationsSwitch.isChecked();
            areAtTempNotificationsEnabled = isChecked;
            areLowBatteryNotificationsEnabled = isChecked;
            areFirmwareUpdateNotificationsEnabled = isChecked;
            areMarketingNotificationsEnabled = isChecked;

            mSettingsStore.enableNotifications(isChecked);
            mAtTempSettingsStore.enableAtTempNotifications(isChecked);
            mLowBatterySettingsStore.enableLowBatteryNotifications(isChecked);
            mFirmwareUpdateSettingsStore.enableFWUpdateNotifications(isChecked);
            mMarketingSettingsStore.enableMarketingNotifications(isChecked);

            mAtTempNotificationsSwitch.setChecked(isChecked);
            mLowBatteryNotificationsSwitch.setChecked(isChecked);
            mFWUpdateNotificationsSwitch.setChecked(isChecked);
            mMarketingNotificationSwitch.setChecked(isChecked);
            mMarketingNotificationSwitch.setEnabled(false);
            setFirebaseMarketingNotificationsEnabled(isChecked);
        });

        // The four category switches share onClick, which tells them apart by view ID.
        mAtTempNotificationsSwitch.setOnClickListener(this);
        mLowBatteryNotificationsSwitch.setOnClickListener(this);
        mFWUpdateNotificationsSwitch.setOnClickListener(this);
        mMarketingNotificationSwitch.setOnClickListener(this);
    }

    // The marketing switch stays disabled until the token request or deletion completes.
    private void setFirebaseMarketingNotificationsEnabled(boolean isChecked) {
        // Task listeners added without an executor run on the main thread, so it is fine for them
        // to touch views here.
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        if (isChecked) {
            // Getting the token registers the app to receive messages again; deleteToken below
            // undoes that.
            Task<String> task = firebaseMessaging.getToken();
            task.addOnCompleteListener(task1 -> {
                // The complete listener runs on both success and failure, so the switch is
                // re-enabled either way and a failure restores the previous marketing setting.
                if (task1.isComplete()) {
                    if (!task1.isSuccessful()) {
                        // The argument is the value the user asked for, and revertMarketingSetting
                        // stores its opposite.
                        revertMarketingSetting(isChecked);
                    }
                    FirebaseUtilsKt.printFirebaseMessagingToken();
                    mMarketingNotificationSwitch.setEnabled(true);
                }
            });
        } else {
            Task<Void> task = firebaseMessaging.deleteToken();
            task.addOnCompleteListener(task1 -> {
                if (task1.isComplete()) {
                    if (!task1.isSuccessful()) {
                        revertMarketingSetting(isChecked);
                    }
                    Timber.d("Firebase Messaging Token deleted");
                    mMarketingNotificationSwitch.setEnabled(true);
                }
            });
        }
    }

    /**
     * This flips every record of the marketing category back to its earlier value. For example, if
     * the user turned marketing on and the token request failed, the store, the mirror and the
     * switch all become false. The master switch is then recomputed and also ends up false.
     */
    private void revertMarketingSetting(boolean isChecked) {
        mMarketingSettingsStore.enableMarketingNotifications(!isChecked);
        areMarketingNotificationsEnabled = !isChecked;
        mMarketingNotificationSwitch.setChecked(!isChecked);
        checkAndEnableAllNotificationsSwitch();
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        // Pops the top back-stack entry through the injected manager; the pop happens
        // asynchronously.
        mFragmentManager.popBackStack();
    }

    @Override
    public void onClick(@NonNull View v) {
        // The cast holds only because this listener is registered on the four SwitchCompat views
        // alone.
        SwitchCompat switchCompat = (SwitchCompat) v;
        toggleSwitch(switchCompat);
        boolean isChecked = switchCompat.isChecked();
        // Each case saves the new state and updates its mirror before the master switch is
        // recomputed below.
        switch (v.getId()) {
            case R.id.at_temp_switch:
                mAtTempSettingsStore.enableAtTempNotifications(isChecked);
                areAtTempNotificationsEnabled = isChecked;
                break;
            case R.id.low_battery_switch:
                mLowBatterySettingsStore.enableLowBatteryNotifications(isChecked);
                areLowBatteryNotificationsEnabled = isChecked;
                break;
            case R.id.fw_update_switch:
                mFirmwareUpdateSettingsStore.enableFWUpdateNotifications(isChecked);
                areFirmwareUpdateNotificationsEnabled = isChecked;
                break;
            case R.id.marketing_notification_switch:
                mMarketingSettingsStore.enableMarketingNotifications(isChecked);
                areMarketingNotificationsEnabled = isChecked;
                // Locked until the token call completes, so the user cannot start a second token
                // request while one is still running.
                v.setEnabled(false);
                setFirebaseMarketingNotificationsEnabled(isChecked);
                break;
        }

        // For example, turning the low battery switch off while all are on makes the AND false, so
        // the master switch is unchecked and false is stored.
        checkAndEnableAllNotificationsSwitch();
    }

    // Re-applies the switch's current checked state.
    void toggleSwitch(@NonNull SwitchCompat switchCompat) {
        switchCompat.setChecked(switchCompat.isChecked());
    }

    void checkAndEnableAllNotificationsSwitch() {
        // The master switch reads true only when all four categories are on, and the result is
        // also saved to SettingsStore, not just shown.
        boolean isChecked = areAtTempNotificationsEnabled && areLowBatteryNotificationsEnabled && areFirmwareUpdateNotificationsEnabled && areMarketingNotificationsEnabled;
        mSettingsStore.enableNotifications(isChecked);
        mAllNotificationsSwitch.setChecked(isChecked);
    }

    /**
     * Always returns false, so any base-class logic that checks isMyDevices takes its false path.
     */
    @Override protected boolean isMyDevices() {
        return false;
    }

    /**
     * Left empty, so a base-class call to show manual reconnection does nothing on this screen.
     */
    @Override protected void showManualReconnection() {

    }

    @Override protected Toolbar getToolbar() {
        // Hands the bound toolbar to the base class, so it is null before bind and after unbind.
        return mToolbar;
    }

    private void showAlertDialog() {
        // Passes this fragment and the injected FragmentManager to AuthController to ask the user
        // whether to log out.
        mAuthController.askForLogout(this, mFragmentManager);
    }

    @Override
    public View getViewBelowStatusBar() {
        // The same toolbar serves as the view placed below the status bar.
        return mToolbar;
    }
}
