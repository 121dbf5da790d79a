/*
 * Binds MainDeviceActivity's mRootView to the FrameLayout with id activity_register_container and
 * clears it on unbind; findRequiredView throws if that view is absent.
 */
package com.dorrodor.ui.mug;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class MainDeviceActivity$$ViewBinder<T extends MainDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_register_container, "field 'mRootView'");
    target.mRootView = (FrameLayout) finder.castView(view, R.id.activity_register_container, "field 'mRootView'");
  }

  @Override public void unbind(T target) {
    target.mRootView = null;
  }
}
