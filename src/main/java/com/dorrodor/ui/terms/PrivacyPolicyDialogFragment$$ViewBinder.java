/*
 * Connects PrivacyPolicyDialogFragment's three view fields and its close button to views in the
 * inflated layout, and clears those fields again on unbind.
 */
package com.dorrodor.ui.terms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class PrivacyPolicyDialogFragment$$ViewBinder<T extends PrivacyPolicyDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent. castView then casts
    // to the field's type, so a wrong widget type in the layout also fails here.
    view = finder.findRequiredView(source, R.id.fragment_dialog_privacy_policy_content, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.fragment_dialog_privacy_policy_content, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.bottom_container, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.fragment_support_share_data, "field 'mShareData'");
    target.mShareData = finder.castView(view, R.id.fragment_support_share_data, "field 'mShareData'");
    view = finder.findRequiredView(source, R.id.fragment_dialog_terms_of_service_close, "method 'onCloseClicked'");
    // The debouncing listener drops repeat taps until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCloseClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the close listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mBottomContainer = null;
    target.mShareData = null;
  }
}
