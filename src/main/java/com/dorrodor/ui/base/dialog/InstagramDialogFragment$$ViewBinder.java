/*
 * Binds InstagramDialogFragment's views. The cancel image and the confirm text view are stored in
 * mCancelButton and mButton. Each gets a debouncing click listener that calls onCancelClicked or
 * onDoneClicked. unbind clears both fields but leaves the listeners on the views.
 */
package com.dorrodor.ui.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class InstagramDialogFragment$$ViewBinder<T extends InstagramDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The sign-out layout uses this id too, but here castView requires an ImageView and throws on
    // any other view type.
    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_cancel, "field \'mCancelButton\' and method \'onCancelClicked\'");
    target.mCancelButton = (ImageView) finder.castView(view, R.id.fragment_dialog_confirmation_cancel, "field \'mCancelButton\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });

    view = (View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_button, "field \'mButton\' and method \'onDoneClicked\'");
    target.mButton = (TextView) finder.castView(view, R.id.fragment_dialog_confirmation_button, "field \'mButton\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCancelButton = null;
    target.mButton = null;
  }
}
