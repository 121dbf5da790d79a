/*
 * Wires the click handlers of the tutorial layout to MainTutorialFragment. bind finds skip_text
 * and fragment_tutorial_cancel and attaches debounced listeners that call skipOnClick and
 * cancelOnClick. unbind does nothing, since bind sets only listeners and no view fields on the
 * target.
 */
package com.dorrodor.ui.tutorial;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class MainTutorialFragment$$ViewBinder<T extends MainTutorialFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
	 * opens one page, not two.
	 */
	class SkipClickListener extends DebouncingOnClickListener {
		final MainTutorialFragment target;

		SkipClickListener(MainTutorialFragment mainTutorialFragment) {
			this.target = mainTutorialFragment;
		}

		public void doClick(View view) {
			this.target.skipOnClick();
		}
	}

	class CancelClickListener extends DebouncingOnClickListener {
		final MainTutorialFragment target;

		CancelClickListener(MainTutorialFragment mainTutorialFragment) {
			this.target = mainTutorialFragment;
		}

		public void doClick(View view) {
			this.target.cancelOnClick();
		}
	}

	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails if the id is absent from the inflated view, and the description
		// string names the method in that error.
		View view = (View) finder.findRequiredView(source, R.id.skip_text, "method 'skipOnClick'");
		view.setOnClickListener(new SkipClickListener(target));
		view = (View) finder.findRequiredView(source, R.id.fragment_tutorial_cancel, "method 'cancelOnClick'");
		view.setOnClickListener(new CancelClickListener(target));
	}

	public void unbind(T t) {
	}
}
