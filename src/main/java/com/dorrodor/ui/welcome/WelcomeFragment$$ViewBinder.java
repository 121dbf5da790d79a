/*
 * ButterKnife binder for WelcomeFragment. It stores fragment_welcome_container in mContainer and
 * wires the get-started button to onGetStartedClicked through a DebouncingOnClickListener, which
 * ignores clicks that follow too quickly. unbind clears only mContainer; the click listener stays
 * on the button.
 */
package com.dorrodor.ui.welcome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class WelcomeFragment$$ViewBinder<T extends WelcomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_welcome_container, "field 'mContainer'");
    target.mContainer = view;
    view = finder.findRequiredView(source, R.id.fragment_welcome_get_started, "method 'onGetStartedClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGetStartedClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
