/*
 * ButterKnife view binder for SupportFragment. bind looks up each view by id inside source, casts
 * it to the field's type and stores it on the target. It also attaches debounced click listeners
 * for the toolbar icon and the retry button. findRequiredView fails on any id absent from the
 * layout, so every listed view must exist. unbind only nulls the fields.
 */
package com.dorrodor.ui.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class SupportFragment$$ViewBinder<T extends SupportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears in the error raised when the view is missing or has the wrong
    // type.
    view = (View) finder.findRequiredView(source, R.id.fragment_support_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_support_toolbar, "field 'mToolbar'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.fragment_support_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.fragment_support_progressbar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.fragment_support_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.fragment_support_webview, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_support_error_box, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.fragment_support_error_box, "field 'mErrorLayout'");
    view = (View) finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_container, "field 'mBottomLayout'");
    view = (View) finder.findRequiredView(source, R.id.fragment_support_share_data, "field 'mShareData'");
    target.mShareData = finder.castView(view, R.id.fragment_support_share_data, "field 'mShareData'");
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_text, "field 'mTitle'");
    // The retry button gets a listener but no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.fragment_support_retry_btn, "method 'onReloadButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReloadButtonClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The nine view fields are set to null. The listeners set in bind stay on the views, and the
    // fragment's null checks rely on these nulls.
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mErrorLayout = null;
    target.mBottomLayout = null;
    target.mShareData = null;
    target.mTitle = null;
  }
}
