/*
 * Connects ConfirmationInfoDialogFragment to its inflated layout. bind finds the title, message
 * and link views by id, stores them in the fragment's fields, and routes taps on the link and
 * close views to onButtonClicked and onCloseClicked; unbind clears the fields.
 */
package com.dorrodor.ui.base.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ConfirmationInfoDialogFragment$$ViewBinder<T extends ConfirmationInfoDialogFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup throws if the layout lacks the id, and the quoted text names the
        // field or method in that error.
        target.mTitle = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_dialog_confirmation_info_title, "field 'mTitle'"),
                R.id.fragment_dialog_confirmation_info_title, "field 'mTitle'");
        target.mMessage = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_dialog_confirmation_info_message, "field 'mMessage'"),
                R.id.fragment_dialog_confirmation_info_message, "field 'mMessage'");
        // The link view both fills mButton and carries the click handler, so it is looked up once
        // and reused for both.
        View view = (View) finder.findRequiredView(
                source, R.id.fragment_dialog_confirmation_info_link,
                "field 'mButton' and method 'onButtonClicked'");
        target.mButton = (TextView) finder.castView(view,
                R.id.fragment_dialog_confirmation_info_link, "field 'mButton'");
        // The debouncing listener ignores clicks in quick succession, so a double tap calls
        // onButtonClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonClicked();
            }
        });
        ((View) finder.findRequiredView(source, R.id.fragment_dialog_confirmation_info_close,
                "method 'onCloseClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onCloseClicked();
                    }
                });
    }

    /**
     * Only the field references are dropped; the listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mMessage = null;
        target.mButton = null;
    }
}
