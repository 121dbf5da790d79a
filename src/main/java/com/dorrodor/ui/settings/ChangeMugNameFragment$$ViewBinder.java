/*
 * Connects ChangeMugNameFragment's @Bind fields and @OnClick methods to views of its inflated
 * layout. bind looks each view up by id, casts it to the field's type and attaches click listeners
 * that call the fragment. unbind clears the fields again, so the fields are usable only between
 * bind and unbind.
 */
package com.dorrodor.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ChangeMugNameFragment$$ViewBinder<T extends com.dorrodor.ui.settings.ChangeMugNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every one of
    // these views must be in the layout.
    view = finder.findRequiredView(source, R.id.fragment_change_mug_name_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_change_mug_name_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // DebouncingOnClickListener drops clicks that come before the main thread re-enables it, so a
    // double tap runs onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.fragment_change_mug_name_name, "field 'mMugName'");
    target.mMugName = finder.castView(view, R.id.fragment_change_mug_name_name, "field 'mMugName'");
    // The save button is found only for its listener and keeps no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fragment_change_mug_name_save, "method 'onSaveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
    target.mMugName = null;
  }
}
