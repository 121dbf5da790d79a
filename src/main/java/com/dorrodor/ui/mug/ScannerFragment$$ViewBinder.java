/*
 * Binds ScannerFragment's view fields to views found by id in the given source, and connects the
 * search and pair buttons to the fragment's click handlers. findRequiredView fails with the quoted
 * field description when an id is missing, and castView converts the view to the field's declared
 * type. unbind nulls the same eight fields, so the fragment keeps no view references once its view
 * is gone.
 */
package com.dorrodor.ui.mug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ScannerFragment$$ViewBinder<T extends ScannerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_scanner_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.fragment_scanner_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.fragment_scanner_devices_list, "field 'mDevicesList'");
    target.mDevicesList = finder.castView(view, R.id.fragment_scanner_devices_list, "field 'mDevicesList'");
    view = finder.findRequiredView(source, R.id.fragment_scanner_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.fragment_scanner_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fragment_scanner_subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.fragment_scanner_subtitle, "field 'mSubtitle'");
    view = finder.findRequiredView(source, R.id.fragment_scanner_find_mug, "field 'mSearch' and method 'onSearchClicked'");
    target.mSearch = finder.castView(view, R.id.fragment_scanner_find_mug, "field 'mSearch'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls onSearchClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSearchClicked();
      }
    });
    // The view variable is reused for the next button. Each listener calls through target rather
    // than view, so reassigning view does not change the earlier listener.
    view = finder.findRequiredView(source, R.id.fragment_scanner_pair_and_connect, "field 'mPairButton' and method 'onPairButtonClicked'");
    target.mPairButton = finder.castView(view, R.id.fragment_scanner_pair_and_connect, "field 'mPairButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPairButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_scanner_mug_image, "field 'mMugImage'");
    target.mMugImage = finder.castView(view, R.id.fragment_scanner_mug_image, "field 'mMugImage'");
    view = finder.findRequiredView(source, R.id.loading_pulse, "field 'mLoadingPulse'");
    target.mLoadingPulse = finder.castView(view, R.id.loading_pulse, "field 'mLoadingPulse'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mDevicesList = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mSearch = null;
    target.mPairButton = null;
    target.mMugImage = null;
    target.mLoadingPulse = null;
  }
}
