/*
 * Connects ResetPasswordDialogFragment to its inflated layout. bind looks up the message and
 * button views, stores them in the fragment's fields and routes clicks on the reset and cancel
 * views to the fragment's handlers. unbind clears the stored views.
 */
package com.dorrodor.ui.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ResetPasswordDialogFragment$$ViewBinder<T extends ResetPasswordDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field or method that needed it.
    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_message, "field 'mMessage'");
    target.mMessage = (TextView) finder.castView(view, R.id.fragment_dialog_confirmation_message, "field 'mMessage'");
    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_button, "field 'mButton' and method 'onResetClicked'");
    target.mButton = (TextView) finder.castView(view, R.id.fragment_dialog_confirmation_button, "field 'mButton'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onResetClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_cancel, "method 'onCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mMessage = null;
    target.mButton = null;
  }
}
