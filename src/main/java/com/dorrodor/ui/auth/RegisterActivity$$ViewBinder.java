/*
 * Looks up the register container view through the ButterKnife finder, casts it to a FrameLayout
 * and stores it in the activity's mRootView field; unbind sets that field back to null so the view
 * is no longer referenced.
 */
package com.dorrodor.ui.auth;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorrodor.R;

/**
 * Binds the {@code @Bind} annotated views of {@link RegisterActivity}.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRootView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_register_container, "field 'mRootView'"), R.id.activity_register_container, "field 'mRootView'");
  }

  @Override
  public void unbind(final T target) {
    target.mRootView = null;
  }

}
