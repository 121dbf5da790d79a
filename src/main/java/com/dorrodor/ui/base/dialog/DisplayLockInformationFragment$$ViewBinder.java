/*
 * Binds DisplayLockInformationFragment's views. The cancel icon is stored in mCancelIcon and its
 * clicks reach onCancelClicked through a debouncing listener, and the title view is stored in
 * mTitle. unbind clears both fields.
 */
package com.dorrodor.ui.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class DisplayLockInformationFragment$$ViewBinder<T extends DisplayLockInformationFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so a missing id fails with a message
    // naming both.
    view = (View) finder.findRequiredView(source, R.id.fragment_snackbar_cancel, "field \'mCancelIcon\' and method \'onCancelClicked\'");
    target.mCancelIcon = (ImageView) finder.castView(view, R.id.fragment_snackbar_cancel, "field \'mCancelIcon\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });

    view = (View) finder.findRequiredView(source, R.id.title, "field \'mTitle\'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field \'mTitle\'");
  }

  @Override
  public void unbind(T target) {
    target.mCancelIcon = null;
    target.mTitle = null;
  }
}
