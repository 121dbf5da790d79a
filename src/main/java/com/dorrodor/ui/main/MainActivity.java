/*
 * Hosts the app's main screen and routes the user through MainFlowSupervisor, with services and
 * stores supplied by field injection. Push-message data reaches it two ways: as intent extras read
 * once in onCreate, and as ACTION_STRING_ACTIVITY broadcasts handled by activityReceiver while the
 * activity is alive. Both paths share the message, data and linkKey fields. Dialog callbacks
 * record update-prompt answers in UpdatesStore or open product review pages, then let the
 * notifications controller show its next popup. On every creation, restartTheApp first compares
 * the stored region flag with the current one and, on a change, wipes local state and exits the
 * process.
 */
package com.dorrodor.ui.main;

import timber.log.Timber;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;

import com.dorrodor.R;
import com.dorrodor.core.ble.event.OnBluetoothDenied;
import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.BatteryStore;
import com.dorrodor.core.store.PresetStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseNotificationsActivity;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.PushNotificationDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.mug.MyDeviceFragment;
import com.dorrodor.ui.notification.InstanceIdService;
import com.dorrodor.ui.notification.MessageReceiver;
import com.dorrodor.ui.recipe.RecipeDetailFragment;
import com.dorrodor.ui.utils.LocaleLink;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.EUCodeUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class MainActivity extends BaseNotificationsActivity implements ConfirmationDialogFragment.OnDialogDismissedListener,
        TwoButtonsConfirmationDialogFragment.OnTwoButtonsDialogDismissedListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Fixed id, so each notification the receiver posts replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 6578;
    /**
     * Launches with no extras, so onCreate takes the no-extras branch and opens the main screen on
     * a fresh start.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }


    /**
     * Shared between onCreate and activityReceiver and never reset, so a later broadcast without a
     * usable bundle still sees the values left by an earlier one.
     */
    private String data = null;
    private String message=null;
    /**
     * Starts empty rather than null so the equalsIgnoreCase test in onCreate works when no known
     * extra key is found.
     */
    private String linkKey="";

    @Override
    protected View getRootView() {
        return mRootView;
    }

    @Bind(R.id.activity_main_container)
    FrameLayout mRootView;

    @Inject MainFlowSupervisor mSupervisor;

    @Inject
    UpdatesStore mUpdatesStore;

    @Inject
    DeviceUtils mDeviceUtils;


    @Inject
    com.dorrodor.core.api.auth.AuthorizationService mAuthorizationService;

    @Inject
    PresetStore mPresetStore;

    @Inject
    BatteryStore mBatteryStore;

    @Inject
    com.dorrodor.core.store.AtTempStore mAtTempStore;

    @Inject
    SettingsStore mSettingsStore;

    @Inject
    MugConnectionService mMugConnectionService;

    @Inject
    MugService mMugService;

    @Inject
    TempUnitStore mTempUnitStore;

    @Inject
    com.dorrodor.core.app.ApplicationStateProvider mApplicationStateProvider;

    @Inject
    com.dorrodor.core.statistics.notificationStat.NotificationStatisticsService mNotificationStatisticsService;

    private FirebaseAnalytics mFirebaseAnalytics;

    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts this receiver re-sends below carry forwarded=true; returning here stops
            // it from handling its own copy again and looping.
            if (intent.getBooleanExtra("forwarded", false)) {
                return;
            }
            Bundle bundleExtra = intent.getBundleExtra("msg");
            // Kind passed to the dialog; it stays a single space when no known key is present.
            String str=" ";

            if(bundleExtra!=null && bundleExtra.size()>0)
            {

                // Bundle key order is not fixed, so message ends up as the string under whichever
                // key comes last, or null if that value is not a string.
                Set<String> keys = bundleExtra.keySet();
                for (String key : keys) {
                    message = bundleExtra.getString(key);
                }
                keys = bundleExtra.keySet();
                // type and link end the search at once, while message and default keep looking, so
                // a later type or link still wins. Example: keys message then link give data from
                // link and kind "link"; between message and default, the later one wins.
                for (String key : keys) {
                    if (key.equals("type")) {
                        data  = bundleExtra.getString(key);
                        str="type";
                        break;
                    } else if (key.equals("link")) {
                        data = bundleExtra.getString(key);
                        str = "link";
                        break;
                    }
                    else if (key.equals("message")) {
                        data = bundleExtra.getString(key);
                        str = "message";
                    }
                    else if (key.equals("default")) {
                        data = bundleExtra.getString(key);
                        str = "default";
                    }
                }
            }

            // The dialog is shown whenever either field is set; only when the app is in the
            // background is the bundle also re-broadcast and a system notification posted.
            if(data!=null || message!=null)
            {
                PushNotificationDialogFragment.showDialog(mFragmentManager,message,str,data);
                if (mApplicationStateProvider.isAppInBackground()) {
                    Intent myIntent = new Intent();
                    myIntent.setAction("ACTION_STRING_ACTIVITY");
                    myIntent.setPackage(getPackageName());
                    myIntent.putExtra("msg", bundleExtra);
                    // Marks the copy so this same receiver ignores it at the top of onReceive.
                    myIntent.putExtra("forwarded", true);
                    sendBroadcast(myIntent);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Empty title with the message as text; auto-cancel removes it once tapped.
                    Notification n = MessageReceiver.messageNotificationBuilder(MainActivity.this)
                            .setAutoCancel(true)
                            .setContentTitle("")
                            .setContentText(message)
                            .setSmallIcon(getNotificationIcon())
                            .build();
                    notificationManager.notify(NOTIFICATION_ID, n);
                }
            }
        }
    };
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification_logo : R.drawable.ic_notification_logo;
    }
    /**
     * Returns a BCP 47 tag such as en-US on API 21 and above and null below, so callers must
     * handle null.
     */
    public String getLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get Locale/Language tag (API >= 21)
            Locale currentLocale = Locale.getDefault();
            return currentLocale.toLanguageTag();
        } else {
            return null;
        }
    }
    /**
     * route stays -1 unless the hash switch matches its single case and the string equals message.
     * Only route 0 acts, opening settings; any other or missing type does nothing.
     */
    private void setNotificationRoute(Bundle extras)
    {
        String type=extras.getString("type");
        int route = -1;
        if (type != null) {
            switch(type.hashCode()) {

                case 954925063:
                    if (type.equals("message")) {
                        route = 0;
                    }
                    break;
            }
        }
        switch(route) {
            case 0:
                extras.getString("room");
                mSupervisor.showSettings();
                break;

        }
    }
    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }
    /**
     * Returning false leaves the tapped drawer item unselected; no item is handled here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
    /**
     * When a confirmation dialog closes, lets the notifications controller show its next popup, if
     * the controller exists.
     */
    @Override
    public void onDialogDismissed() {

        if (mNotificationsController != null) {
            mNotificationsController.showPopup();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the intent is handled; RECEIVER_NOT_EXPORTED limits it to broadcasts
        // from this app, which includes the receiver's own forwarded copies.
        IntentFilter mIntentFilter = new IntentFilter("ACTION_STRING_ACTIVITY");
        // Set the Action of the IntentFilter that I want to receive and fire the
        // onReceive method of the receiver....
        ContextCompat.registerReceiver(this, activityReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);


        String token_2 = InstanceIdService.getToken_2(this);
        // Only whether a token exists is logged, never the token itself
        Timber.d("Token   " , token_2 != null ? "present" : "missing");

        // Runs before intent handling: on a region change it ends the process, so nothing below
        // executes.
        restartTheApp();
        Bundle extras = getIntent().getExtras();


        if(extras != null){
            // Loads message from the extras so the field holds the launch message before routing.
            for (String key : extras.keySet()) {
                if (key.equals("message")) {
                    message = extras.getString("message");
                }
            }
            boolean showRecipe = false;
            // The first of type, link or message in key order decides routing. type opens the
            // recipe and know fragments; link opens the URL in an external viewer and shows the
            // main screen; message only flags the recipe screen.
            for (String key : extras.keySet()) {
                if (key.equals("type")) {
                    linkKey = key;
                    mSupervisor.showRecipeFragment(true);
                    mSupervisor.showKnowEmberFragment(true);
                    showRecipe = true;
                    break;
                } else
                if(key.equals("link")){
                    linkKey = key;
                    String value1 = extras.getString(key);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value1));
                    intent.putExtra("link", value1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mSupervisor.showMainScreen();

                    break;
                } else
                if(key.equals("message")){
                    linkKey = key;
                    showRecipe = true;
                    break;
                }
            }

            // Example: extras with only an unrelated key leave linkKey empty, so a fresh start
            // shows the main screen. A link key already showed it above and is skipped here, and
            // on recreation the restored fragments stay.
            if (showRecipe) {
                mSupervisor.showRecipeFragment(true);
            } else if(savedInstanceState == null && !linkKey.equalsIgnoreCase("link")) {
                mSupervisor.showMainScreen();
            }

        }
        else if(savedInstanceState == null) {
            // Without extras, the main screen is pushed only on a fresh start, since after
            // recreation the fragment manager restores the previous screen.
            mSupervisor.showMainScreen();

        }
        if(getResources()!=null)
        {
            // Country from the configuration locale, for example US, stored as a user property and
            // also logged as a SELECT_CONTENT event with User_Country.
            String currentCountry = getResources().getConfiguration().locale.getCountry();
            // Log an Analytics event
            mFirebaseAnalytics.setUserProperty("CountryCode",currentCountry);
            Bundle bundle = new Bundle();
            bundle.putString("User_Country", currentCountry);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }



        // Clears the bonded flag on every creation; commit writes synchronously before onCreate
        // returns.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("bonded", false).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the receiver registered in onCreate so a destroyed activity no longer gets
        // broadcasts.
        unregisterReceiver(activityReceiver);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        broadcastManager.unregisterReceiver(activityReceiver);


    }

    @Override
    public void onPositiveSecondButtonClicked(String tag) {
        // Opens the localized link that LocaleLink builds from these flags in an external viewer.
        LocaleLink link = new LocaleLink(true, false, false);

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( link.getLocaleLink())));
    }


    @Override
    public void onPositiveButtonClicked(String tag) {

        // Only the update prompt is handled: it is marked shown, the update stays flagged
        // available and the updates screen opens. Other tags are ignored.
        if (tag != null && tag.equals("TAG_UPDATE_AVAILABLE")) {
            mUpdatesStore.updateInfoShown();
            mUpdatesStore.storeIsAvailable(true);
            mSupervisor.showUpdates(true);
        }
    }

    @Override
    public void onNegativeButtonClicked(String tag) {

        // Declining the update prompt records it like accepting but does not open the updates
        // screen. Other tags name a product and open its review page in a browser; unknown or null
        // tags do nothing.
        if (tag != null && tag.equals("TAG_UPDATE_AVAILABLE")) {
            mUpdatesStore.updateInfoShown();
            mUpdatesStore.storeIsAvailable(true);
        }
        else if (tag != null && tag.equals("tm")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=reviews-product&asin=B01N2HT77T")));
        } else if (tag != null && tag.equals("tm2White")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=glance-detail&asin=B07NQT11K2")));
        } else if (tag != null && tag.equals("tm2Black")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=glance-detail&asin=B07NQSJRBZ")));
        }
        else if (tag != null && tag.equals("cm")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=glance-detail&asin=B07D93QWXG")));
        }else if (tag != null && tag.equals("cmCopper")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=glance-detail&asin=B07KSXKHH4")));
        }else if (tag != null && tag.equals("cmPlus")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=glance-detail&asin=B07PGFTV8T")));
        }else if (tag != null && tag.equals("cm2")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=glance-detail&asin=B07NQPYGYD")));
        }else if (tag != null && tag.equals("cm2Plus")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/review/create-review/?ie=UTF8&channel=glance-detail&asin=B07PGFTV8T")));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button goes to the recipe detail fragment's own back handling when that
                // fragment is shown; the event is consumed either way.
                Fragment mFragment = mFragmentManager.findFragmentByTag("TAG_RECIPE_DETAIL");
                if (mFragment != null) {
                    ((RecipeDetailFragment) mFragment).onBackPressed();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onResume() {
        super.onResume();

    }

    // Lifecycle of the activity

    @Override
    protected void onStart() {
        // Bluetooth state is checked before the base onStart runs, and pending updates are checked
        // after it.
        checkBleState();
        super.onStart();
        mNotificationsController.checkUpdates();
    }

    @Override
    public void onBackPressed() {
        // Hiding an open keyboard consumes the press. Next, the device fragment handles back when
        // shown, and only then does the default back run.
        if (checkKeyboardAndHideIfNeeded()) {
            return;
        }

        Fragment myDevicesFragment = mFragmentManager.findFragmentByTag("TAG_MY_DEVICES");
        if (myDevicesFragment != null) {
            ((MyDeviceFragment) myDevicesFragment).onBackPressed();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onTwoButtonsDialogDismissed(String tag) {
        // Dismissing the two-button update prompt records it as shown, like a negative answer,
        // then lets the next popup appear.
        if (tag != null && tag.equals("TAG_UPDATE_AVAILABLE")) {
            mUpdatesStore.updateInfoShown();
            mUpdatesStore.storeIsAvailable(true);
        }
        if (mNotificationsController != null) {
            mNotificationsController.showPopup();
        }
    }

    // Shows the reconnecting dialog when Bluetooth access is denied
    @Subscribe
    public void onBluetoothDenied(OnBluetoothDenied event) {
        DeviceReconnectingFragment.showDialog(mFragmentManager);
    }


    /**
     * Reboot is true exactly when the stored domain flag differs from the current EU check.
     * Example: the flag defaults to false, so on first launch an EU device reboots and a non-EU
     * device does not.
     */
    public void restartTheApp() {

        boolean isEurope =  PreferenceManager.getDefaultSharedPreferences(this).getBoolean("domain", false);
        boolean reboot = false;
        if (EUCodeUtils.isEuCountry(this) == false && isEurope == true) {
            reboot = true;
        } else if (EUCodeUtils.isEuCountry(this) == true && isEurope == false) {
            reboot = true;
        }

        if(reboot){
            // Stores the new region, clears presets, updates, battery and at-temp data, and
            // re-enables notifications. It then unregisters, logs out and disconnects the mug
            // connection service if present.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("domain",EUCodeUtils.isEuCountry(this)).commit();
            mPresetStore.clear();
            mUpdatesStore.clear();
            mBatteryStore.clear();
            mAtTempStore.clearAtTemp();
            mSettingsStore.enableNotifications(true);
            mNotificationsController.unregister();
            mAuthorizationService.logout();
            if (mMugConnectionService != null) {
                mMugConnectionService.disconnect();
            }
            RegisterActivity.start(this);
            this.finish();
            // After opening registration and finishing, exits the process so no object built under
            // the old region stays in memory and the rest of onCreate never runs.
            System.exit(0);

        }
    }
}
