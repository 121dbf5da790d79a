/*
 * Connects EmberDetailedFragment's Butter Knife fields to views in a source view. bind finds the
 * toolbar, the toolbar icon container and the title by id and casts each into the target's field.
 * It also gives the icon container a click listener that calls onBackClick. unbind sets all three
 * fields back to null.
 */
package com.dorrodor.ui.tutorial.ember;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class EmberDetailedFragment$$ViewBinder<T extends com.dorrodor.ui.tutorial.ember.EmberDetailedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field in that error
    // message.
    view = finder.findRequiredView(source, R.id.fragment_ember_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_ember_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClick'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // The debouncing listener drops clicks that arrive until the main thread re-enables it, so a
    // quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the fragment keeps no reference to the views once they are
    // unbound.
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
  }
}
