package com.dorrodor.ui.base.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * A view injector for {@link ScreenSlidingPageDialogFragment}. This class is created by the Butter Knife annotation
 * processor and should not be modified by hand.
 */
public class ScreenSlidingPageDialogFragment$$ViewBinder<T extends ScreenSlidingPageDialogFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if the view is missing, and the method description goes into
        // that error.
        view = (View) finder.findRequiredView(source, R.id.fragment_snackbar_cancel, "method 'onCancelClicked'");
        // The debouncing listener drops repeated taps until the next frame, so dismiss() is not
        // run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onCancelClicked();
            }
        });

    }

    /**
     * No view fields are bound, so there is nothing to clear. The click listener stays on the
     * view.
     */
    @Override public void unbind(T target) {

    }
}
