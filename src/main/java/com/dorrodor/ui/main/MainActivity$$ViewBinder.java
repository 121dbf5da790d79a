/*
 * Binds the activity's root FrameLayout to mRootView and clears it again on unbind.
 */
package com.dorrodor.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class MainActivity$$ViewBinder<T extends com.dorrodor.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks
    // activity_main_container, so a missing view surfaces at bind time.
    view = finder.findRequiredView(source, R.id.activity_main_container, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.activity_main_container, "field 'mRootView'");
  }

  @Override public void unbind(T target) {
    target.mRootView = null;
  }
}
