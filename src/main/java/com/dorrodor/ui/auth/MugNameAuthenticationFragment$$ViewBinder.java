/*
 * Binds the fragment's four layout views to its fields and connects the save view's click to
 * onSaveClicked; unbind clears those fields again. bind looks up each view by id through the
 * Finder, then casts it to the field's type. If a view is missing, the lookup fails with the
 * quoted field description.
 */
package com.dorrodor.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * A class calling methods to bind and unbind views to a {@link MugNameAuthenticationFragment} class
 * via the ButterKnife logic.
 *
 */
public class MugNameAuthenticationFragment$$ViewBinder<T extends com.dorrodor.ui.auth.MugNameAuthenticationFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.fragment_mug_name_authentication_container, "field 'mContainer'");
        target.mContainer = (RelativeLayout) finder.castView(view, R.id.fragment_mug_name_authentication_container, "field 'mContainer'");
        view = (View) finder.findRequiredView(source, R.id.fragment_mug_name_authentication_subtitle, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.fragment_mug_name_authentication_subtitle, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.fragment_mug_name_authentication_name, "field 'mMugName'");
        target.mMugName = (EditText) finder.castView(view, R.id.fragment_mug_name_authentication_name, "field 'mMugName'");
        // The save view backs both a field and a click method, so the description names both for
        // the missing-view error.
        view = (View) finder.findRequiredView(source, R.id.fragment_mug_name_authentication_save, "field 'mSaveMugName' and method 'onSaveClicked'");
        target.mSaveMugName = (TextView) finder.castView(view, R.id.fragment_mug_name_authentication_save, "field 'mSaveMugName'");
        // The debouncing listener drops clicks that follow too closely on one another, so one tap
        // does not start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onSaveClicked(); }
        });
    }

    /**
     * Only the fields are cleared; the click listener set in bind stays on the save view.
     */
    @Override public void unbind(T target) {
        target.mContainer = null;
        target.mTitle = null;
        target.mMugName = null;
        target.mSaveMugName = null;
    }
}
