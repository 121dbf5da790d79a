/*
 * Uses ButterKnife to connect the fragment's annotated toolbar fields and its back-click handler
 * to views in its layout, and clears those fields again on unbind.
 */
package com.dorrodor.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class TestEnvironmentSettingsFragment$$ViewBinder<T extends TestEnvironmentSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.fragment_settings_account_root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.fragment_settings_account_root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.fragment_settings_account_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_settings_account_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    // The icon container is stored in a field and also given the click listener, so a tap calls
    // onBackClicked. The debouncing listener drops extra taps that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment outlive its view without holding onto it. From then on,
    // getViewBelowStatusBar returns null.
    target.mRoot = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarIconContainer = null;
  }
}
