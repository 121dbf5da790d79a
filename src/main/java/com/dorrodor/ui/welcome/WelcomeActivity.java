/*
 * Launch screen that sets a launch flag, reads a temperature from a deep link, starts the mug
 * connection service and routes the user on. In onCreate, a logged-in user whose app is in the
 * foreground goes straight to MainActivity. Otherwise the logo fragment is shown and onStart posts
 * a runnable three seconds later. That runnable opens MainActivity or RegisterActivity. If
 * ForceUpdateChecker has reported an update through onUpdateNeeded and the device runs above API
 * 25, it shows a store dialog instead. onStop cancels the runnable and finishes the activity.
 */
package com.dorrodor.ui.welcome;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.MugUtils;
import com.dorrodor.utils.firebase.ForceUpdateChecker;

import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Activity that displays simple logo and call to action.
 */
public class WelcomeActivity extends BaseMugConnectionActivity implements ForceUpdateChecker.UpdateListener {

    /**
     * Preference key that onCreate sets to true on every launch; nothing in this class sets it
     * back to false.
     */
    private static final String APP_LAUNCH = "APP_LAUNCH";

    /*
     * UI
     */

    private static final int LOGO_SHOWING_TIME_MS = 3000; // 3sec

    /**
     * The injected fields are package-private so that WelcomeActivity$$InjectAdapter, in the same
     * package, can assign them.
     */
    @Inject
    ProfileService mProfileService;

    @Inject
    FragmentManager mFragmentManager;

    @Inject
    AuthorizationService mAuthorizationService;

    @Inject
    MugService mMugService;

    @Inject
    ApplicationStateProvider mApplicationStateProvider;

    @Inject
    TempUnitStore mTempUnitStore;

    /**
     * Assigned by WelcomeActivity$$ViewBinder and returned from getRootView.
     */
    @Bind(R.id.activity_main_container)
    FrameLayout mRootView;

    /**
     * Bound to the main looper, so the delayed routing runnable runs on the UI thread.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * True between onStart and onStop. The runnable checks it, so a callback that fires after stop
     * does nothing.
     */
    private boolean mStarted;
    private TrackingHelper mTrackingHelper;
    /**
     * Set in onCreate and cleared when the runnable routes. onStart posts the runnable only while
     * this flag is true.
     */
    private boolean mWelcomeScreenVisible;
    private SharedPreferences prefs = null;
    /**
     * Set by onUpdateNeeded. The runnable reads it to choose between routing onward and showing
     * the update dialog.
     */
    private boolean mIsAppUpdateAvailable = false;
    private String mAppStoreUrl;
    /**
     * Filled from the "message" extra in pushNotificationData. Once it is non-null, any extra key
     * ends that method's loop.
     */
    private String message = null;

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected View getRootView() {
        return mRootView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // apply writes in the background. The handleIntent path uses commit instead.
        prefs.edit().putBoolean(APP_LAUNCH, true).apply();

        mTrackingHelper = new TrackingHelper(this);

        Intent intent = getIntent();
        // Only intents that carry a data URI reach handleIntent; other launches skip the
        // temperature parsing.
        if (intent != null && intent.getData() != null) {
            handleIntent();
        }
        mWelcomeScreenVisible = true;

        // Get the ForceUpdateChecker instance and call the check method
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

        // A logged-in user whose app is in the foreground skips the logo screen. finish removes
        // this activity, so back does not return to it.
        if (mAuthorizationService.getAuthorizationStatus().isLoggedIn()
                && !mApplicationStateProvider.isAppInBackground()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setFragment(WelcomeLogoFragment.create());
        }

        // The boolean result is ignored. Every path through the method calls
        // MugConnectionService.start, so the service is started whether or not it is already
        // running.
        isMyServiceRunning(MugConnectionService.class);


    }

    private void checkEuropeUnion() {
        // Sets the app-wide flag to false unconditionally; nothing is read to decide the value.
        EmberApp.setIsEuropeUnionUser(false);
    }

    /**
     * Compares each running service's class name with serviceClass. A match calls start and
     * returns true. Each non-matching entry also calls start, and if no entry matches, start runs
     * once more and false is returned. For example, with three other services running and none
     * matching, start runs four times.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many running services as the system will report.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Timber.d("isMyServiceRunning: WelcomeActivity:    " + service.service.getClassName());

                MugConnectionService.start(this);

                return true;
            } else {
                MugConnectionService.start(this);
                Timber.d("isMyServiceRunning: WelcomeActivity: Started the service ");
            }

        }

        MugConnectionService.start(this);
        Timber.d("isMyServiceRunning: WelcomeActivity: Started the service outside the loop");
        return false;
    }

    @Override
    public void onFWUpdateRequired(boolean isRequired) {
        // Stores the firmware-update flag through a static setter on the application class, where
        // other code can read it.
        EmberApp.setFWUpdateRequired(isRequired);

    }

    /**
     * This and the update callbacks below it have empty bodies, so those results have no effect on
     * this screen.
     */
    @Override
    public void isCMRequireForceUpdate(boolean mForceUpdateRequired) {
    }

    @Override
    public void onUpdateNeededForCM(String url) {

    }

    @Override
    public void isTM15RequireForceUpdate(boolean mForceUpdateRequired) {
    }

    @Override
    public void onUpdateNeededForTM15(String url) {

    }

    @Override
    public void isTM19RequireForceUpdate(boolean mForceUpdateRequired) {
    }

    @Override
    public void onUpdateNeededForTM19(String url) {

    }

    /**
     * setIntent lets handleIntent read the new data through getIntent(). Deep links are read both
     * in onCreate and on a new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
        if (mWelcomeScreenVisible) {
            // Posts the routing runnable LOGO_SHOWING_TIME_MS (3000 ms) later. If the screen is
            // stopped and started again before it runs, the full delay starts over.
            mUiHandler.postDelayed(mSetWelcomeFragmentRunnable, LOGO_SHOWING_TIME_MS);
        }
    }

    @Override
    protected void onStop() {
        // Removing the callback first stops a pending runnable from routing after the screen has
        // stopped. The finish call then ends the activity whenever it leaves the foreground.
        mUiHandler.removeCallbacks(mSetWelcomeFragmentRunnable);
        mStarted = false;
        super.onStop();
        finish();
    }

    /*
     * Handles a deep link whose last path segment is a temperature: stores it in the preferences
     * and, for Fahrenheit values, also sets it as the mug's target temperature.
     */
    private void handleIntent() {


        Uri data = getIntent().getData();
        if (data != null) {

            String pattern = data.getLastPathSegment();
            if (pattern == null) {
                return;
            }
            // When the segment contains no slash, lastIndexOf gives -1 and the substring starts at
            // 0, so the whole segment is kept.
            String fileName = pattern.substring(pattern.lastIndexOf("/") + 1);
            // This default is stored when the value is positive but outside both ranges; for
            // example, 100 stores 18000.
            int targetTemp = 18000;
            int requestedTemp;
            try {
                // A segment that is not a number, such as "home", ends the method with nothing
                // stored.
                requestedTemp = Integer.parseInt(fileName.trim());
            } catch (NumberFormatException e) {
                Timber.d("handleIntent: WelcomeActivity: not a temperature: " + fileName);
                return;
            }
            // The parsed value is put on the current intent as the TEMP extra even when it is zero
            // or negative; only the preference write below requires a positive value.
            getIntent().putExtra("TEMP", requestedTemp);

            if (requestedTemp > 0) {
                // Values from 48 to 62 are stored as they are, and nothing is sent to the mug.
                // Values from 120 to 145 inclusive are stored and are also converted from
                // Fahrenheit and written to the mug as the target. For example, 56 stores 56, and
                // 130 stores 130 and also sets the target.
                if (requestedTemp >= 48 && (requestedTemp < 63)) {

                    targetTemp = requestedTemp;
                } else if (requestedTemp >= 120 && requestedTemp <= 145) {

                    targetTemp = requestedTemp;
                    float targetTemperatureCantigrade = MugUtils.fahrenheitToCelsius(requestedTemp);
                    mMugService.setTargetTemperature(MugUtils.convertWriteTemperatureValue(targetTemperatureCantigrade));
                }
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // commit writes synchronously on the calling thread, unlike the apply used in
                // onCreate.
                sharedPreferences.edit().putInt("temp", targetTemp).commit();
            }


        }

    }

    /**
     * The delayed routing step that onStart posts and onStop removes.
     */
    private Runnable mSetWelcomeFragmentRunnable = new Runnable() {
        @Override
        public void run() {

            // Routing is skipped when the activity has stopped or is already finishing.
            if (mStarted && !isFinishing()) {
                mWelcomeScreenVisible = false;

                // On API 25 (N_MR1) and below the update dialog is never shown, even after an
                // update was reported; the user is routed as if there were none.
                if (!mIsAppUpdateAvailable || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)) {
                    if (mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, RegisterActivity.class));
                        finish();
                    }
                } else {
                    showAppUpdatePopUp();
                }
            }
        }
    };

    @Override
    public void onUpdateNeeded(final String storeUrl) {
        // Only records the URL and the flag. The dialog appears later, when the posted runnable
        // fires.
        mAppStoreUrl = storeUrl;
        mIsAppUpdateAvailable = true;
    }

    private void showAppUpdatePopUp() {
        // The dialog has only an Update button and is set not cancelable, so back or an outside
        // tap does not dismiss it.
        AlertDialog alertDialog = new AlertDialog.Builder(WelcomeActivity.this)
                .setTitle("New version available")
                .setMessage("Please update Ember app to latest version.")
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(mAppStoreUrl);

                                // The action is tracked only when mTrackingHelper has been
                                // created, which happens in onCreate.
                                if (mTrackingHelper != null)
                                    mTrackingHelper.sendAction("ForceAppUpgradeAction",
                                            getResources().getString(R.string.success));
                            }
                        }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void redirectStore(String updateUrl) {
        // FLAG_ACTIVITY_NEW_TASK opens the store URL in its own task.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void pushNotificationData() {
        /**
         * Routes the push notification extras to the matching screen
         * */
        Bundle bundle = getIntent().getExtras();
        // When there are no extras, the else branch resets the EU flag and applies the same login
        // and foreground check as onCreate.
        if (bundle != null && bundle.size() > 0) {
            message = bundle.getString("message");

            Set<String> keys = bundle.keySet();
            boolean isKeyValueFound = false;

            // The loop stops at the first key that matches. Once "message" is present, any key
            // matches and the "type" value is passed as "type".
            for (String key : keys) {
                // A "type" key opens MainActivity with that type, and a "link" key opens the link
                // with ACTION_VIEW. When both keys are present, the bundle's key order decides
                // which one wins.
                if (key.equals("type")) {
                    String type = bundle.getString(key);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("type", type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    isKeyValueFound = true;
                    break;
                } else if (key.equals("link")) {
                    String link = bundle.getString(key);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.putExtra("link", link);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    isKeyValueFound = true;
                    break;
                } else if (message != null) {
                    String type = bundle.getString("type");
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("type", type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    isKeyValueFound = true;
                    break;
                }
            }

            // Reached only when extras exist but no key matched. That requires message to be null
            // and neither a "type" nor a "link" key to be present.
            if (!isKeyValueFound) {
                if (mAuthorizationService.getAuthorizationStatus().isLoggedIn() && !mApplicationStateProvider.isAppInBackground()) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                } else {
                    setFragment(WelcomeLogoFragment.create());
                }
            }
        } else {
            checkEuropeUnion();
            if (mAuthorizationService.getAuthorizationStatus().isLoggedIn() && !mApplicationStateProvider.isAppInBackground()) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            } else {
                setFragment(WelcomeLogoFragment.create());
            }
        }
    }

    /**
     * executePendingTransactions runs the replace right away instead of on a later main-loop pass,
     * so the fragment is attached before this method returns.
     */
    private void setFragment(Fragment fragment) {
        mFragmentManager.beginTransaction()
                .replace(R.id.activity_main_container, fragment)
                .commit();
        mFragmentManager.executePendingTransactions();
    }
}
