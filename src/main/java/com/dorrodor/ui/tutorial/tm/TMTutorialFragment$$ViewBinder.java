/*
 * Wires the skip_text and fragment_tutorial_cancel views to TMTutorialFragment's skipOnClick and
 * cancelOnClick; findRequiredView throws if either view is absent. unbind clears nothing because
 * no view is kept in a field.
 */
package com.dorrodor.ui.tutorial.tm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class TMTutorialFragment$$ViewBinder<T extends TMTutorialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skip_text, "method 'skipOnClick'");
    // Debouncing ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_tutorial_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
