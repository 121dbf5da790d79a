/*
 * Shows the login screen and sends email, Facebook and Google sign-in requests to the hosting
 * activity through OnSignInListener. Two flags, set by text watchers on the mail and password
 * fields and kept across recreation in the saved state, decide whether the sign-in button is
 * enabled. Full checks on format, password and network run only when that button is clicked.
 * Alongside this it watches the mug connection: when no reconnection is under way and the mug is
 * not connected, it closes its open dialogs and pops the back stack. onAttach must set the
 * listener, and onViewCreated must create the Facebook callback manager, before clicks or activity
 * results can reach them.
 */
package com.dorrodor.ui.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.ble.event.OnReconnectionStateChange;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.sql.DatabaseHandler;
import com.dorrodor.core.store.AuthorizationDataStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.ConfirmationInfoDialogFragment;
import com.dorrodor.ui.terms.TermsOfServiceDialogFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.ValidationUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AuthenticateFragment extends BaseMugFragment {

    /**
     * Page that both Instagram handlers open through the support fragment.
     */
    public static String KEY_INSTAGRAM_WEBSITE = "https://social.example/brand/?hl=en";
    /**
     * Bundle keys under which onSaveInstanceState stores the two text flags for onViewCreated to
     * read back.
     */
    private final static String KEY_IS_MAIL = "KEY_IS_MAIL";
    private final static String KEY_IS_PASSWORD = "KEY_IS_PASSWORD";
    /**
     * Filled by the inject adapter's injectMembers; onCreate already uses mAuthorizationDataStore.
     */
    @Inject DeviceUtils mDeviceUtils;
    @Inject AuthFlowSupervisor mAuthFlowSupervisor;
    @Inject AuthorizationService mAuthorizationService;
    @Inject MugService mugService;
    @Inject AuthorizationDataStore mAuthorizationDataStore;
    /**
     * Bound by the view binder and set to null by its unbind, so code that can run while the view
     * is gone checks these for null.
     */
    @Bind(R.id.fragment_authenticate_container) RelativeLayout mContainer;
    @Bind(R.id.fragment_authenticate_mail_address) EditText mMailAddress;
    @Bind(R.id.fragment_authenticate_password) EditText mPassword;
    @Bind(R.id.fragment_authenticate_facebook_login) LoginButton mFacebookBtn;
    @Bind(R.id.fragment_authenticate_sign_in) TextView mLogIn;
    @Bind(R.id.fragment_authenticate_forgot_password) TextView mForgotPassword;
    @Bind(R.id.fragment_authenticate_scroll_view) ScrollView mScrollView;
    /**
     * True when the field holds any text at all, even spaces; no format check goes into these
     * flags.
     */
    private boolean mIsMail;
    private boolean mIsPassword;
    /**
     * Receives the Facebook login result, which onActivityResult forwards to it; it is created
     * anew in onViewCreated.
     */
    private CallbackManager mCallbackManager;
    private TrackingHelper mTrackingHelper;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;
    private Gson gson;
    /**
     * Set in onAttach only when the host is a RegisterActivity; every sign-in path calls it.
     */
    private OnSignInListener mOnSignInListener;
    private DatabaseHandler db;

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    @Override
    protected void showManualReconnection() {
        openScannerFragment();
    }

    private void drawUnderlinedForgotPassword() {
        // A trailing space is added, and both spans below cover the whole string, space included,
        // so the underline runs one space past the text.
        SpannableString ss = new SpannableString(getString(R.string.forgot_your_password) + " ");
        UnderlineSpan spanUnderline = new UnderlineSpan();
        ss.setSpan(spanUnderline, 0, ss.length(), 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mResources.getColor(R.color
                .dark_font_color));
        ss.setSpan(foregroundColorSpan, 0, ss.length(), 0);
        mForgotPassword.setText(ss);
    }

    @Override
    public View getViewBelowStatusBar() {
        return mContainer;
    }

    /**
     * Otto event. The check uses the inherited mMugService, not the injected mugService field.
     */
    @Subscribe
    public void onReconnectionStateChange(OnReconnectionStateChange event) {
        // Leave the screen only when reconnecting has finished and the mug is still disconnected;
        // while a reconnect is in progress, stay.
        if (!event.isReconnecting()) {
            if (!mMugService.isConnected()) {
                openScannerFragment();
            }
        }
    }

    @OnClick(R.id.follow_us_on_instagram_text)
    void onInstagramButtonClicked() {
        mAuthFlowSupervisor.showSupportFragment(getActivity().getResources().getString
                (R.string.instagram), KEY_INSTAGRAM_WEBSITE);
    }

    @OnClick(R.id.follow_us_on_instagram_imageView)
    void onInstagramImageClicked() {
        mAuthFlowSupervisor.showSupportFragment(getActivity().getResources().getString
                (R.string.instagram), KEY_INSTAGRAM_WEBSITE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook LoginButton's callback registered in onViewCreated fires only after this
        // forwarding.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        // Re-evaluates the button because returning from another activity may have changed the
        // field flags.
        evaluateLogInButton();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to OnSignInListener only when it is a RegisterActivity; with any other
        // host the listener stays null.
        if (getActivity() instanceof RegisterActivity) {
            mOnSignInListener = (OnSignInListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("CreateAccountScreen");

        // Stored authorization data is cleared each time the fragment is created, including after
        // recreation.
        mAuthorizationDataStore.clear();
        // With resize mode the window shrinks when the keyboard shows; the global layout listener
        // relies on this to detect the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authenticate, container, false);
    }

    @OnClick(R.id.fragment_authenticate_facebook)
    void onFacebookClicked() {
        // Checked here, before the permission dialog is shown, so an offline user never reaches
        // Facebook login.
        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast
                    .LENGTH_SHORT).show();
            return;
        }

        showDialog();
    }


    @OnClick(R.id.fragment_authenticate_forgot_password)
    void onForgotPasswordClicked() {
        String mail = mMailAddress.getText().toString().trim();
        // The trimmed mail is passed on only if it is valid; an empty or malformed mail shows the
        // same toast.
        if (ValidationUtils.isMailValid(mail)) {
            ResetPasswordDialogFragment.showDialog(mFragmentManager, mail);
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_enter_mail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @OnClick(R.id.fragment_authenticate_google)
    void onGoogleBtnClicked() {
        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast
                    .LENGTH_SHORT).show();
            return;
        }

        // Relies on onAttach having set the listener, so it needs a RegisterActivity host.
        mOnSignInListener.signInGoogle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mug data is refreshed only while it is connected; button state is refreshed on every
        // resume.
        if (mMugService.isConnected()) {
            mMugService.initData();
        }
        evaluateLogInButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_MAIL, mIsMail);
        outState.putBoolean(KEY_IS_PASSWORD, mIsPassword);
    }

    /**
     * Checks run in order: empty mail, mail format, empty password, password validity, network.
     * The first to fail shows its toast and stops. Both values are trimmed first, so a password of
     * three spaces enables the button through its flag but becomes "" here and shows
     * password_required.
     */
    @OnClick(R.id.fragment_authenticate_sign_in)
    void onSignInClicked() {
        String mail = mMailAddress.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mail)) {
            Toast.makeText(getActivity(), getString(R.string.mail_required), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (!ValidationUtils.isMailValid(mail)) {
            Toast.makeText(getActivity(), getString(R.string.mail_not_valid), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), getString(R.string.password_required), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (!ValidationUtils.isPasswordValid(password)) {
            Toast.makeText(getActivity(), getString(R.string.error_password_too_short), Toast
                    .LENGTH_SHORT).show();
            return;
        }

        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast
                    .LENGTH_SHORT).show();
            return;
        }

        mOnSignInListener.signIn(mail, password);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host activity must implement MugConnectionServiceProvider, or this cast throws.
        if (!((MugConnectionServiceProvider) getActivity()).isReconnecting()) {
            if (!mMugService.isConnected()) {
                openScannerFragment();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Flags come back only on recreation; on a first creation both stay false, so the button
        // starts disabled.
        if (savedInstanceState != null) {
            mIsMail = savedInstanceState.getBoolean(KEY_IS_MAIL);
            mIsPassword = savedInstanceState.getBoolean(KEY_IS_PASSWORD);
        }

        evaluateLogInButton();

        // Tints the backgrounds of both input fields in light grey.
        mMailAddress.getBackground().setColorFilter(mResources.getColor(R.color.grey_200),
                PorterDuff.Mode.SRC_IN);
        mPassword.getBackground().setColorFilter(mResources.getColor(R.color.grey_200),
                PorterDuff.Mode.SRC_IN);

        mMailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button follows the text immediately, for example
                // being disabled once the last character is deleted.
                mIsMail = !TextUtils.isEmpty(s);
                evaluateLogInButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing.
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIsPassword = !TextUtils.isEmpty(s);
                evaluateLogInButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing.
            }
        });

        /*
         * When the keyboard gets open we want to scroll down to make sure that the button is
         * visible.
         */
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so it can still fire after unbind has cleared
                // mContainer.
                if (mContainer != null) {
                    // With resize mode, an open keyboard shrinks the container. Example: root 1920
                    // and container 1100 give a difference of 820, which is above 100, so the
                    // scroll goes to y = 920; ScrollView limits the scroll to its content.
                    int heightDiff = mContainer.getRootView().getHeight() - mContainer.getHeight();
                    if (heightDiff > 100) {
                        final int offset = 100;
                        mScrollView.scrollTo(0, heightDiff + offset);
                    }
                }
            }
        });

        // Ties the LoginButton to this fragment, so Facebook's login result comes back through
        // this fragment's onActivityResult.
        mFacebookBtn.setFragment(this);

        mCallbackManager = CallbackManager.Factory.create();

        mFacebookBtn.registerCallback(mCallbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                // Only the access token is passed on; the host performs the sign-in.
                mOnSignInListener.signInFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                //Do nothing.
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("AuthenticateFragment", "Facebook login failed", error);
                // The Facebook error's localized message is shown to the user as it is.
                Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        });


        drawUnderlinedForgotPassword();


        /*
         * Initialize shared preferences.
         */
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPrefs.edit();

        gson = new Gson();
    }

    /**
     * Method to hide this fragment.
     */
    private void openScannerFragment() {
        // Closes the reconnecting dialog and three dialog fragments that may be open, then pops
        // the back stack to leave this screen.
        hideReconnectingDialog();
        CreateAccountDialogFragment.hide(mFragmentManager);
        TermsOfServiceDialogFragment.hide(mFragmentManager);
        ConfirmationInfoDialogFragment.hide(mFragmentManager);
        mAuthFlowSupervisor.popBackStack();
    }

    private void evaluateLogInButton() {
        // Called from onActivityResult and onResume, which can run while no view is bound, so a
        // null mLogIn is skipped.
        if (mLogIn != null) {
            mLogIn.setEnabled(mIsMail && mIsPassword);
        }
    }

    /**
     * Asks the user to confirm the Facebook permissions before login. Continue clicks the hidden
     * LoginButton, which starts Facebook login; Cancel shows an alert explaining that the info is
     * needed. Both buttons then dismiss the dialog. Nothing is shown when the fragment has no
     * activity.
     */
    public void showDialog() {

        if (getActivity() != null) {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent background and full-width layout let the layout's own shape show as
            // the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                    .LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.fragment_dialog_facebook_confirmation);

            TextView title = (TextView) dialog.findViewById(R.id
                    .fragment_dialog_two_buttons_confirmation_title);
            TextView message = (TextView) dialog.findViewById(R.id
                    .fragment_dialog_two_buttons_confirmation_message);


            title.setText(getActivity().getString(R.string.facebook_permissions_title));
            message.setText(getActivity().getString(R.string.facebook_permissions_message));

            TextView positiveButton = (TextView) dialog.findViewById(R.id
                    .fragment_dialog_two_buttons_confirmation_button_positive);
            TextView negativeButton = (TextView) dialog.findViewById(R.id
                    .fragment_dialog_two_buttons_confirmation_button_negative);

            positiveButton.setText("Continue");
            negativeButton.setText("Cancel");


            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmationDialogFragment.showAlertDialog(mFragmentManager, "Attention", "In order to use the Acme mobile app, we need access to some basic info.", "OK");
                    // The alert is shown as a separate dialog fragment, so it stays visible after
                    // this dialog is dismissed.
                    dialog.dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicks mFacebookBtn, the LoginButton, which starts its login and reports
                    // back through the callback registered in onViewCreated.
                    mFacebookBtn.performClick();

                    dialog.dismiss();
                }
            });


            dialog.show();
        }

    }

    /* ------------------------------------------------------------------------------------------
     * Interfaces
     * ------------------------------------------------------------------------------------------
     */
    public interface OnSignInListener {
        void signIn(String mail, String password);

        void signInFacebook(AccessToken accessToken);

        void signInGoogle();
    }
}
