/*
 * Connects TermsOfServiceDialogFragment's web view and close button to the inflated layout; unbind
 * clears only the web view field.
 */
package com.dorrodor.ui.terms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class TermsOfServiceDialogFragment$$ViewBinder<T extends TermsOfServiceDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view that is not a WebView, fails here with the given description.
    view = finder.findRequiredView(source, R.id.fragment_dialog_terms_of_service_content, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.fragment_dialog_terms_of_service_content, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.fragment_dialog_terms_of_service_close, "method 'onCloseClicked'");
    // The debouncing listener ignores repeat taps until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCloseClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
