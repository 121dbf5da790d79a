package com.dorrodor.ui.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * A class to bind views for the {@link com.dorrodor.ui.base.dialog.LocationDenyDialogFragment} class.<br>
 * It uses generics in order to allow the extension of the class from other modules.<br>
 * The following views are bound:
 * <ul>
 * <li>ImageView mCancelButton</li>
 * <li>LinearLayout mMainLayout</li>
 * </ul>
 */
public class LocationDenyDialogFragment$$ViewBinder<T extends LocationDenyDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required. A layout missing either id fails binding with this description
        // in the message.
        view = finder.findRequiredView(source, R.id.fragment_dialog_location_deny_cancel, "field 'mCancelButton' and method 'onCancelClicked'");
        target.mCancelButton = finder.castView(view, R.id.fragment_dialog_location_deny_cancel, "field 'mCancelButton'");
        // The debouncing listener drops further clicks until the next frame, so a double tap calls
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_dialog_location_main_layout, "field 'mMainLayout' and method 'onMainLayoutClicked'");
        target.mMainLayout = finder.castView(view, R.id.fragment_dialog_location_main_layout, "field 'mMainLayout'");
        // A click anywhere on the main layout dismisses the dialog, just like the cancel icon
        // does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainLayoutClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The views are released so the fragment holds no view references once its view is gone.
        target.mCancelButton = null;
        target.mMainLayout = null;
    }
}
