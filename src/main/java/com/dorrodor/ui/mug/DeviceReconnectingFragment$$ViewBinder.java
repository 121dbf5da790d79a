/*
 * Binds the six layout views the fragment uses into its fields and clears them again. bind looks
 * up each id in the given source, casts the view to the field's type and assigns it. unbind sets
 * the same six fields back to null so the fragment drops its view references.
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

public class DeviceReconnectingFragment$$ViewBinder<T extends DeviceReconnectingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids cannot be bound; castView reports a view of the wrong type the same
    // way.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (TextView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.fragment_device_container, "field 'mMainContaner'");
    target.mMainContaner = (RelativeLayout) finder.castView(view, R.id.fragment_device_container, "field 'mMainContaner'");
    view = finder.findRequiredView(source, R.id.avenirNextMediumTextView2, "field 'mConnectTV'");
    target.mConnectTV = (TextView) finder.castView(view, R.id.avenirNextMediumTextView2, "field 'mConnectTV'");
    view = finder.findRequiredView(source, R.id.progress_bar_main, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar_main, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fragment_device_logo, "field 'mMainLogo'");
    target.mMainLogo = (ImageView) finder.castView(view, R.id.fragment_device_logo, "field 'mMainLogo'");
  }

  /**
   * After unbinding, any of these six fields reads as null, so fragment code that touches them
   * later has to check for null.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mMainContaner = null;
    target.mConnectTV = null;
    target.progressBar = null;
    target.mMainLogo = null;
  }
}
