/*
 * Connects BLEDenyDialogFragment's three view fields and two click handlers to a view hierarchy
 * for ButterKnife. bind finds each required view by id, casts it to the field's type and stores
 * it, then attaches debounced listeners that forward taps to the fragment's methods. unbind nulls
 * the three fields so the fragment no longer references those views.
 */
package com.dorrodor.ui.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class BLEDenyDialogFragment$$ViewBinder<T extends com.dorrodor.ui.base.dialog.BLEDenyDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source; the description string is used
        // in that error.
        view = finder.findRequiredView(source, R.id.fragment_dialog_location_deny_cancel, "field 'mCancelButton' and method 'onCancelClicked'");
        // castView checks the view against the field type, here ImageView, and throws with the
        // given description on a mismatch.
        target.mCancelButton = finder.castView(view, R.id.fragment_dialog_location_deny_cancel, "field 'mCancelButton'");
        // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
        // thread has run, so a rapid double tap calls onCancelClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onCancelClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_dialog_location_main_layout, "field 'mMainLayout' and method 'onMainLayoutClicked'");
        target.mMainLayout = finder.castView(view, R.id.fragment_dialog_location_main_layout, "field 'mMainLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onMainLayoutClicked();
            }
        });
        // This view gets only the field assignment and no click listener.
        view = finder.findRequiredView(source, R.id.fragment_dialog_location_deny_message, "field 'mMainText'");
        target.mMainText = finder.castView(view, R.id.fragment_dialog_location_deny_message, "field 'mMainText'");
    }

    /**
     * Only the field references are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.mCancelButton = null;
        target.mMainLayout = null;
        target.mMainText = null;
    }
}
