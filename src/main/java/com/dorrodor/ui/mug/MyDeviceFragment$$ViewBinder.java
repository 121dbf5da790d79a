/*
 * Binds MyDeviceFragment's view fields from a layout source and wires a tap on the toolbar icon
 * container to onBackClicked. bind looks up six views by id, and the Finder fails if a view is
 * missing, then casts each view to its field type. unbind clears the same six fields so the
 * fragment holds no views after teardown.
 */
package com.dorrodor.ui.mug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class MyDeviceFragment$$ViewBinder<T extends MyDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field for the Finder's error message if the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.fragment_settings_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_settings_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // DebouncingOnClickListener filters rapidly repeated taps, so a quick double tap calls
    // onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_device_container, "field 'mMainContaner'");
    target.mMainContaner = finder.castView(view, R.id.fragment_device_container, "field 'mMainContaner'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mMainContaner = null;
    target.mEmptyView = null;
  }
}
