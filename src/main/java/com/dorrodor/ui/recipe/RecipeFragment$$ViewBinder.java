/*
 * Connects RecipeFragment's toolbar views to its fields through a ButterKnife Finder once the
 * layout exists. findRequiredView fails when an id is absent, and castView converts the view to
 * the field's type. The icon container also gets a click listener that calls onBackClick. unbind
 * clears the three view fields so the fragment stops referring to views it no longer shows.
 */
package com.dorrodor.ui.recipe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class RecipeFragment$$ViewBinder<T extends RecipeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_recipe_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_recipe_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClick'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // The debouncing listener suppresses repeated taps in quick succession, so a double tap
    // triggers a single back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the view, which is discarded along
   * with the fragment's view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
  }
}
