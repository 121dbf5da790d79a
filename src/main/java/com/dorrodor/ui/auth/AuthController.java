/*
 * Handles sign-out for screens holding a mug connection: askForLogout opens a confirmation dialog
 * keyed by REQUEST_SIGN_OUT, and onActivityResult, on that code with RESULT_OK, updates the
 * profile and only then logs out and restarts RegisterActivity. logout and clearMugSettings wipe
 * the same local stores and unregister notifications; only logout also ends the authorization
 * session.
 */
package com.dorrodor.ui.auth;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.notifications.NotificationsController;
import com.dorrodor.core.store.AtTempStore;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.utils.DefaultSubscriber;

import javax.inject.Inject;

public class AuthController
{
    /**
     * Request code shared by the confirmation dialog and onActivityResult; both must use this same
     * value.
     */
    private static final int REQUEST_SIGN_OUT = 314;

    /**
     * Field-injected after construction, so these are null inside the constructor.
     */
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    ProfileService mProfileService;
    @Inject
    AuthorizationDataStore mAuthorizationDataStore;

    private AuthorizationService    mAuthorizationService;
    private NotificationsController mNotificationsController;
    private PresetStore             mPresetStore;
    private UpdatesStore            mUpdatesStore;
    private BatteryStore            mBatteryStore;
    private AtTempStore mAtTempStore;
    private SettingsStore mSettingsStore;

    @Inject
    public AuthController(AuthorizationService authorizationService,
                          NotificationsController notificationsController,
                          PresetStore presetStore,
                          UpdatesStore updatesStore,
                          BatteryStore batteryStore,
                          AtTempStore atTempStore,
                          SettingsStore settingsStore)
    {
        mAuthorizationService = authorizationService;
        mNotificationsController = notificationsController;
        mPresetStore = presetStore;
        mUpdatesStore = updatesStore;
        mBatteryStore = batteryStore;
        mAtTempStore = atTempStore;
        mSettingsStore = settingsStore;
    }

    public void askForLogout(Fragment parentFragment, FragmentManager fm)
    {
        Resources res = parentFragment.getResources();
        String title = res.getString(R.string.sign_out_confirmation_question);
        String positiveButton = res.getString(R.string.yes);
        // The dialog is keyed by REQUEST_SIGN_OUT, the code onActivityResult checks for.
        ConfirmationDialogFragment.showDialog(parentFragment, REQUEST_SIGN_OUT, fm, title, positiveButton, new Bundle());
    }

    public void clearMugSettings(BaseMugConnectionActivity activity)
    {
        mPresetStore.clear();
        mUpdatesStore.clear();
        mBatteryStore.clear();
        mAtTempStore.clearAtTemp();
        mSettingsStore.enableNotifications(true);
        mNotificationsController.unregister();
        // With a null activity the stores are still cleared and only the disconnect is skipped.
        if (activity != null) activity.disconnect();
    }

    public boolean isSignedIn()
    {
        // Reads the status from the authorization service on every call; nothing is cached here.
        return mAuthorizationService.getAuthorizationStatus().isLoggedIn();
    }

    public void logout(BaseMugConnectionActivity activity)
    {
        mPresetStore.clear();
        mUpdatesStore.clear();
        mBatteryStore.clear();
        mAtTempStore.clearAtTemp();
        mSettingsStore.enableNotifications(true);
        mNotificationsController.unregister();
        // The session ends after local data is cleared and before the activity disconnects.
        mAuthorizationService.logout();
        if (activity != null) activity.disconnect();
    }

    public void onActivityResult(BaseMugConnectionActivity activity, int requestCode, int resultCode)
    {
        // Any other request code, or a dialog result other than RESULT_OK, leaves everything
        // unchanged.
        if (requestCode == REQUEST_SIGN_OUT && resultCode == Activity.RESULT_OK)
        {
            // Sign-out waits for this profile update, and the user is logged out only once it
            // emits a value.
            mProfileService.update(false, false)
                    .subscribe(new DefaultSubscriber<String>()
                    {
                        @Override
                        public void onError(Throwable e)
                        {
                            // On failure only a toast is shown, and the user stays signed in.
                            super.onError(e);
                            Toast.makeText(activity, activity.getResources().getString(R.string.please_check_your_internet_connection),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(String noResponse)
                        {
                            // logout runs even when activity is null because it checks for null
                            // itself; the screen switch below needs the activity.
                            AuthController.this.logout(activity);
                            if(activity != null)
                            {
                                RegisterActivity.start(activity);
                                activity.finish();
                                // The reconnecting dialog is dismissed through the injected
                                // FragmentManager, not one taken from the activity.
                                DeviceReconnectingFragment.dismiss(AuthController.this.mFragmentManager);
                            }
                        }
                    });
        }
    }
}
