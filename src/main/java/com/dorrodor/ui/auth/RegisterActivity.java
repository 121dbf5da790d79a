/*
 * Hosts the sign-in and registration flow in one fragment container, picking the first screen in
 * onCreate from a launch intent extra, a stored launch flag and the app's mug list.
 * Login/password, Facebook and Google sign-in all hand credentials to the injected authorization
 * service, whose progress and status observables are subscribed in onStart and released in onStop.
 * A logged-in status either sends the status's udsk to the mug service or moves straight on to
 * naming, personalizing or the main activity. The naming and personalizing screens call back into
 * this activity, which then opens the main activity and finishes. Error statuses whose cause is an
 * HTTP 404 or 400 open a create-account or sign-in-error dialog.
 */
package com.dorrodor.ui.auth;

import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.api.BusinessException;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.ble.event.OnUdskWriteEvent;
import com.dorrodor.core.model.auth.AuthorizationStatus;
import com.dorrodor.core.model.mug.MugData;
import com.dorrodor.core.mug.MugInfoCM;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.LoginStatusStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.ConfirmationInfoDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.misc.ShowProgressObserver;
import com.dorrodor.ui.mug.MainDeviceFragment;
import com.dorrodor.ui.mug.ScannerFragment;
import com.dorrodor.ui.settings.PersonalizeFragment;
import com.dorrodor.ui.terms.TermsOfServiceDialogFragment;
import com.dorrodor.ui.utils.LocaleLink;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.BaseObserver;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;

public class RegisterActivity extends BaseMugConnectionActivity
        implements
        GoogleApiClient.OnConnectionFailedListener,
        AuthenticateFragment.OnSignInListener,
        MugNameAuthenticationFragment.OnMugNameSavedListener,
        CreateAccountDialogFragment.CreateAccountListener,
        TwoButtonsConfirmationDialogFragment.OnTwoButtonsDialogDismissedListener,
        PersonalizeFragment.OnLedColorSavedListener {

    /**
     * Key in the default SharedPreferences; onCreate reads it with a default of false and writes
     * false after showing the intro, so the intro appears once each time something else sets the
     * flag to true.
     */
    private static final String APP_LAUNCH = "APP_LAUNCH";
    private static final int RC_SIGN_IN = 234;
    private static final String FACEBOOK_SIGN_IN = "Facebook signIn";
    private static final String Google_SIGN_IN = "Google signIn";
    private static final String KEY_ID = "id";
    private static final String KEY_FACEBOOK_GRAPH_PERMISSIONS = "fields";

    /**
     * Request code passed to startActivityForResult in signInGoogle and matched in
     * onActivityResult to pick out the Google sign-in result.
     */
    private static final int CODE_GOOGLE_AUTH = 1618;

    /**
     * Intent extra read in onCreate into isMainDevice, which sends a fresh start to the mug search
     * screen.
     */
    public static final String KEY_BOOLEAN = "KEY_BOOLEAN";

    /**
     * Filled by members injection; these fields are used without null checks, except mMugService
     * in onUdskWriteEvent.
     */
    @Inject AuthController mAuthController;
    @Inject UiOptionsStore mUiOptionsStore;
    @Inject AuthorizationService mAuthorizationService;
    @Inject AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject MugService mMugService;
    @Inject FragmentManager mFragmentManager;
    @Inject LoginStatusStore mLoginStatusStore;
    @Inject ApplicationStateProvider mApplicationStateProvider;
    /**
     * Filled by the view binder and returned from getRootView.
     */
    @Bind(R.id.activity_register_container) FrameLayout mRootView;

    /**
     * Recreated in each onStart and its dialog destroyed in onStop, so a progress dialog never
     * outlives the visible activity.
     */
    private ShowProgressObserver mProgressDialogWhenLoginInProgressAction;
    private Subscription mLoginProgressSubscription;
    /**
     * Besides driving navigation, this subscription gates onActivityResult: a Google result is
     * only handled while it exists and is still subscribed.
     */
    private Subscription mLoginStatusSubscription;

    private GoogleApiClient mGoogleApiClient;
    private TrackingHelper mTrackingHelper;


    /**
     * Read from the intent only on a fresh start; after recreation it stays false. In the login
     * observer it forces a udsk write even when the mug already has one.
     */
    private boolean isMainDevice = false;
    /**
     * Set through sendData from the create-account dialog and read through
     * isUserNewAccountCreatedAgain.
     */
    private boolean isNewAccountCreatedAgain;


    @Override
    protected int setContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected View getRootView() {
        return mRootView;
    }

    public boolean isUserNewAccountCreatedAgain() {
        return isNewAccountCreatedAgain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean appLaunchStatus = sp.getBoolean(APP_LAUNCH,false);

        mTrackingHelper = new TrackingHelper(this);
        // Only a fresh start chooses a screen; on recreation the restored fragments are kept.
        if(savedInstanceState == null) {

            if(getIntent().getExtras()!=null) {
                isMainDevice = getIntent().getExtras().getBoolean(KEY_BOOLEAN);
                setMainDevice(isMainDevice);
            }

            // The first screen is chosen in order: main-device launch shows mug search; otherwise
            // the intro only when the launch flag is true and the mug list is non-null and empty;
            // anything else shows the main-device mug screen. For example, flag true with two
            // stored mugs falls through to showMainDeviceMug.
            if (isMainDevice) {
                mAuthFlowSupervisor.showSearchMug();
            } else if (appLaunchStatus == true && EmberApp.getmMugDataList() != null && EmberApp.getmMugDataList().size() == 0 && !isMainDevice) {
                mAuthFlowSupervisor.showIntro();
                SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
                // Clearing the flag right after showing the intro stops it from appearing on the
                // next launch.
                sp1.edit().putBoolean(APP_LAUNCH, false).apply();

            }else if (!isMainDevice) {
                mAuthFlowSupervisor.showMainDeviceMug();
                Timber.d("showMainDeviceMug() onCreate method: " + "  " + RegisterActivity.class.getName());
            }


        }

        // Requests an ID token for the configured web client id plus the email; handleSignInResult
        // forwards that token and the account id to the authorization service.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // connection failures to onConnectionFailed here.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

         // The subscription check means a Google result is ignored if the status observer is not
         // listening, since the login outcome would otherwise go unhandled.
         if (requestCode == CODE_GOOGLE_AUTH && mLoginStatusSubscription != null && !mLoginStatusSubscription.isUnsubscribed()) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    /**
     * Handles the result of the Google sign-in.
     *
     * @param result, google
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // On success the account id and ID token go to the service, and the outcome arrives later
        // through the status observable; a null account is skipped. On failure a toast appears
        // only if the status carries a message, otherwise nothing is shown.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                mAuthorizationService.authenticateGoogle(acct.getId(), acct.getIdToken());
                mTrackingHelper.sendAction("LogInAction", acct.getEmail());
                mLoginStatusStore.enableLoginStatus(true);
            }
        } else {
            if (result.getStatus().getStatusMessage() != null) {
                Toast.makeText(this, result.getStatus().getStatusMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("Starting");
        // A new progress observer is needed each start because onStop destroys the previous one's
        // dialog.
        mProgressDialogWhenLoginInProgressAction = new ShowProgressObserver(this);
        mLoginProgressSubscription = mAuthorizationService.getAuthenticationInProgressObservable()
                .subscribe(mProgressDialogWhenLoginInProgressAction);

        mLoginStatusSubscription = mAuthorizationService.getAuthorizationStatusObservable()
                .subscribe(new OpenMainActivityOnLoginObserver());

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("Stopping RegisterActivity");
        // Both subscriptions are dropped so no navigation or progress updates reach a stopped
        // activity.
        unsubscribe(mLoginStatusSubscription);
        unsubscribe(mLoginProgressSubscription);
        if (mProgressDialogWhenLoginInProgressAction != null) {
            mProgressDialogWhenLoginInProgressAction.destroyProgress();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible keyboard consumes the back press; only a press with no keyboard to hide goes
        // on to navigation.
        if (checkKeyboardAndHideIfNeeded()) {
            return;
        }

        // With the scanner or main-device fragment in the container, back closes the whole
        // activity instead of popping the back stack; any other fragment, or none, gets the
        // default back handling.
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.activity_register_container);

        if (currentFragment != null) {
            if (currentFragment instanceof ScannerFragment) {
                finish();
                return;
            } else if (currentFragment instanceof MainDeviceFragment) {
                finish();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Leaving without a logged-in status signs out of Google, so the next Google sign-in
        // starts without the cached account; signOutGoogleClient only acts while the client is
        // connected.
        if (!mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
            Timber.d("User is not logged in, signing out and clearing data");
            signOutGoogleClient();

        }
        super.onDestroy();
        if (mLoginStatusSubscription != null) {
            mLoginStatusSubscription.unsubscribe();
        }

    }

    private void openMainActivity() {
        // Marks first launch before opening the main activity, and finish removes this activity so
        // back does not return to the auth flow.
        mUiOptionsStore.setFirstLaunch(true);
        MainActivity.start(this);
        finish();
    }

    private void signOutGoogleClient() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }
    }

    /**
     * Unsubscribe
     *
     * @param subscription
     */
    private static void unsubscribe(Subscription subscription) {
        // Accepts null and already-unsubscribed subscriptions, so onStop can call it even if
        // onStart never subscribed.
        if (subscription == null) {
            return;
        }

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Closes any open auth dialogs, then routes: with a unique mug id of a TM or TM2 device, a mug
     * name equal (ignoring case) to the compared literal shows the set-name screen and any other
     * name opens the main activity; a different device or a null id shows the personalize screen.
     */
    @Subscribe
    public void onUdskWriteEvent(OnUdskWriteEvent event) {
        CreateAccountDialogFragment.hide(mFragmentManager);
        TermsOfServiceDialogFragment.hide(mFragmentManager);
        ConfirmationInfoDialogFragment.hide(mFragmentManager);
        ConfirmationDialogFragment.cancel(mFragmentManager);

        if (EmberApp.getUniqueMugId() != null) {
            if (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId())) {
                if (mMugService != null && mMugService.getMugName() != null
                        && mMugService.getMugName().equalsIgnoreCase("EMBER")) {
                    mAuthFlowSupervisor.showSetMugName();
                } else {
                    openMainActivity();
                }
            } else {
                mAuthFlowSupervisor.showPersonalizeFragment();
            }
        } else {
            mAuthFlowSupervisor.showPersonalizeFragment();
        }
    }

    /**
     * Personalizing is the last step of this flow, so saving the LED colour ends it.
     */
    @Override
    public void onLedColorSaved() {
        openMainActivity();
    }

    /**
     * Naming is likewise a last step and ends the flow.
     */
    @Override
    public void onMugNameSaved() {
        openMainActivity();
    }

    @Override
    public void sendData(Boolean input) {

        Timber.d("Data received: RegisterActivity %s", input);

        this.setUserNewAccountCreatedAgain(input);

    }


    public boolean isMainDevice() {
        return isMainDevice;
    }

    public void setMainDevice(boolean mainDevice) {
        isMainDevice = mainDevice;
    }

    /**
     * Uses the activity's support fragment manager, not the injected one; commitAllowingStateLoss
     * lets the replace run after state is saved, at the cost of it not being restored.
     */
    public void showMainDeviceFragment() {


        MainDeviceFragment fragment = new MainDeviceFragment();


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_register_container, fragment, "tag");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void signIn(String login, String password) {

        mAuthorizationService.authenticate(login, password, this);
        mTrackingHelper.sendAction("LogInAction", login);
        mTrackingHelper.sendAction("SessionTrackerAction", login);
        mLoginStatusStore.enableLoginStatus(true);

    }

    @Override
    public void signInFacebook(final AccessToken accessToken) {

        final AccessToken accessToken1 = accessToken;
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                try {
                    String id = jsonObject.getString(KEY_ID);
                    mAuthorizationService.authenticateFacebook(id, accessToken1.getToken());
                    mTrackingHelper.sendAction("LogInAction", FACEBOOK_SIGN_IN);
                } catch (JSONException ex) {
                    Timber.e(ex.getMessage());
                }

                LoginManager.getInstance().logOut();
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString(KEY_FACEBOOK_GRAPH_PERMISSIONS, "id");
        request.setParameters(parameters);
        request.executeAsync();
        mLoginStatusStore.enableLoginStatus(true);
    }

    @Override
    public void signInGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, CODE_GOOGLE_AUTH);
        mTrackingHelper.sendAction("LogInAction", Google_SIGN_IN);
        mLoginStatusStore.enableLoginStatus(true);
    }


    @Override
    public void onNegativeButtonClicked(String tag) {
        TwoButtonsConfirmationDialogFragment.cancel(mFragmentManager);
    }

    @Override
    public void onPositiveButtonClicked(String tag) {
        LocaleLink localeLink = new LocaleLink(false, true, false);

        Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW);
        launchBrowserIntent.setData(Uri.parse(localeLink.getLocaleLink()));
        startActivity(launchBrowserIntent);

    }

    @Override
    public void onPositiveSecondButtonClicked(String tag) {
        LocaleLink localeLink = new LocaleLink(false, true, false);

        Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW);
        launchBrowserIntent.setData(Uri.parse(localeLink.getLocaleLink()));
        startActivity(launchBrowserIntent);

    }

    @Override
    public void onTwoButtonsDialogDismissed(String tag) {
        // do nothing
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Closes the same four dialogs as onUdskWriteEvent, so a following screen change is not
     * covered by a leftover dialog.
     */
    public void cancelViews(){
        CreateAccountDialogFragment.hide(mFragmentManager);
        TermsOfServiceDialogFragment.hide(mFragmentManager);
        ConfirmationInfoDialogFragment.hide(mFragmentManager);
        ConfirmationDialogFragment.cancel(mFragmentManager);
    }
    /**
     * With a TM or TM2 id, a known device address shows the set-name screen and none opens the
     * main activity; an id equal to the main service UUID string shows personalize; any other id
     * opens the main activity.
     */
    public void launchFragments() {
        if (EmberApp.isTMDevice(EmberApp.getUniqueMugId()) || EmberApp.isTM2Device(EmberApp.getUniqueMugId())) {
             if(mMugService.getDeviceAddress()!= null) {
                 cancelViews();
                 mAuthFlowSupervisor.showSetMugName();
            }
            else{
                 openMainActivity();
            }


        } else if (EmberApp.getUniqueMugId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString())) {
            cancelViews();
            mAuthFlowSupervisor.showPersonalizeFragment();
        } else {
            openMainActivity();
        }
    }

    /**
     * Clears three stored preference keys, committing each synchronously, and empties the matching
     * in-memory lists; connected devices are replaced with a new empty MugData rather than
     * cleared.
     */
    public static void clearDataLists(SharedPreferences.Editor editor) {
        editor.remove("obj").commit();
        EmberApp.getmMugDataList().clear();
        editor.remove("mugUiObj").commit();
        EmberApp.getUpdatedMugObjects().clear();
        editor.remove("mugConnectObj").commit();
        EmberApp.setConnectedDevices(new MugData());
    }

    public void setUserNewAccountCreatedAgain(boolean userNewAccountCreatedAgain) {
        this.isNewAccountCreatedAgain = userNewAccountCreatedAgain;
    }

    /**
     * Builds a local Bundle with the boolean under KEY_BOOLEAN; the bundle is not returned or
     * sent.
     */
    public static void putData(boolean status) {

        Bundle args = new Bundle();

        args.putBoolean(KEY_BOOLEAN, status);


    }

    /**
     * Reacts to each authorization status while subscribed between onStart and onStop.
     */
    private class OpenMainActivityOnLoginObserver extends BaseObserver<AuthorizationStatus> {
        @Override
        public void onNext(AuthorizationStatus authorizationStatus) {
            Timber.d("Authorization on next, is logged in? %s is error? %s",
                    authorizationStatus.isLoggedIn(), authorizationStatus.isError());

            // A login during finishing is ignored. Otherwise the progress dialog is hidden and the
            // Google client signed out since its token has been used; a mug that already has a
            // udsk, outside main-device mode, goes straight to launchFragments, else the status's
            // udsk is written and onUdskWriteEvent chooses the screen when its event arrives.
            if (authorizationStatus.isLoggedIn() && !isFinishing()) {
                if (mProgressDialogWhenLoginInProgressAction != null) {
                    mProgressDialogWhenLoginInProgressAction.onNext(false);
                }
                signOutGoogleClient();
                if (mMugService.hasUdsk() && !isMainDevice) {
                    Timber.d("Authorization on next, open main activity");
                    launchFragments();
                } else {
                    Timber.d("Authorization on next, write udsk");
                    mMugService.writeUDsk(authorizationStatus.getUdsk());
                }
            } else if (authorizationStatus.isError()) {
                Throwable throwable = authorizationStatus.getReason();
                // Only a RetrofitError cause is checked for HTTP status: 404 offers account
                // creation with the identity, access and method from the status, 400 cancels the
                // sign-up and shows the sign-in error dialog, and other codes show nothing.
                if (throwable.getCause() != null && throwable.getCause() instanceof RetrofitError) {
                    RetrofitError retrofitError = (RetrofitError) throwable.getCause();
                    Response response = retrofitError.getResponse();
                    switch (response.getStatus()) {
                        case 404:
                            CreateAccountDialogFragment.show(
                                    mFragmentManager,
                                    authorizationStatus.getIdentity(),
                                    authorizationStatus.getAccess(),
                                    authorizationStatus.getMethod());
                            break;
                        case 400:
                            mAuthorizationService.cancelSignUp();
                            ConfirmationInfoDialogFragment.showDialog(
                                    mFragmentManager,
                                    getString(R.string.sign_in_error_title),
                                    getString(R.string.sign_in_error_message),
                                    getString(R.string.sign_in_error_button));
                            break;
                    }
                } else {
                    // A BusinessException shows the generic authentication error string; any other
                    // error shows its own message.
                    Toast.makeText(RegisterActivity.this,
                            throwable instanceof BusinessException ?
                                    getString(R.string.authentication_error) : throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }


    }


}
