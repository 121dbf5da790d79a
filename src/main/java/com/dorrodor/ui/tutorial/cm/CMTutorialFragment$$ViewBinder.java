/*
 * Connects two clickable views in the tutorial fragment's layout to its skip and cancel handlers.
 * bind looks each view up by id in the source, then attaches a Butter Knife debouncing listener
 * that calls the matching method on the target fragment. No field of the target is assigned, so
 * unbind has nothing to undo.
 */
package com.dorrodor.ui.tutorial.cm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class CMTutorialFragment$$ViewBinder<T extends com.dorrodor.ui.tutorial.cm.CMTutorialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent; the quoted text names the
    // binding in that error message.
    view = finder.findRequiredView(source, R.id.skip_text, "method 'skipOnClick'");
    // The debouncing listener collapses rapid repeated taps into one doClick, so the handler
    // cannot start registration twice from a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.skipOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_tutorial_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.cancelOnClick();
        }
      });
  }

  /**
   * Nothing was stored on the target during bind, so there is nothing to clear here.
   */
  @Override
  public void unbind(T target) {
  }
}
