/*
 * Wires ManualReconnectionFragment's views and resources to the inflated layout. bind stores the
 * logo and sign-out views, sends reconnect-button clicks to onTryAgainClicked, and reads the span
 * text size in pixels. unbind releases only the two view references.
 */
package com.dorrodor.ui.reconnection;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ManualReconnectionFragment$$ViewBinder<T extends ManualReconnectionFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent, and the message names the field so a layout
        // mismatch is easy to trace.
        target.mLogo = finder.findRequiredView(source, R.id.fragment_manual_reconnection_logo, "field 'mLogo'");
        target.mSignOut = finder.castView(finder.findRequiredView(source, R.id.fragment_manual_reconnection_sign_out, "field 'mSignOut'"), R.id.fragment_manual_reconnection_sign_out, "field 'mSignOut'");
        View view;
        view = finder.findRequiredView(source, R.id.fragment_manual_reconnection_reconnect, "method 'onTryAgainClicked'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onTryAgainClicked();
                    }
                });
        target.mClickableSpanTextSize = finder.getContext(source).getResources().getDimension(R.dimen.clickable_span_text_size);
    }

    /**
     * The click listener and the dimension float are not reset here; the listener stays on the
     * button view.
     */
    @Override public void unbind(T target) {
        target.mLogo = null;
        target.mSignOut = null;
    }
}
