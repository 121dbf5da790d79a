/*
 * Hosts MainDeviceFragment and carries out sign-in requests made through the OnSignInListener
 * methods. Username and password go straight to AuthorizationService. Google sign-in opens the
 * Play services sign-in screen and forwards the account id and ID token once onActivityResult
 * receives a successful result. Facebook sign-in first asks the Graph API for the user's id, then
 * forwards it with the access token. The @Inject fields and mRootView are assigned from outside,
 * by MainDeviceActivity$$InjectAdapter and MainDeviceActivity$$ViewBinder.
 */
package com.dorrodor.ui.mug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.MugStore;
import com.dorrodor.core.store.SettingsStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.auth.AuthenticateFragment;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.AppUtils;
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

import javax.inject.Inject;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDeviceActivity extends BaseMugConnectionActivity implements AuthenticateFragment.OnSignInListener,
        GoogleApiClient.OnConnectionFailedListener {

    public static final String KEY_BOOLEAN = "KEY_BOOLEAN";
    private final static int INITIAL_VALUE = 0;
    private final static String KEY_ID = "id";
    private final static String Google_SIGN_IN = "Google signIn";
    /**
     * Request code by which onActivityResult recognises the result of the sign-in screen started
     * by signInGoogle.
     */
    private final static int CODE_GOOGLE_AUTH = 1618;
    private final static String KEY_FACEBOOK_GRAPH_PERMISSIONS = "fields";
    private final static String FACEBOOK_SIGN_IN = "Facebook signIn";
    @Inject
    AuthController mAuthController;
    @Inject
    UiOptionsStore mUiOptionsStore;
    @Inject
    AuthorizationService mAuthorizationService;
    @Inject
    FragmentManager mFragmentManager;
    @Inject
    SettingsStore mSettingsStore;
    @Inject
    MugService mMugService;
    @Inject
    MugStore mMugStore;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    UpdatesStore mUpdatesStore;
    @Inject
    AppUtils mAppUtils;
    @Inject
    ProfileService mProfileService;
    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject
    ApplicationStateProvider mApplicationStateProvider;
    @Bind(R.id.activity_register_container)
    FrameLayout mRootView;
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // enableAutoManage below ties the client's connect and disconnect to this activity's
        // lifecycle and routes unresolved failures to onConnectionFailed. requestIdToken is what
        // makes the account's ID token available in onActivityResult.
        super.onCreate(savedInstanceState);
        // Configure sign-in to request the user's ID token and email address on top of DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        startFragment();
    }

    @Override
    protected int setContentView() {
        // Returns a layout id rather than setting content. The layout is expected to hold
        // activity_register_container, which both the view binder and startFragment look up.
        return R.layout.activity_register;
    }

    @Override
    protected View getRootView() {
        return mRootView;
    }

    public void startFragment() {
        // Each call puts a new MainDeviceFragment, tagged "tag", in place of the container's
        // contents and records the change on the back stack. commit is asynchronous, so the
        // fragment appears after this method returns.
        MainDeviceFragment fragment = new MainDeviceFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.activity_register_container, fragment, "tag");
        t.addToBackStack(null);
        t.commit();

    }

    @Override
    public void onBackPressed() {
        // super pops the startFragment transaction off the back stack when there is one, and
        // finish then closes the activity anyway, so a single back press leaves this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public void signIn(String username, String password) {
        mAuthorizationService.authenticate(username, password, MainDeviceActivity.this);
    }

    @Override
    public void signInGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, CODE_GOOGLE_AUTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that fragments which started activities still receive their own
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        // A signed-in Google account is passed on to the authorization service.
        if (requestCode == CODE_GOOGLE_AUTH) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A cancelled or failed sign-in, or a null result, yields no account, and the method
            // returns without calling the service.
            GoogleSignInAccount account = result != null && result.isSuccess() ? result.getSignInAccount() : null;
            if (account != null) {
                mAuthorizationService.authenticateGoogle(account.getId(), account.getIdToken());
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
    }

    @Override
    public void signInFacebook(final AccessToken accessToken) {
        // The callback runs once the asynchronous request started at the end of this method
        // completes.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        String id;
                        try {
                            // getString throws if the response lacks an id; then the error is only
                            // logged and no authentication is attempted.
                            id = object.getString(KEY_ID);
                            mAuthorizationService.authenticateFacebook(id, accessToken.getToken());
                        } catch (JSONException e) {
                            Timber.e(e.getMessage());
                        }
                        // Runs whether or not authentication was attempted, so the Facebook SDK
                        // session is cleared after every Graph response.
                        LoginManager.getInstance().logOut();
                    }
                });
        Bundle parameters = new Bundle();
        // Sets the request's "fields" parameter to "id", limiting the response to the user's id.
        parameters.putString(KEY_FACEBOOK_GRAPH_PERMISSIONS, KEY_ID);
        request.setParameters(parameters);
        request.executeAsync();
    }
}
