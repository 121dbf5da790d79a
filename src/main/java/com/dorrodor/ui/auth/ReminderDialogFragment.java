/*
 * Shows a dialog that cannot be cancelled, asking the user to accept the terms of service and
 * privacy policy. The static show and hide methods find the dialog through one fixed tag, so show
 * never adds a second copy while one is already registered. Across the lifecycle, onCreate creates
 * a tracking helper and sends a launch event, onCreateView inflates the layout, onCreateDialog
 * removes the title and makes the window background transparent, onViewCreated underlines the
 * labels, and onStart widens the window. Agreeing works only when the host is WelcomeActivity: it
 * goes to MainActivity or RegisterActivity depending on login state, finishes the host and stores
 * the ppInfo preference.
 */
package com.dorrodor.ui.auth;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.dorrodor.ui.main.MainActivity;
import com.dorrodor.ui.terms.PrivacyPolicyDialogFragment;
import com.dorrodor.ui.terms.TermsOfServiceDialogFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.ui.welcome.WelcomeActivity;

import javax.inject.Inject;

public class ReminderDialogFragment extends BaseAuthDialogFragment {

    /**
     * Tag that identifies dialog fragment in activity fragment manager.
     */
    private static final String TAG_REMINDER_DIALOG_DIALOG_FRAGMENT =
            "TAG_REMINDER_DIALOG_DIALOG_FRAGMENT";

    public static String TERMS = "terms";

    private static final String KEY_ACCESS = "KEY_ACCESS";

    private static final String KEY_IDENTITY = "KEY_IDENTITY";

    private static final String KEY_METHOD = "KEY_METHOD";

    public static String KEY_WEBSITE_TOS = "file:///android_asset/terms.html";


    //region injected fields.

    @Inject
    Resources mResources;

    @Inject
    AuthorizationService mAuthorizationService;

    @Inject
    AuthFlowSupervisor mAuthFlowSupervisor;

    @Inject
    FragmentManager mFragmentManager;

    //endregion injected fields.

    // region presentation fields.

    @Bind(R.id.fragment_dialog_create_account_terms_of_service_label)
    TextView mTermsOfServiceLabel;

    @Bind(R.id.fragment_dialog_create_account_terms_of_service_error)
    TextView mTermsOfServiceError;

    @Bind(R.id.fragment_dialog_create_account_privacy_policy_label)
    TextView mPrivacyPolicyLabel;

    @Bind(R.id.agreement_layout)
    LinearLayout mAgreeLayout;
    /**
     * Despite its name, mQuit holds the second agreement layout, which replaces mAgreeLayout when
     * the user disagrees.
     */
    @Bind(R.id.second_agreement_layout)
    LinearLayout mQuit;

    // endregion presentation fields.
    private TrackingHelper mTrackingHelper;

    //region life cycle

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click handlers use mTrackingHelper, so they depend on onCreate having run first.
        mTrackingHelper=new TrackingHelper(getActivity());
        mTrackingHelper.sendAction(
                "AppLaunchAction", getActivity().getResources().getString(R.string.clicked));

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // With cancelling off, neither the back button nor a touch outside closes the dialog, so
        // the user has to pick one of the buttons.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_agree_pp_tos, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is set, which is why this happens
        // here rather than after the view is attached.
        dialog.getWindow()
                .requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout's own background define the
        // dialog's visible shape.
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label fields are used here, so this must run after the view binder has filled them.
        drawUnderlinedTermsOfService();
        drawUnderlinedPrivacyPolicy();
        drawUnderLinedTrySignIn();

    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        // getDialog can be null when the fragment is not being shown as a dialog, so there is no
        // window to resize.
        if (dialog != null) {
            // Full width with content height makes the dialog span the screen while only being as
            // tall as its layout.
            dialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    //endregion

    //region infrastructure

    /**
     * Hides dialog.
     *
     * @param fragmentManager fragment manager.
     */
    public static void hide(final FragmentManager fragmentManager) {

        // A null manager turns hide into a no-op.
        if (fragmentManager == null) return;

        final Fragment dialogFragment =
                fragmentManager.findFragmentByTag(TAG_REMINDER_DIALOG_DIALOG_FRAGMENT);

        // Whatever is registered under this tag is cast to DialogFragment before it is dismissed.
        if (dialogFragment != null) {
            ((DialogFragment) dialogFragment).dismiss();
        }
    }

    /**
     * Shows dialog.
     *
     * @param fragmentManager fragment manager.
     */
    public static void show(final FragmentManager fragmentManager) {

        if (fragmentManager == null) return;

        final Fragment dialogFragment =
                fragmentManager.findFragmentByTag(TAG_REMINDER_DIALOG_DIALOG_FRAGMENT);

        // If a fragment with this tag already exists, show returns early so that repeated calls do
        // not stack dialogs.
        if (dialogFragment != null) {
            return;
        }

        final ReminderDialogFragment fragment = new ReminderDialogFragment();

        fragment.show(fragmentManager, TAG_REMINDER_DIALOG_DIALOG_FRAGMENT);
    }

    private void setCountryAlphaCode(String alphaCode) {
        if (alphaCode == null || alphaCode.equals("00"))
            EmberApp.setIsCountyAlpha(false);
        else
            EmberApp.setIsCountyAlpha(true);
    }

    //endregion

    //region actions

    @OnClick(R.id.fragment_dialog_create_account_close)
    void onCloseClicked() {
        dismiss();
    }

    @OnClick(R.id.fragment_dialog_create_account_privacy_policy_label)
    void onPrivacyPolicyClicked() {
        // The child fragment manager makes the policy dialog belong to this dialog, so it goes
        // away together with it.
        PrivacyPolicyDialogFragment.show(getChildFragmentManager());
        mTrackingHelper.sendAction(
                "PrivacyPolicyAction", getActivity().getResources().getString(R.string.clicked));
    }

    @OnClick(R.id.fragment_dialog_create_account_terms_of_service_label)
    void onTermsOfServiceClicked() {
        TermsOfServiceDialogFragment.show(getChildFragmentManager());
        mTrackingHelper.sendAction(
                "ReadTermsAction", getActivity().getResources().getString(R.string.clicked));
    }

    @OnClick(R.id.fragment_dialog_create_account_disagree)
    void onDisagreeClicked() {
        // Disagreeing swaps the agreement panel for the second panel, which holds the quit and
        // agree-and-continue buttons.
        mAgreeLayout.setVisibility(View.GONE);
        mQuit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.quit)
    void onQuiteClicked() {
        // Finishing the host activity also tears down this dialog.
        getActivity().finish();
    }

    @OnClick(R.id.fragment_dialog_create_account_agree)
    void onAgreeClicked() {

        // The fragment may already be detached, in which case there is no activity to navigate
        // from.
        if (getActivity() == null) return;

        // In any other host, agreeing does nothing: there is no navigation, no preference is saved
        // and the dialog stays open.
        if (getActivity() instanceof WelcomeActivity) {
            if (mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            } else {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                getActivity().finish();
            }

            // The flag is written after navigation has started; getActivity is still non-null
            // after finish, and commit writes synchronously before returning.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("ppInfo", true).commit();
        }

    }

    @OnClick(R.id.agree_continue)
    void onAgreeAndContinueClicked() {

        if (getActivity() == null) return;

        // Follows the same flow as onAgreeClicked, but is reached from the second panel after a
        // disagree.
        if (getActivity() instanceof WelcomeActivity) {
            if (mAuthorizationService.getAuthorizationStatus().isLoggedIn()) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            } else {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                getActivity().finish();
            }

            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("ppInfo", true).commit();
        }

    }


    //endregion actions

    //region presentation

    private void drawUnderLinedTrySignIn() {
        SpannableString spannableString =
                new SpannableString(getString(R.string.try_sign_in_again) + " " );
        // The underline covers the whole string, including the trailing space that was appended.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
    }

    private void drawUnderlinedPrivacyPolicy() {
        final String text = getString(R.string.privacy_policy);
        final SpannableString spannableString = new SpannableString(text);
        // The span runs from 0 to the end of the text, with the end excluded; for a 14-character
        // string it covers indices 0 to 13, so the whole label is underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        mPrivacyPolicyLabel.setText(spannableString);
    }

    private void drawUnderlinedTermsOfService() {
        final String text = getString(R.string.terms_of_service);
        final SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        // The label shows the underlined text, and its click listener comes from the view binder.
        mTermsOfServiceLabel.setText(spannableString);
    }

    //endregion presentation
}
