/*
 * Shows and edits the signed-in account's e-mail, password and newsletter subscription, and offers
 * sign-out and a reset-password entry. onViewCreated wires text and check listeners, then loads
 * the profile from ProfileService. The loaded profile fills the fields and flags, and updateUi
 * chooses which sections are visible, based on whether the account has an e-mail and whether a
 * social login is in use. Every edit reruns updateSaveEnabledState, which enables saving only when
 * something savable changed. onSaveChangesClicked validates input, checks the network and sends
 * the update, then moves the cached mail and subscription baselines on success.
 */
package com.dorrodor.ui.settings;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.api.profile.ProfileApi;
import com.dorrodor.core.api.profile.ProfileService;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.ApiSubscriber;
import com.dorrodor.utils.DeviceUtils;
import com.dorrodor.utils.ValidationUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountSettingsFragment extends BaseMugFragment {

    /**
     * Bundle keys under which mIsMail and mIsPassword are saved and restored across recreation.
     */
    private static final String KEY_IS_MAIL = "KEY_IS_MAIL";
    private static final String KEY_IS_PASSWORD = "KEY_IS_PASSWORD";

    @Inject AuthController mAuthController;
    @Inject ProfileService mProfileService;
    @Inject DeviceUtils mDeviceUtils;
    @Inject MainFlowSupervisor mMainFlowSupervisor;
    @Inject AuthorizationService mAuthorizationService;
    @Inject protected FragmentManager mFragmentManager;

    private TrackingHelper mTrackingHelper;
    @Bind(R.id.fragment_settings_account_root) RelativeLayout mRoot;
    @Bind(R.id.fragment_settings_account_toolbar) Toolbar mToolbar;
    @Bind(R.id.view_toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.view_toolbar_icon_container) FrameLayout mToolbarIconContainer;
    @Bind(R.id.fragment_settings_section) LinearLayout mSettingsSection;
    @Bind(R.id.fragment_settings_account_mail_address) EditText mMail;
    @Bind(R.id.fragment_settings_section_password) RelativeLayout mSectionPassword;
    @Bind(R.id.fragment_settings_section_subscription) RelativeLayout mSectionSubscription;
    @Bind(R.id.fragment_settings_account_password) EditText mPassword;
    @Bind(R.id.fragment_settings_account_subscription) CheckBox mSubscription;
    @Bind(R.id.fragment_settings_account_save_changes) TextView mSaveChanges;

    /**
     * mIsMail and mIsPassword record whether the two text fields are non-empty. mIsMailAvailable
     * records whether the loaded profile had an e-mail. mIsMailSubscription is the subscription
     * value last known from the server, the baseline the checkbox is compared against.
     * mCachedProfileMail is the last known server e-mail and stays null until a profile with a
     * mail arrives.
     */
    private boolean mIsMail;
    private boolean mIsPassword;
    private boolean mIsMailAvailable;
    private boolean mIsMailSubscription;
    private boolean mStarted;
    private String mCachedProfileMail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("AccountSettingsScreen");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_account, container, false);
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    @Override
    protected void showManualReconnection() {
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flags are restored before the watchers are added, so they keep their saved values
        // until the next text change.
        if (savedInstanceState != null) {
            mIsMail = savedInstanceState.getBoolean(KEY_IS_MAIL);
            mIsPassword = savedInstanceState.getBoolean(KEY_IS_PASSWORD);
        }

        mToolbarTitle.setText(getString(R.string.account_settings));
        mToolbarTitle.setVisibility(View.GONE);
        mToolbarIconContainer.setVisibility(View.VISIBLE);

        mMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Runs on every edit, so the flag and the save state track the text live; clearing
                // the field makes mIsMail false.
                mIsMail = !TextUtils.isEmpty(s);
                updateSaveEnabledState();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                mIsPassword = !TextUtils.isEmpty(s);
                updateSaveEnabledState();
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        mSubscription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                updateSaveEnabledState();
            }
        });

        // The load is not tied to the view's lifetime, so its callbacks can arrive after the view
        // is destroyed. onNext guards against unbound views, and onError guards against a detached
        // activity.
        mProfileService.get().subscribe(new ApiSubscriber<ProfileApi.Profile>() {
            @Override
            public void onError(final Throwable e) {
                super.onError(e);

                // updateUi still runs on failure. mIsMailAvailable is then false, which hides the
                // mail field, the subscription section and the save button.
                if (getActivity() != null) {
                    updateUi();
                    Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(final ProfileApi.Profile profile) {
                if (mMail == null || mSubscription == null) {
                    return;
                }
                // An empty e-mail marks an account without mail: the field and mCachedProfileMail
                // are left untouched. updateUi then hides the mail field, the subscription section
                // and the save button.
                mIsMailAvailable = !profile.email.isEmpty();
                if (profile.email.isEmpty()) {
                    mSaveChanges.setEnabled(false);
                } else {
                    mMail.setText(profile.email);
                    mCachedProfileMail = profile.email;
                }
                // setChecked may fire the check listener before mIsMailSubscription is updated, so
                // save state is briefly judged against the old baseline; updateUi recomputes it
                // right after.
                mSubscription.setChecked(profile.subscription);
                mIsMailSubscription = profile.subscription;
                updateUi();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // updateUi reads this flag to decide whether layout changes should skip animation.
        mStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        mStarted = false;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_IS_MAIL, mIsMail);
        outState.putBoolean(KEY_IS_PASSWORD, mIsPassword);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result is forwarded to the auth controller without filtering, and the host
        // activity must be a BaseMugConnectionActivity for the cast to succeed.
        mAuthController.onActivityResult((BaseMugConnectionActivity) getActivity(), requestCode, resultCode);
    }

    private void showAlertDialog() {
        mAuthController.askForLogout(this, mFragmentManager);
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.fragment_settings_account_save_changes)
    void onSaveChangesClicked() {
        // For social accounts mail and password are null and both mail checks are skipped, so only
        // the subscription flag is sent.
        final boolean isSocial = mAuthorizationService.isSocialAccountInUse();
        final String mail = isSocial ? null : mMail.getText().toString();
        String password = isSocial ? null : mPassword.getText().toString();

        if (!isSocial && TextUtils.isEmpty(mail)) {
            Toast.makeText(getActivity(), getString(R.string.mail_required), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isSocial && !ValidationUtils.isMailValid(mail)) {
            Toast.makeText(getActivity(), getString(R.string.mail_not_valid), Toast.LENGTH_SHORT).show();
            return;
        }

        final String updateMail;
        if (!isSocial && TextUtils.isEmpty(password) && mCachedProfileMail != null && mCachedProfileMail.equals(mail)) {
            // Mail unchanged and no new password: send neither
            updateMail = null;
            password = null;
        } else {
            if (!isSocial && !ValidationUtils.isPasswordValid(password)) {
                Toast.makeText(getActivity(), getString(R.string.error_password_too_short), Toast.LENGTH_SHORT).show();
                return;
            } else {
                updateMail = mail;
            }
        }

        // The network check comes after validation, so input errors are reported even while
        // offline.
        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the mail or null, the password or null, and the current checkbox state.
        mProfileService.update(updateMail, password, mSubscription.isChecked())
            .subscribe(new ApiSubscriber<String>() {
                @Override
                public void onError(final Throwable e) {
                    super.onError(e);

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getString(R.string.account_update_failure), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNext(final String message) {
                    // On success, the checked state becomes the new subscription baseline and any
                    // sent mail becomes the cached mail. Recomputing save state afterwards means a
                    // subscription-only change no longer keeps save enabled.
                    if (mSubscription != null) {
                        mIsMailSubscription = mSubscription.isChecked();
                    }
                    if (updateMail != null) {
                        mCachedProfileMail = updateMail;
                    }
                    updateSaveEnabledState();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    @OnClick(R.id.fragment_settings_account_change_password)
    void onChangePasswordClicked() {
        mMainFlowSupervisor.showResetPassword();
        mTrackingHelper.sendAction("ChangePasswordAction", getActivity().getResources().getString(R.string.clicked));
    }

    @OnClick(R.id.fragment_settings_account_sign_out)
    void onSignOutClicked() {
        showAlertDialog();
    }

    private void updateUi() {
        LayoutTransition transition = null;
        // Before onStart, changes are applied without the root's LayoutTransition so the first
        // layout does not animate. The saved transition is put back at the end.
        if (!mStarted && mRoot != null) {
            Timber.d("Update ui before fragment started");
            transition = mRoot.getLayoutTransition();
            mRoot.setLayoutTransition(null);
        }

        // Visibility rules: the mail field, the subscription section and the save button show only
        // when the profile has an e-mail, and the password section hides for social accounts. The
        // whole settings section hides only for a social account without e-mail. For example, a
        // social account with mail shows a disabled mail field and hides the password section.
        final boolean isSocial = mAuthorizationService.isSocialAccountInUse();

        if (mMail != null) {
            mMail.setEnabled(!isSocial);
            mMail.setVisibility(mIsMailAvailable ? View.VISIBLE : View.GONE);
        }
        if (mSectionPassword != null) {
            mSectionPassword.setVisibility(isSocial ? View.GONE : View.VISIBLE);
        }
        if (mSectionSubscription != null) {
            mSectionSubscription.setVisibility(mIsMailAvailable ? View.VISIBLE : View.GONE);
        }
        if (mSaveChanges != null) {
            mSaveChanges.setVisibility(mIsMailAvailable ? View.VISIBLE : View.GONE);
        }
        if (mSettingsSection != null) {
            mSettingsSection.setVisibility(!mIsMailAvailable && isSocial ? View.GONE : View.VISIBLE);
        }
        updateSaveEnabledState();

        // Uses the same condition as above, so the transition is restored only when it was
        // removed.
        if (!mStarted && mRoot != null) {
            mRoot.setLayoutTransition(transition);
        }
    }

    private void updateSaveEnabledState() {
        final boolean social = mAuthorizationService.isSocialAccountInUse();
        // A subscription change means the checkbox differs from mIsMailSubscription; this is false
        // while the checkbox is unbound.
        final boolean isSubscriptionChanged = mSubscription != null && mIsMailSubscription != mSubscription.isChecked();
        // A social account needs non-empty mail plus a subscription change. A mail account needs
        // both fields filled, or a subscription change. For example, for a mail account with mail
        // filled, password empty and the checkbox toggled from the baseline false to true, save is
        // enabled; toggling it back disables it.
        final boolean isSocialSaveAllowed = social && mIsMail && isSubscriptionChanged;
        final boolean isMailSaveAllowed = !social && ((mIsMail && mIsPassword) || isSubscriptionChanged);

        if (mSaveChanges != null) {
            mSaveChanges.setEnabled(isSocialSaveAllowed || isMailSaveAllowed);
        }
    }
}
