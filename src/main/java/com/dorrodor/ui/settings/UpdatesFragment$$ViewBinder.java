/*
 * Connects the views of the updates screen to an UpdatesFragment through Butter Knife. bind looks
 * up each view by resource id in source, casts it to the field's type and stores it in the target.
 * It also sets click listeners on the toolbar icon container and the update button, which call
 * onBackClicked and onUpdateClicked. unbind clears the same eleven fields, so the fragment keeps
 * no view references after its views are gone.
 */
package com.dorrodor.ui.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;
import com.venmo.view.TooltipView;

/**
 * The type parameter lets this binder also fill subclasses of UpdatesFragment, since it only
 * touches the inherited package-visible fields.
 */
public class UpdatesFragment$$ViewBinder<T extends UpdatesFragment> implements ButterKnife.ViewBinder<T> 
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) 
  {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // absent from the inflated hierarchy, so every listed view must exist there.
    view = finder.findRequiredView(source, R.id.fragment_updates_toolbar, "field 'mToolbar'");
    // castView throws if the found view is not of the field's type, for example if this id pointed
    // at something other than a Toolbar.
    target.mToolbar = finder.castView(view, R.id.fragment_updates_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a fast double tap on the back icon calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // target is final so the anonymous listener can capture it, and the click goes straight to
        // the fragment's method.
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_updates_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.fragment_updates_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.fragment_updates_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.fragment_updates_status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.fragment_updates_status_label, "field 'mStatusLabel'");
    target.mStatusLabel = finder.castView(view, R.id.fragment_updates_status_label, "field 'mStatusLabel'");
    view = finder.findRequiredView(source, R.id.fragment_updates_btn, "field 'mUpdate' and method 'onUpdateClicked'");
    target.mUpdate = finder.castView(view, R.id.fragment_updates_btn, "field 'mUpdate'");
    // The update button gets the same debouncing, which matters because onUpdateClicked can start
    // a firmware download and a DFU run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onUpdateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_updates_percentage_tooltip, "field 'mPercentageTooltip'");
    target.mPercentageTooltip = finder.castView(view, R.id.fragment_updates_percentage_tooltip, "field 'mPercentageTooltip'");
    view = finder.findRequiredView(source, R.id.fragment_updates_successful, "field 'mUpdateSuccessful'");
    target.mUpdateSuccessful = finder.castView(view, R.id.fragment_updates_successful, "field 'mUpdateSuccessful'");
    view = finder.findRequiredView(source, R.id.fragment_updates_successful_image, "field 'mUpdateSuccessfulImage'");
    target.mUpdateSuccessfulImage = finder.castView(view, R.id.fragment_updates_successful_image, "field 'mUpdateSuccessfulImage'");
    view = finder.findRequiredView(source, R.id.fragment_updates_info_text, "field 'mInfoText'");
    target.mInfoText = finder.castView(view, R.id.fragment_updates_info_text, "field 'mInfoText'");
  }

  @Override
  public void unbind(T target) 
  {
    // Only the fields are cleared here; the click listeners set in bind stay attached to the views
    // themselves.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarIconContainer = null;
    target.mProgressBar = null;
    target.mStatus = null;
    target.mStatusLabel = null;
    target.mUpdate = null;
    target.mPercentageTooltip = null;
    target.mUpdateSuccessful = null;
    target.mUpdateSuccessfulImage = null;
    target.mInfoText = null;
  }
}
