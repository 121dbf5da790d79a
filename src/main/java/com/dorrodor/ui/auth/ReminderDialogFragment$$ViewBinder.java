/*
 * Connects the inflated dialog layout to ReminderDialogFragment. bind looks up each required view
 * by id, casts the ones that have fields into the fragment's fields, and attaches debounced click
 * listeners that forward to the fragment's handler methods. The description strings passed to
 * findRequiredView and castView name the field or method involved, so a view that is missing or of
 * the wrong type can be reported meaningfully. The close, agree, disagree, quit and agree-continue
 * views get only listeners and are not stored. unbind clears the five stored view fields.
 */
package com.dorrodor.ui.auth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * Binds the views and click listeners of {@link ReminderDialogFragment}.
 */
public class ReminderDialogFragment$$ViewBinder<T extends ReminderDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view serves as both a field and a click target, so it is kept in view for the listener
    // below.
    view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_terms_of_service_label, "field 'mTermsOfServiceLabel' and method 'onTermsOfServiceClicked'");
    target.mTermsOfServiceLabel = finder.castView(view, R.id.fragment_dialog_create_account_terms_of_service_label, "field 'mTermsOfServiceLabel'");
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not open the
    // terms dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTermsOfServiceClicked();
      }
    });
    // This view only needs a field, so the lookup and cast are nested inline without keeping the
    // view.
    target.mTermsOfServiceError = finder.castView(finder.findRequiredView(source, R.id.fragment_dialog_create_account_terms_of_service_error, "field 'mTermsOfServiceError'"), R.id.fragment_dialog_create_account_terms_of_service_error, "field 'mTermsOfServiceError'");
    view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_privacy_policy_label, "field 'mPrivacyPolicyLabel' and method 'onPrivacyPolicyClicked'");
    target.mPrivacyPolicyLabel = finder.castView(view, R.id.fragment_dialog_create_account_privacy_policy_label, "field 'mPrivacyPolicyLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPrivacyPolicyClicked();
      }
    });
    target.mAgreeLayout = finder.castView(finder.findRequiredView(source, R.id.agreement_layout, "field 'mAgreeLayout'"), R.id.agreement_layout, "field 'mAgreeLayout'");
    // The view with id second_agreement_layout is what ends up in mQuit.
    target.mQuit = finder.castView(finder.findRequiredView(source, R.id.second_agreement_layout, "field 'mQuit'"), R.id.second_agreement_layout, "field 'mQuit'");
    view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_close, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCloseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_agree, "method 'onAgreeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAgreeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_dialog_create_account_disagree, "method 'onDisagreeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDisagreeClicked();
      }
    });
    // The listener for the quit id calls onQuiteClicked, matching the method's spelling in the
    // fragment.
    view = finder.findRequiredView(source, R.id.quit, "method 'onQuiteClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onQuiteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.agree_continue, "method 'onAgreeAndContinueClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAgreeAndContinueClicked();
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners remain attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTermsOfServiceLabel = null;
    target.mTermsOfServiceError = null;
    target.mPrivacyPolicyLabel = null;
    target.mAgreeLayout = null;
    target.mQuit = null;
  }
}
