/*
 * ButterKnife binder that finds activity_main_container in the source and stores it in the
 * activity's mRootView. The description string is what the finder reports if the view is missing.
 * unbind sets the field back to null.
 */
package com.dorrodor.ui.welcome;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_main_container, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.activity_main_container, "field 'mRootView'");
  }

  @Override
  public void unbind(T target) {
    target.mRootView = null;
  }
}
