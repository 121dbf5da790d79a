/*
 * Wires PersonalizeFragment to views in an already inflated layout. bind looks up each view by id,
 * stores the views the fragment keeps as fields and attaches click handlers that call back into
 * the fragment. unbind clears the stored fields.
 */
package com.dorrodor.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class PersonalizeFragment$$ViewBinder<T extends com.dorrodor.ui.settings.PersonalizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout; the quoted text only names the field
    // or method in that error message.
    view = finder.findRequiredView(source, R.id.fragment_change_mug_name_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_change_mug_name_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap runs onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon, "field 'mToolbarIcon'");
    target.mToolbarIcon = finder.castView(view, R.id.view_toolbar_icon, "field 'mToolbarIcon'");
    view = finder.findRequiredView(source, R.id.personalize_header_text, "field 'mPersonalizeHeaderText'");
    target.mPersonalizeHeaderText = finder.castView(view, R.id.personalize_header_text, "field 'mPersonalizeHeaderText'");
    // The cancel button and both done buttons get only click handlers; none of them is stored on
    // the fragment.
    view = finder.findRequiredView(source, R.id.fragment_personalize_cancel, "method 'onButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_personalize_done_button, "method 'onPersonalizeButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPersonalizeButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_personalize_done_button_view, "method 'onCustomPersonalizeButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCustomPersonalizeButtonClicked();
      }
    });
  }

  /**
   * Only the five stored view fields are set to null; the listeners added in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
    target.mToolbarIcon = null;
    target.mPersonalizeHeaderText = null;
  }
}
