/*
 * Connects TwoButtonsConfirmationDialogFragment's annotated fields and click handlers to its
 * inflated layout. bind looks up six views by id, stores each one in the matching fragment field,
 * and puts click listeners on four of them that call the fragment's handler methods. unbind clears
 * all six fields again, so the fields are only usable between the two calls.
 */
package com.dorrodor.ui.base.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class TwoButtonsConfirmationDialogFragment$$ViewBinder<T extends com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view or object the finder searches, usually the fragment's root view. Each view
   * is looked up and then cast to the type of its field, so a layout that changes a view's type
   * fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description text when the id is missing from
    // the layout, so every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.fragment_dialog_two_buttons_confirmation_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.fragment_dialog_two_buttons_confirmation_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fragment_dialog_two_buttons_confirmation_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.fragment_dialog_two_buttons_confirmation_message, "field 'mMessage'");
    // The description names both the field and the method because the same view serves both of
    // them. The following cast uses a shorter description that names only the field.
    view = finder.findRequiredView(source, R.id.fragment_dialog_two_buttons_confirmation_button_positive, "field 'mButtonPositive' and method 'onPositiveButtonClicked'");
    target.mButtonPositive = finder.castView(view, R.id.fragment_dialog_two_buttons_confirmation_button_positive, "field 'mButtonPositive'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap runs the handler,
    // and with it the dismissal, only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onPositiveButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_dialog_two_buttons_confirmation_button_positive2, "field 'mButtonPositive2' and method 'onPositiveSecondButtonClicked'");
    target.mButtonPositive2 = finder.castView(view, R.id.fragment_dialog_two_buttons_confirmation_button_positive2, "field 'mButtonPositive2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onPositiveSecondButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_dialog_two_buttons_confirmation_button_negative, "field 'mButtonNegative' and method 'onNegativeButtonClicked'");
    target.mButtonNegative = finder.castView(view, R.id.fragment_dialog_two_buttons_confirmation_button_negative, "field 'mButtonNegative'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onNegativeButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_dialog_two_buttons_confirmation_cancel, "field 'mButtonCancel' and method 'onCancelClicked'");
    target.mButtonCancel = finder.castView(view, R.id.fragment_dialog_two_buttons_confirmation_cancel, "field 'mButtonCancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views,
   * which still hold the target.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mMessage = null;
    target.mButtonPositive = null;
    target.mButtonPositive2 = null;
    target.mButtonNegative = null;
    target.mButtonCancel = null;
  }
}
