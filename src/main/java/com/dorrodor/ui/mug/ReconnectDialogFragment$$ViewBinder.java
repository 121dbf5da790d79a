/*
 * Binds a ReconnectDialogFragment to its inflated layout. bind looks up the title and progress bar
 * by id, stores them in the fragment, and wires the two buttons to the fragment's cancel handlers.
 * unbind clears the stored views.
 */
package com.dorrodor.ui.mug;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * Binds the views and click listeners of a {@link ReconnectDialogFragment}.
 */
public class ReconnectDialogFragment$$ViewBinder<T extends com.dorrodor.ui.mug.ReconnectDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so all four ids must exist or
    // binding fails.
    view = finder.findRequiredView(source, R.id.fragment_dialog_reconnect_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.fragment_dialog_reconnect_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fragment_dialog_reconnect_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.fragment_dialog_reconnect_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.fragment_dialog_confirmation_button, "method 'onCancelButtonClicked'");
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCancelButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_dialog_confirmation_cancel, "method 'onTopCancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTopCancelClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.mTitle = null;
    target.mProgressBar = null;
  }
}
