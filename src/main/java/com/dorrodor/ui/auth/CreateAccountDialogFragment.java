/*
 * Shows a non-cancelable create-account dialog that finishes a sign-up started with an email,
 * Facebook or Google identity. show() opens at most one instance under a fixed tag and stores the
 * identity, secret and method in the arguments. hide() dismisses that instance through the same
 * tag. When Sign up is tapped, the handler requires the terms checkbox, then picks an
 * AuthorizationService sign-up call by the stored method string and passes it the locale's country
 * code. Finally it notifies the host activity through CreateAccountListener. The tracking helper
 * created in onCreate is used by every click handler, so those handlers depend on onCreate having
 * run.
 */
package com.dorrodor.ui.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.dialog.BaseAuthDialogFragment;
import com.dorrodor.ui.terms.PrivacyPolicyDialogFragment;
import com.dorrodor.ui.terms.TermsOfServiceDialogFragment;
import com.dorrodor.ui.utils.TrackingHelper;

import javax.inject.Inject;

public class CreateAccountDialogFragment extends BaseAuthDialogFragment {
    /**
     * show() and hide() both look up this tag, which keeps them working on the same single dialog
     * instance.
     */
    private static final String TAG_CREATE_ACCOUNT_DIALOG_FRAGMENT = "TAG_CREATE_ACCOUNT_DIALOG_FRAGMENT";
    /**
     * The next three keys hold the arguments written by show() and read back in onSignUpClicked.
     */
    private static final String KEY_IDENTITY = "KEY_IDENTITY";
    private static final String KEY_ACCESS = "KEY_ACCESS";
    private static final String KEY_METHOD = "KEY_METHOD";
    public static String KEY_WEBSITE_TOS = "file:///android_asset/terms.html";
    public static String TERMS = "terms";

    @Inject Resources mResources;
    @Inject AuthorizationService mAuthorizationService;
    @Inject AuthFlowSupervisor mAuthFlowSupervisor;

    @Inject FragmentManager mFragmentManager;

    /**
     * Built in onCreate rather than injected, so it is null before onCreate; every click handler
     * calls it without a null check.
     */
    private TrackingHelper mTrackingHelper;

    @Bind(R.id.fragment_dialog_create_account_terms_of_service)
    CheckBox mTermsOfService;

    @Bind(R.id.fragment_dialog_create_account_terms_of_service_label)
    TextView mTermsOfServiceLabel;

    @Bind(R.id.fragment_dialog_create_account_subscription)
    CheckBox mSubscription;

    @Bind(R.id.fragment_dialog_create_account_terms_of_service_error)
    TextView mTermsOfServiceError;

    @Bind(R.id.fragment_dialog_create_account_try_sign_in)
    TextView mTrySignIn;

    @Bind(R.id.fragment_dialog_create_account_privacy_policy_label)
    TextView mPrivacyPolicyLabel;

    /**
     * Set in onAttach from the host activity; onSignUpClicked calls it on every tap.
     */
    private CreateAccountListener createAccountDialogFragmentListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails when the host activity lacks CreateAccountListener; the rethrown
        // exception replaces the original message, so attaching to such an activity stops with
        // that text.
        try {
            // The host activity receives the result of the account creation
            createAccountDialogFragmentListener = (CreateAccountListener) getActivity();
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    /**
     * The host receives true from every sign-up tap, whether or not a sign-up request was sent.
     */
    interface CreateAccountListener {
        void sendData(Boolean value);
    }

    /**
     * Does nothing when the manager is null or no fragment carries the tag; a fragment found under
     * the tag is assumed to be a DialogFragment.
     */
    public static void hide(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_CREATE_ACCOUNT_DIALOG_FRAGMENT);
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        }
    }

    /**
     * Displays partial to window to create an account.
     *
     * @param withIdentity Email address to create account with
     * @param password     Password to create account with
     * @param method       Authorization method
     */
    public static void show(FragmentManager fragmentManager, String withIdentity, String password, String method) {
        // A second call while the dialog is already registered under the tag returns early, so
        // repeated calls never stack dialogs.
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_CREATE_ACCOUNT_DIALOG_FRAGMENT);
            if (fragment != null) {
                return;
            }

            // We can't show the Terms of use message without an Identity, Access and Method
            if (withIdentity != null && password != null && method != null) {
                CreateAccountDialogFragment createAccountDialogFragment = new CreateAccountDialogFragment();

                Bundle args = new Bundle();
                args.putString(KEY_IDENTITY, withIdentity);
                args.putString(KEY_ACCESS, password);
                args.putString(KEY_METHOD, method);

                createAccountDialogFragment.setArguments(args);
                // If any of the three values is null, the method returns without showing anything
                // and without reporting it.
                createAccountDialogFragment.show(fragmentManager, TAG_CREATE_ACCOUNT_DIALOG_FRAGMENT);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window dialogWindow = dialog.getWindow();
        // Removing the title must happen before the dialog's content is installed. Doing it here,
        // while the dialog is built, meets that order.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout supply its own background and
        // shape.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prevent dialog from being dismissed when touching outside or back button is pressed
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_dialog_create_account, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing happens in onStart because the window's layout is applied once the dialog is
            // shown. The dialog spans the full screen width and is as tall as its content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three calls write into bound view fields, so the fields must already be populated
        // here or setText would throw a NullPointerException.
        drawUnderlinedTermsOfService();
        drawUnderlinedPrivacyPolicy();
        drawUnderLinedTrySignIn();
    }

    private void drawUnderLinedTrySignIn() {
        // The trailing space is part of the spanned text, so the underline runs one character past
        // the label.
        String login = getString(R.string.try_sign_in_again) + " ";
        SpannableString u = new SpannableString(login);
        // The span covers index 0 to the full length, so the whole string is underlined.
        u.setSpan(new UnderlineSpan(), 0, u.length(), 0);
        mTrySignIn.setText(u);
    }

    private void drawUnderlinedPrivacyPolicy() {
        String privacyPolicy = getString(R.string.privacy_policy);
        SpannableString u = new SpannableString(privacyPolicy);
        u.setSpan(new UnderlineSpan(), 0, u.length(), 0);
        mPrivacyPolicyLabel.setText(u);
    }

    private void drawUnderlinedTermsOfService() {
        String termsOfService = getString(R.string.terms_of_service);
        SpannableString u = new SpannableString(termsOfService);
        u.setSpan(new UnderlineSpan(), 0, u.length(), 0);
        mTermsOfServiceLabel.setText(u);
    }

    @OnClick(R.id.fragment_dialog_create_account_close)
    void onCloseClicked() {
        // The service is told to cancel the pending sign-up before the dialog closes, so closing
        // never leaves a half-started request.
        mAuthorizationService.cancelSignUp();
        dismiss();
        mTrackingHelper.sendAction("CreateAccountCloseAction", getActivity().getResources().getString(R.string.clicked));
    }

    /*
     * Handles clicks on the privacy policy text view
     */
    @OnClick(R.id.fragment_dialog_create_account_privacy_policy_label)
    void onPrivacyPolicyClicked() {
        // The child fragment manager nests the policy dialog under this one, so it belongs to this
        // dialog's lifecycle rather than the activity's.
        PrivacyPolicyDialogFragment.show(getChildFragmentManager());
        mTrackingHelper.sendAction("PrivacyPolicyAction", getActivity().getResources().getString(R.string.clicked));
    }

    @OnClick(R.id.fragment_dialog_create_account_sign_up)
    void onSignUpClicked() {
        /*
         * Only proceed to sign up the customer when the "Terms of Service" is checked
         */
        if (checkTermsOfService()) {
            // Arguments come from show(); a fragment created another way would have no bundle
            // here.
            Bundle args = getArguments();
            String method = args.getString(KEY_METHOD);

            /*
             * First check if we have received a sign up method
             */
            if (method != null) {
                // Both checkbox states are read once and passed to whichever sign-up call runs;
                // termsOfService is always true at this point because checkTermsOfService passed.
                boolean receiveUpdates = mSubscription.isChecked();
                boolean termsOfService = mTermsOfService.isChecked();

                /*
                 * Check if the user has opted for newsletter subscription
                 */
                if (mSubscription.isChecked()) {
                    mTrackingHelper.sendAction("KeepMeUpToDateAction",
                            getActivity().getResources().getString(R.string.clicked));
                }

                /*
                 * Sign up using the user email and password
                 */
                if (method.equals("credentials")) {
                    // Only the credentials path passes the activity to the service; the Facebook
                    // and Google calls take the same values without it.
                    mAuthorizationService.signUp(
                            args.getString(KEY_IDENTITY),
                            args.getString(KEY_ACCESS),
                            receiveUpdates,
                            termsOfService, getActivity(), getCountryAlpha());
                    // The country code is read again here, so the flag reflects the locale at this
                    // moment. For a "US" locale, signUp receives "US" and the app flag is set to
                    // true.
                    setCountryAlphaCode(getCountryAlpha());

                }

                /*
                 * Sign up using the user facebook account
                 */
                else if (method.equals("facebook")) {
                    mAuthorizationService.signUpFacebook(
                            args.getString(KEY_IDENTITY),
                            args.getString(KEY_ACCESS),
                            receiveUpdates,
                            termsOfService, getCountryAlpha());
                    setCountryAlphaCode(getCountryAlpha());

                }

                /*
                 * Sign up using the user google account
                 */
                else if (method.equals("google")) {
                    mAuthorizationService.signUpGoogle(
                            args.getString(KEY_IDENTITY),
                            args.getString(KEY_ACCESS),
                            receiveUpdates,
                            termsOfService, getCountryAlpha());
                    setCountryAlphaCode(getCountryAlpha());
                }
            }
        }
        // Runs on every tap, including when the terms box is unchecked. In that case the error
        // shows, no sign-up is sent, and the host still receives true.
        mTrackingHelper.sendAction("CreateAccountAction", getActivity().getResources().getString(R.string.clicked));
        createAccountDialogFragmentListener.sendData(true);
    }

    @OnClick(R.id.fragment_dialog_create_account_terms_of_service_label)
    void onTermsOfServiceClicked() {
        /*
          Show Terms of Service window in a fragment dialog
         */
        TermsOfServiceDialogFragment.show(getChildFragmentManager());
        mTrackingHelper.sendAction("ReadTermsAction", getActivity().getResources().getString(R.string.clicked));
    }

    @OnClick(R.id.fragment_dialog_create_account_try_sign_in)
    void onTryAgainClicked() {
        // Only dismisses the dialog; unlike close, it does not cancel the pending sign-up in the
        // service.
        dismiss();
    }


    /**
     * Creates the tracking helper and reports the app launch action.
     *
     * @param savedInstanceState Saved state information
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built from the activity, so getActivity() must be non-null here. The
        // launch action is sent each time the fragment is created, including after recreation.
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.sendAction("AppLaunchAction", getActivity().getResources().getString(R.string.clicked));
    }

    private boolean checkTermsOfService() {
        // An unchecked box shows the error text and stops the sign-up.
        if (!mTermsOfService.isChecked()) {
            mTermsOfServiceError.setVisibility(View.VISIBLE);
            return false;
        }

        // INVISIBLE hides the error but keeps its space, so the layout does not shift between
        // attempts. The TermsAction event is sent only on this passing path.
        mTermsOfServiceError.setVisibility(View.INVISIBLE);
        mTrackingHelper.sendAction("TermsAction", getActivity().getResources().getString(R.string.clicked));
        return true;
    }

    public String getCountryAlpha() {
        String countryCode;
        // The country comes from the resource configuration's locale; for an en_US locale this
        // yields "US".
        String countryAlphaCode = getResources().getConfiguration().locale.getCountry();
        if (countryAlphaCode != null) {
            countryCode = countryAlphaCode;
        } else {
            // A single space is the fallback, so this method never returns null.
            countryCode = " ";
        }
        return countryCode;
    }

    private void setCountryAlphaCode(String countryAlphaCode) {
        // Only null or "00" clears the flag; any other code sets it. That includes the
        // single-space fallback from getCountryAlpha, so a null country from the locale still sets
        // the flag to true.
        if ((countryAlphaCode == null) || (countryAlphaCode.equals("00"))) {
            EmberApp.setIsCountyAlpha(false);
        } else {
            EmberApp.setIsCountyAlpha(true);
        }
    }

}
