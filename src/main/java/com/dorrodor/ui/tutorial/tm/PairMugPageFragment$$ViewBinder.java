/*
 * ButterKnife binder for PairMugPageFragment's toolbar and toolbar title. bind looks up each view
 * by id in the source, failing with the quoted field description if the view is absent, and casts
 * it into the field; unbind clears both fields.
 */
package com.dorrodor.ui.tutorial.tm;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class PairMugPageFragment$$ViewBinder<T extends PairMugPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_settings_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_settings_toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
