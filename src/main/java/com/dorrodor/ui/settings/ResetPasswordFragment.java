/*
 * Lets the user change the account password: they enter e-mail, current password, new password and
 * confirmation, and the save handler validates them and sends them to ProfileService.update. Four
 * booleans mirror whether each field is non-empty; TextWatchers update them on every edit,
 * evaluateSaveButton enables save only when all four are set, and the flags survive recreation
 * through the saved-instance bundle. When the view is created, the profile is fetched and its
 * e-mail filled into the mail field, which fires that field's watcher. Services are injected by
 * the inject adapter and views by the view binder before these callbacks use them.
 */
package com.dorrodor.ui.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.api.profile.ProfileApi;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.ui.auth.ResetPasswordDialogFragment;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.ApiSubscriber;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.ValidationUtils;

import javax.inject.Inject;

public class ResetPasswordFragment extends BaseMugFragment {
    @Bind(R.id.fragment_reset_password_toolbar) Toolbar mToolbar;

    /**
     * Bundle keys for the four non-empty flags, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String KEY_IS_MAIL = "KEY_IS_MAIL";
    private static final String KEY_IS_PASSWORD = "KEY_IS_PASSWORD";
    private static final String KEY_IS_PASSWORD_NEW = "KEY_IS_PASSWORD_NEW";
    private static final String KEY_IS_PASSWORD_CONFIRM = "KEY_IS_PASSWORD_CONFIRM";

    @Inject MainFlowSupervisor mMainFlowSupervisor;

    @Inject ProfileService mProfileService;
    @Inject DeviceUtils mDeviceUtils;

    @Bind(R.id.fragment_reset_password_mail_address) EditText mMail;
    @Bind(R.id.fragment_reset_password_password) EditText mPassword;
    @Bind(R.id.fragment_reset_password_new_password) EditText mPasswordNew;
    @Bind(R.id.fragment_reset_password_confirm_new_password) EditText mPasswordConfirm;
    @Bind(R.id.view_toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.fragment_reset_password_save_changes) TextView mSaveChanges;
    @Bind(R.id.view_toolbar_icon_container) FrameLayout mToolbarIconContainer;

    /**
     * Each flag is true while its EditText holds at least one character; the flags only gate the
     * save button, and the real checks happen in onSaveChanges.
     */
    private boolean mIsMail;
    private boolean mIsPassword;
    private boolean mIsPasswordNew;
    private boolean mIsPasswordConfirm;
    /**
     * Created in onCreate, so the click handlers rely on onCreate having run first.
     */
    private TrackingHelper mTrackingHelper;

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the screen name once, before any sendAction call from the click handlers.
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("ChangePasswordScreen");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @OnClick(R.id.fragment_reset_password_forgot_password)
    void onForgotClicked() {
        // The e-mail is trimmed before validation, so surrounding spaces do not make an otherwise
        // valid address fail.
        final String mail = mMail.getText().toString().trim();
        if (ValidationUtils.isMailValid(mail)) {
            ResetPasswordDialogFragment.showDialog(mFragmentManager, mail);
        } else {
            Toast.makeText(getActivity(), getString(R.string.mail_not_valid), Toast.LENGTH_SHORT)
                    .show();
        }
        // Tracked on every click, whether or not the dialog was shown.
        mTrackingHelper.sendAction("ForgotPasswordAction", getActivity().getResources().getString(R.string
                        .clicked));
    }


    @OnClick(R.id.fragment_reset_password_save_changes)
    void onSaveChanges() {

        // Checks run in order and stop at the first failure; an invalid e-mail returns without
        // showing any message.
        String mail = mMail.getText().toString().trim();
        if (!ValidationUtils.isMailValid(mail)) {
            return;
        }
        // Passwords are not trimmed, so spaces count as characters; the current password must also
        // pass isPasswordValid, while the new one is only checked for being non-empty and equal to
        // the confirmation, e.g. new "abc" with confirmation "abd" stops at the mismatch toast.
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(password) || !ValidationUtils.isPasswordValid(password)) {
            Toast.makeText(getActivity(), getString(R.string.old_password_required),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String newPassword = mPasswordNew.getText().toString();
        String confirmPassword = mPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(getActivity(), getString(R.string.new_password_required),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(getActivity(), getString(R.string.new_passwords_dont_match),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The network check comes after the field checks, so field errors are reported even when
        // offline.
        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The fourth argument is passed as null; success shows the string the service emits,
        // failure a fixed message. Both callbacks check getActivity() because the response can
        // arrive after the fragment has left its activity.
        mProfileService.update(mail, password, newPassword, null)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), getString(R.string.account_update_failure),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final String s) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                    }
                });
        // Reached only when every check passed and the request was started; any early return above
        // skips this tracking call.
        mTrackingHelper.sendAction("ResetPasswordAction", getActivity().getResources().getString(R.string
                .clicked));
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(KEY_IS_MAIL, mIsMail);
        bundle.putBoolean(KEY_IS_PASSWORD, mIsPassword);
        bundle.putBoolean(KEY_IS_PASSWORD_NEW, mIsPasswordNew);
        bundle.putBoolean(KEY_IS_PASSWORD_CONFIRM, mIsPasswordConfirm);
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a fresh start the flags keep their default of false.
        if (savedInstanceState != null) {
            mIsMail = savedInstanceState.getBoolean(KEY_IS_MAIL);
            mIsPassword = savedInstanceState.getBoolean(KEY_IS_PASSWORD);
            mIsPasswordNew = savedInstanceState.getBoolean(KEY_IS_PASSWORD_NEW);
            mIsPasswordConfirm = savedInstanceState.getBoolean(KEY_IS_PASSWORD_CONFIRM);
        }


        // Runs before the watchers are attached so the button matches the restored flags at once,
        // e.g. all four true re-enables it and any false leaves it disabled.
        evaluateSaveButton();


        mToolbarTitle.setText(getString(R.string.change_password));
        mToolbarTitle.setVisibility(View.GONE);

        mToolbarIconContainer.setVisibility(View.VISIBLE);

        // Each watcher recomputes its flag on every change, so clearing a field, for example
        // deleting the last character of the new password, disables save again immediately.
        mMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final
            int count) {
                mIsMail = !TextUtils.isEmpty(s);
                evaluateSaveButton();
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final
            int count) {
                mIsPassword = !TextUtils.isEmpty(s);
                evaluateSaveButton();
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });


        mPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final
            int count) {
                mIsPasswordNew = !TextUtils.isEmpty(s);
                evaluateSaveButton();
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        mPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final
            int count) {
                mIsPasswordConfirm = !TextUtils.isEmpty(s);
                evaluateSaveButton();
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });


        // Loads the profile to prefill the e-mail; on failure the message shown assumes a
        // connection problem.
        mProfileService.get()
                .subscribe(new ApiSubscriber<ProfileApi.Profile>() {
                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        if(getActivity()!=null)
                        Toast.makeText(getActivity(), getString(R.string.error_internet_connection),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final ProfileApi.Profile profile) {
                        // mMail is null once the view binder's unbind has run, so a response
                        // arriving after the view is gone changes nothing.
                        if (mMail != null) {
                            // Without a known e-mail the change cannot be saved
                            if (profile.email.isEmpty()) {
                                mSaveChanges.setEnabled(false);
                            } else {
                                // setText fires the mail watcher, which sets mIsMail and
                                // re-evaluates the save button.
                                mMail.setText(profile.email);
                            }
                        }
                    }
                });
    }

    /**
     * Enabled only when all four flags are true, e.g. mail, current and new password filled but
     * confirmation empty gives true && true && true && false, so the button stays disabled.
     */
    private void evaluateSaveButton() {
        mSaveChanges.setEnabled
                (mIsMail && mIsPassword && mIsPasswordNew && mIsPasswordConfirm);
    }

    /**
     * This screen answers false here, and hands the base class mToolbar from both getToolbar and
     * getViewBelowStatusBar.
     */
    @Override
    protected boolean isMyDevices() {
        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @Override
    protected void showManualReconnection() {
        // Opens the reconnecting screen, passing this fragment along.
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }
}
