/*
 * Builds a settings screen that switches the backend host between a staging and a dev choice,
 * shows and copies the stored device token, and restarts the app. The host choice is kept in
 * default SharedPreferences under "hostName". It is read when the view is created to decide which
 * button is highlighted and which URL is shown. The token comes from the same preferences under
 * "device_token". Save calls restartTheApp, which wipes local stores, logs out and ends the
 * process.
 */
package com.dorrodor.ui.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.notifications.NotificationsController;
import com.dorrodor.core.store.AtTempStore;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.ui.view.text.AvenirNextMediumTextView;
import com.dorrodor.ui.view.text.AvenirNextRegularTextView;
import com.dorrodor.utils.DeviceUtils;

import javax.inject.Inject;

public class TestEnvironmentSettingsFragment extends BaseMugFragment {

    /**
     * Injected fields are package-private or protected so that the inject adapter in this package
     * can assign them. They are null until injection, which must happen before restartTheApp or
     * showManualReconnection runs.
     */
    @Inject
    AuthController mAuthController;

    @Inject
    ProfileService mProfileService;

    @Inject
    UpdatesStore mUpdatesStore;

    @Inject
    protected FragmentManager mFragmentManager;

    /**
     * Filled by the view binder from the toolbar layout ids and nulled again on unbind.
     */
    @Bind(R.id.fragment_settings_account_root)
    RelativeLayout mRoot;

    @Bind(R.id.fragment_settings_account_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;

    @Inject
    DeviceUtils mDeviceUtils;

    @Inject
    AuthorizationService mAuthorizationService;

    @Inject
    PresetStore mPresetStore;

    @Inject
    BatteryStore mBatteryStore;

    @Inject
    AtTempStore mAtTempStore;

    @Inject
    SettingsStore mSettingsStore;

    @Inject
    protected NotificationsController mNotificationsController;

    @Inject
    MugConnectionService mMugConnectionService;

    /**
     * These views are found by hand in onCreateView rather than bound, and they refer to the most
     * recently inflated layout.
     */
    private AppCompatButton mStaging;
    private AppCompatButton mDev;
    private TextView mSave;
    private TextView mCopy;
    private TextView mToken;
    private LinearLayout mButtonLayout;
    private LinearLayout mSactionLayout;
    private LinearLayout mDeviceTokenLayout;
    private TextView mURLTextView;
    private TextView mDeviceTokenTV;
    private TrackingHelper mTrackingHelper;
    private TextView mUrlLable;

    @Override
    public View getViewBelowStatusBar() {
        // Null before the view binder runs and after unbind.
        return mToolbar;
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        // Hands back navigation to the host activity, as if the system back key were pressed.
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_settings_test_environment, container, false);
        mStaging = (AppCompatButton) root.findViewById(R.id.staging_button);
        mDev = (AppCompatButton) root.findViewById(R.id.dev_button);
        mSave = ((AvenirNextMediumTextView) root.findViewById(R.id.fragment_settings_test_environment_save_changes));
        mCopy = ((AvenirNextMediumTextView) root.findViewById(R.id.fragment_settings_test_environment_copy_token));
        mToken = (AvenirNextMediumTextView) root.findViewById(R.id.fragment_settings_test_environment_show_token);
        mURLTextView = (AvenirNextRegularTextView) root.findViewById(R.id.url_tv);
        mDeviceTokenTV = (AvenirNextRegularTextView) root.findViewById(R.id.Device_token_tv);
        mUrlLable= (AvenirNextMediumTextView) root.findViewById(R.id.url_lable);
        mButtonLayout= (LinearLayout) root.findViewById(R.id.fragment_settings_buttons);
        mSactionLayout= (LinearLayout) root.findViewById(R.id.fragment_settings_section);
        mDeviceTokenLayout= (LinearLayout) root.findViewById(R.id.Device_token_layout);
        // With no activity, no preference is read, so neither button is highlighted here and the
        // URL text keeps its layout value.
        if (getActivity() != null) {
            String baseURL = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("hostName", "");
            // Any stored value other than "dev", compared without case, selects staging. For
            // example, with nothing stored the default "" goes to the else branch, so staging gets
            // white and dev gets the dimmer white_eighty_percent.
            if (baseURL.equalsIgnoreCase("dev")) {
                mURLTextView.setText("https://dev-collector.mugmaker.example/");
                mStaging.setBackgroundColor(getResources().getColor(R.color.white_eighty_percent));
                mDev.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                mURLTextView.setText("https://staging-collector.mugmaker.example/");
                mDev.setBackgroundColor(getResources().getColor(R.color.white_eighty_percent));
                mStaging.setBackgroundColor(getResources().getColor(R.color.white));

            }
        }
        // Both host buttons store their choice at once with apply, so the new value is already in
        // preferences before Save is pressed. Save itself only triggers the restart.
        mStaging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStaging.setEnabled(true);
                // The tapped button turns white and the other is dimmed, using the same colors as
                // onCreateView, and Save is enabled after either choice.
                mStaging.setBackgroundColor(getResources().getColor(R.color.white));
                mDev.setBackgroundColor(getResources().getColor(R.color.white_eighty_percent));
                mURLTextView.setText("https://staging-collector.mugmaker.example/");
                mSave.setEnabled(true);
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("hostName", "staging").apply();
            }
        });
        mDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDev.setEnabled(true);
                mDev.setBackgroundColor(getResources().getColor(R.color.white));
                mStaging.setBackgroundColor(getResources().getColor(R.color.white_eighty_percent));
                mURLTextView.setText("https://dev-collector.mugmaker.example/");
                mSave.setEnabled(true);
                // Stores lowercase "dev", which onCreateView matches without regard to case.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("hostName", "dev").apply();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartTheApp();
            }
        });
        mToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the screen into token mode by hiding the host buttons, the section, the
                // URL, its label and Save, and showing the token section.
                mButtonLayout.setVisibility(View.GONE);
                mSactionLayout.setVisibility(View.GONE);
                mURLTextView.setVisibility(View.GONE);
                mUrlLable.setVisibility(View.GONE);
                mSave.setVisibility(View.GONE);
                mDeviceTokenLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    // An absent token shows as empty text because of the "" default.
                    mDeviceTokenTV.setText(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("device_token", ""));
                    // The clip is built here but only the copy button puts it on the clipboard.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Device Token", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("device_token", ""));
                }
            }
        });
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Copy reads the token again from preferences rather than from mDeviceTokenTV,
                    // and refreshes that view on the way.
                    mDeviceTokenTV.setText(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("device_token", ""));
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Device Token", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("device_token", ""));
                    // Puts the token on the clipboard under the label "Device Token", replacing
                    // the current clip, then confirms with a long toast.
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "Copied to clipboard!", Toast.LENGTH_LONG).show();
                }
            }
        });

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Works only if the view binder has already filled these fields. The title is hidden and
        // the icon container, whose tap goes back, is shown.
        mToolbarTitle.setVisibility(View.GONE);
        mToolbarIconContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    @Override
    protected void showManualReconnection() {
        // Shows the reconnecting dialog through the injected FragmentManager, so injection must
        // have happened before the base class calls this.
        DeviceReconnectingFragment.showDialog(mFragmentManager);
    }

    // Clears stored data, logs out, disconnects the mug and exits the process.
    public void restartTheApp() {
        // Resets local state first: four stores are cleared and notifications are switched back on
        // in SettingsStore before NotificationsController unregisters and the user is logged out.
        mPresetStore.clear();
        mUpdatesStore.clear();
        mBatteryStore.clear();
        mAtTempStore.clearAtTemp();
        mSettingsStore.enableNotifications(true);
        mNotificationsController.unregister();
        mAuthorizationService.logout();
        // This is the only injected service that is null-checked, and disconnect is skipped when
        // it is absent.
        if (mMugConnectionService != null)
            mMugConnectionService.disconnect();
        // Starts registration and finishes this activity before System.exit(0) ends the process,
        // so getActivity() must not be null here. Any code placed after the exit call never runs.
        RegisterActivity.start(getActivity());
        getActivity().finish();
        System.exit(0);
    }
}
