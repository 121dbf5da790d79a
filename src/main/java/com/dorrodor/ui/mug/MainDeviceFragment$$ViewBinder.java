/*
 * Binds and unbinds the view fields of MainDeviceFragment. bind looks up each required view by its
 * layout id in the source through the ButterKnife finder, casts it to the field's type and stores
 * it in the target. Every lookup is required, so a layout missing any of these ids fails during
 * bind with the field name from the description string.
 */
package com.dorrodor.ui.mug;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class MainDeviceFragment$$ViewBinder<T extends MainDeviceFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.fragment_device_container, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.fragment_device_container, "field 'mMainContainer'");
    view = finder.findRequiredView(source, R.id.progress_bar_main, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_main, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fragment_device_logo, "field 'mMainLogo'");
    target.mMainLogo = finder.castView(view, R.id.fragment_device_logo, "field 'mMainLogo'");
  }

  /**
   * This must clear the same five fields that bind sets, so any field added to bind needs a
   * matching null here.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mMainContainer = null;
    target.progressBar = null;
    target.mMainLogo = null;
  }
}
