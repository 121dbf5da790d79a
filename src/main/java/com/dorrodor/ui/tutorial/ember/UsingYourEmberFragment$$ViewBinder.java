/*
 * Binds UsingYourEmberFragment's toolbar, back-icon container and title views from a layout source
 * using ButterKnife's Finder, and sends clicks on the icon container to onBackClick. unbind clears
 * the same three fields.
 */
package com.dorrodor.ui.tutorial.ember;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class UsingYourEmberFragment$$ViewBinder<T extends UsingYourEmberFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and the quoted description names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.fragment_ember_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_ember_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClick'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
  }

  @Override public void unbind(T target) {
    // Only the view references are cleared; the click listener stays attached to the old view.
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
  }
}
