package com.dorrodor.ui.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * A class to bind views for the {@link com.dorrodor.ui.base.dialog.PushNotificationDialogFragment} class.<br>
 * It uses generics in order to allow the extension of the class from other modules.<br>
 * The following views are bound:
 * <ul>
 * <li>ImageView mCancelButton</li>
 * <li>LinearLayout mMainLayout</li>
 * </ul>
 */
public class PushNotificationDialogFragment$$ViewBinder<T extends PushNotificationDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both click methods are bound to the cancel id, so one click runs onMainLayoutClicked and
        // then onCancelClicked, in that order.
        view = finder.findRequiredView(source, R.id.fragment_dialog_confirmation_cancel, "field 'mCancelButton', method 'onMainLayoutClicked', and method 'onCancelClicked'");
        target.mCancelButton = finder.castView(view, R.id.fragment_dialog_confirmation_cancel, "field 'mCancelButton'");
        // The debouncing listener ignores repeat clicks until the next frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainLayoutClicked();
                target.onCancelClicked();
            }
        });
        // The main layout is bound as a field only; its click is handled in onCreateView.
        view = finder.findRequiredView(source, R.id.push_notification_layout, "field 'mMainLayout'");
        target.mMainLayout = finder.castView(view, R.id.push_notification_layout, "field 'mMainLayout'");
    }

    @Override
    public void unbind(T target) {
        // The views are released so the fragment keeps no view references after its view is
        // destroyed.
        target.mCancelButton = null;
        target.mMainLayout = null;
    }
}
