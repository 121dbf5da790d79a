/*
 * Butter Knife binder for ScannerPageFragment. bind looks up eight views in the given source,
 * casts each one to its field type and stores it on the fragment, and wires the search and pair
 * views to their click handlers. unbind clears the same eight fields. Views that are not listed
 * here are found by the fragment itself in onCreateView.
 */
package com.dorrodor.ui.tutorial;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * Binds the annotated view fields and click handlers of the target fragment.
 */
public class ScannerPageFragment$$ViewBinder<T extends ScannerPageFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when the id is missing from the
     * layout, and castView fails with it when the view has another type. A layout change therefore
     * shows up at bind time, not later as a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mContainer = (android.widget.RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.fragment_scanner_container, "field 'mContainer'"),
                R.id.fragment_scanner_container,
                "field 'mContainer'");
        target.mDevicesList = (androidx.recyclerview.widget.RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.fragment_scanner_devices_list, "field 'mDevicesList'"),
                R.id.fragment_scanner_devices_list,
                "field 'mDevicesList'");
        target.mTitle = (android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.fragment_scanner_title, "field 'mTitle'"),
                R.id.fragment_scanner_title,
                "field 'mTitle'");
        target.mSubtitle = (android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.fragment_scanner_subtitle, "field 'mSubtitle'"),
                R.id.fragment_scanner_subtitle,
                "field 'mSubtitle'");
        // Each clickable view is looked up once into view, so the same instance receives both the
        // field and the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.fragment_scanner_find_mug, "field 'mSearch' and method 'onSearchClicked'");
        target.mSearch = (android.widget.TextView) finder.castView(view, R.id.fragment_scanner_find_mug, "field 'mSearch'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap starts only one scan.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onSearchClicked();
            }
        });
        // Same pattern for the pair view. Its handler connects to the stored device, so debouncing
        // also prevents two connect calls from one double tap.
        view = (View) finder.findRequiredView(source, R.id.fragment_scanner_pair_and_connect, "field 'mPairButton' and method 'onPairButtonClicked'");
        target.mPairButton = (android.widget.TextView) finder.castView(view, R.id.fragment_scanner_pair_and_connect, "field 'mPairButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onPairButtonClicked();
            }
        });
        target.mMugImage = (android.widget.ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.fragment_scanner_mug_image, "field 'mMugImage'"),
                R.id.fragment_scanner_mug_image,
                "field 'mMugImage'");
        target.mLoadingPulse = (com.wang.avi.AVLoadingIndicatorView) finder.castView(
                (View) finder.findRequiredView(source, R.id.loading_pulse, "field 'mLoadingPulse'"),
                R.id.loading_pulse,
                "field 'mLoadingPulse'");
    }

    /**
     * Only the fields are cleared here; the click listeners are not removed from the views.
     */
    @Override public void unbind(T target) {
        target.mContainer = null;
        target.mDevicesList = null;
        target.mTitle = null;
        target.mSubtitle = null;
        target.mSearch = null;
        target.mPairButton = null;
        target.mMugImage = null;
        target.mLoadingPulse = null;
    }
}
