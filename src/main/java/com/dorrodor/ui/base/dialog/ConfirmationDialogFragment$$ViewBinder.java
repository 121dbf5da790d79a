/*
 * Connects ConfirmationDialogFragment to its inflated layout. bind looks up the title, message and
 * confirm views by id, stores them in the fragment's fields, and routes taps on the confirm and
 * cancel views to onDoneClicked and onCancelClicked; unbind clears the stored fields.
 */
package com.dorrodor.ui.base.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ConfirmationDialogFragment$$ViewBinder<T extends ConfirmationDialogFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the layout, and the quoted text names
        // the missing field in that error.
        target.mTitle = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_dialog_confirmation_title, "field 'mTitle'"),
                R.id.fragment_dialog_confirmation_title, "field 'mTitle'");

        target.mMessage = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_dialog_confirmation_message, "field 'mMessage'"),
                R.id.fragment_dialog_confirmation_message, "field 'mMessage'");

        // The confirm view is looked up once and used twice, both to fill mButton and to carry the
        // click handler.
        View view = (View) finder.findRequiredView(
                source, R.id.fragment_dialog_confirmation_button,
                "field 'mButton' and method 'onDoneClicked'");

        target.mButton = finder.castView(view,
                R.id.fragment_dialog_confirmation_button, "field 'mButton'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not run onDoneClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDoneClicked();
            }
        });

        ((View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_cancel,
                "method 'onCancelClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onCancelClicked();
                    }
                });
    }

    /**
     * Only the field references are dropped; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mMessage = null;
        target.mButton = null;
    }
}
