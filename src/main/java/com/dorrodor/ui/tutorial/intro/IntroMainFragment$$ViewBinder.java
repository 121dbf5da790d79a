/*
 * Wires IntroMainFragment's skip text and cancel button to skipOnClick and cancelOnClick through
 * debounced click listeners. unbind is empty because no view is stored in a field.
 */
package com.dorrodor.ui.tutorial.intro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class IntroMainFragment$$ViewBinder<T extends IntroMainFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skip_text, "method 'skipOnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_tutorial_cancel, "method 'cancelOnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
