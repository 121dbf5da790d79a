/*
 * Binds the views of the sign-out confirmation layout to ConfirmationSignOutDialogFragment. bind
 * finds the title, message and confirm views by id, stores them in the fragment's fields and hooks
 * the cancel view to onCancelClicked. unbind clears the three fields again.
 */
package com.dorrodor.ui.base.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ConfirmationSignOutDialogFragment$$ViewBinder<T extends ConfirmationSignOutDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, naming the field in the message.
    // castView throws if the view is not a TextView.
    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_title, "field \'mTitle\'");
    target.mTitle = (TextView) finder.castView(view, R.id.fragment_dialog_confirmation_title, "field \'mTitle\'");

    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_message, "field \'mMessage\'");
    target.mMessage = (TextView) finder.castView(view, R.id.fragment_dialog_confirmation_message, "field \'mMessage\'");

    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_button, "field \'mButton\'");
    target.mButton = (TextView) finder.castView(view, R.id.fragment_dialog_confirmation_button, "field \'mButton\'");

    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_cancel, "method \'onCancelClicked\'");
    // The cancel view is not kept in a field. DebouncingOnClickListener ignores further clicks
    // until the main thread has re-enabled it, so rapid taps call onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listener set in bind stays on the cancel view; only the field references are dropped.
    target.mTitle = null;
    target.mMessage = null;
    target.mButton = null;
  }
}
