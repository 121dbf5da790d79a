/*
 * Connects CreateAccountDialogFragment's layout to its fields and click handlers. bind() looks up
 * each view by id from the source, assigns six of them to the fragment's fields, and attaches
 * click listeners for five handlers. Two views, close and sign-up, only get a listener and are
 * never stored. unbind() clears the six stored fields but leaves the listeners on the views.
 */
package com.dorrodor.ui.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * T may be CreateAccountDialogFragment or a subclass, so the same binder serves both.
 */
public class CreateAccountDialogFragment$$ViewBinder<T extends CreateAccountDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout;
        // the quoted text names the affected field in that error message.
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_terms_of_service, "field 'mTermsOfService'");
        target.mTermsOfService = finder.castView(view, R.id.fragment_dialog_create_account_terms_of_service, "field 'mTermsOfService'");
        // The description lists both the field and the method, because this one view also gets the
        // terms-of-service click handler below.
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_terms_of_service_label, "field 'mTermsOfServiceLabel' and method 'onTermsOfServiceClicked'");
        target.mTermsOfServiceLabel = finder.castView(view, R.id.fragment_dialog_create_account_terms_of_service_label, "field 'mTermsOfServiceLabel'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsOfServiceClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_subscription, "field 'mSubscription'");
        target.mSubscription = finder.castView(view, R.id.fragment_dialog_create_account_subscription, "field 'mSubscription'");
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_terms_of_service_error, "field 'mTermsOfServiceError'");
        target.mTermsOfServiceError = finder.castView(view, R.id.fragment_dialog_create_account_terms_of_service_error, "field 'mTermsOfServiceError'");
        // The sign-in-again text view calls onTryAgainClicked, which only dismisses the dialog.
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_try_sign_in, "field 'mTrySignIn' and method 'onTryAgainClicked'");
        target.mTrySignIn = finder.castView(view, R.id.fragment_dialog_create_account_try_sign_in, "field 'mTrySignIn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryAgainClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_privacy_policy_label, "field 'mPrivacyPolicyLabel' and method 'onPrivacyPolicyClicked'");
        target.mPrivacyPolicyLabel = finder.castView(view, R.id.fragment_dialog_create_account_privacy_policy_label, "field 'mPrivacyPolicyLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyPolicyClicked();
            }
        });
        // Close is bound only to a method, so no field receives this view and unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_close, "method 'onCloseClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onCloseClicked();
            }
        });
        // Sign-up is also method-only; its handler reads the checkbox fields, so those must be
        // bound by the time it runs.
        view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_sign_up, "method 'onSignUpClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onSignUpClicked();
            }
        });
    }

    /**
     * Only the six stored fields are reset to null. The views keep their listeners, which still
     * hold a reference to the target.
     */
    @Override
    public void unbind(T target) {
        target.mTermsOfService = null;
        target.mTermsOfServiceLabel = null;
        target.mSubscription = null;
        target.mTermsOfServiceError = null;
        target.mTrySignIn = null;
        target.mPrivacyPolicyLabel = null;
    }
}
