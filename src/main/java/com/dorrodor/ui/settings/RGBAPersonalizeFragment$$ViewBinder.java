/*
 * Connects a RGBAPersonalizeFragment's view fields to the views of an inflated layout and wires
 * three click handlers, using ButterKnife's Finder to look each view up by id in source. bind
 * walks the ids in a fixed order, casting each view to the declared field type before storing it
 * on target; the description string passed along is what the Finder reports when a view is missing
 * or has the wrong type. unbind clears the same sixteen fields so the fragment drops its
 * references to the views bound here.
 */
package com.dorrodor.ui.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;
import com.google.android.material.textfield.TextInputEditText;

public class RGBAPersonalizeFragment$$ViewBinder<T extends RGBAPersonalizeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null, so every field set in bind is
        // non-null once bind returns normally.
        view = finder.findRequiredView(source, R.id.fragment_change_mug_name_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.<Toolbar>castView(view, R.id.fragment_change_mug_name_toolbar, "field 'mToolbar'");
        // The container is both stored and given the back-click listener, so its description names
        // both uses and a lookup failure points at either one.
        view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
        target.mToolbarIconContainer = finder.<FrameLayout>castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap runs onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.<TextView>castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.view_toolbar_icon, "field 'mToolbarIcon'");
        target.mToolbarIcon = finder.<ImageView>castView(view, R.id.view_toolbar_icon, "field 'mToolbarIcon'");
        view = finder.findRequiredView(source, R.id.personalize_header_text, "field 'mPersonalizeHeaderText'");
        target.mPersonalizeHeaderText = finder.<TextView>castView(view, R.id.personalize_header_text, "field 'mPersonalizeHeaderText'");
        view = finder.findRequiredView(source, R.id.r_color, "field 'mRColorText'");
        target.mRColorText = finder.<TextInputEditText>castView(view, R.id.r_color, "field 'mRColorText'");
        // Drags on this bar are not handled here; the fragment installs its own change listener on
        // each of the four bars in onViewCreated, and only taps reach this click listener.
        view = finder.findRequiredView(source, R.id.fragment_rgba_r_seek_bar, "field 'mRColorSeekBar' and method 'onRSeekBarClicked'");
        target.mRColorSeekBar = finder.<AppCompatSeekBar>castView(view, R.id.fragment_rgba_r_seek_bar, "field 'mRColorSeekBar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRSeekBarClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.g_color, "field 'mGColorText'");
        target.mGColorText = finder.<TextInputEditText>castView(view, R.id.g_color, "field 'mGColorText'");
        view = finder.findRequiredView(source, R.id.fragment_rgba_g_seek_bar, "field 'mGColorSeekBar'");
        target.mGColorSeekBar = finder.<AppCompatSeekBar>castView(view, R.id.fragment_rgba_g_seek_bar, "field 'mGColorSeekBar'");
        view = finder.findRequiredView(source, R.id.b_color, "field 'mBColorText'");
        target.mBColorText = finder.<TextInputEditText>castView(view, R.id.b_color, "field 'mBColorText'");
        view = finder.findRequiredView(source, R.id.fragment_rgba_b_seek_bar, "field 'mBColorSeekBar'");
        target.mBColorSeekBar = finder.<AppCompatSeekBar>castView(view, R.id.fragment_rgba_b_seek_bar, "field 'mBColorSeekBar'");
        view = finder.findRequiredView(source, R.id.a_color, "field 'mAColorText'");
        target.mAColorText = finder.<TextInputEditText>castView(view, R.id.a_color, "field 'mAColorText'");
        view = finder.findRequiredView(source, R.id.fragment_rgba_a_seek_bar, "field 'mAColorSeekBar'");
        target.mAColorSeekBar = finder.<AppCompatSeekBar>castView(view, R.id.fragment_rgba_a_seek_bar, "field 'mAColorSeekBar'");
        // The done and original-colour views are plain TextViews; the fragment only repaints their
        // backgrounds as colour swatches.
        view = finder.findRequiredView(source, R.id.fragment_RGBA_done_button_view, "field 'mRGBAButton'");
        target.mRGBAButton = finder.<TextView>castView(view, R.id.fragment_RGBA_done_button_view, "field 'mRGBAButton'");
        view = finder.findRequiredView(source, R.id.fragment_RGBA_original_button_view, "field 'mRGBAOriginalColorButton'");
        target.mRGBAOriginalColorButton = finder.<TextView>castView(view, R.id.fragment_RGBA_original_button_view, "field 'mRGBAOriginalColorButton'");
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitButton' and method 'onCustomPersonalizeButtonClicked'");
        target.mSubmitButton = finder.<TextView>castView(view, R.id.submit, "field 'mSubmitButton'");
        // Taps on submit reach onCustomPersonalizeButtonClicked, which checks the four channel
        // fields before anything is sent to the mug or stored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCustomPersonalizeButtonClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views and keep a reference
        // to target through their closures for as long as those views live.
        target.mToolbar = null;
        target.mToolbarIconContainer = null;
        target.mToolbarTitle = null;
        target.mToolbarIcon = null;
        target.mPersonalizeHeaderText = null;
        target.mRColorText = null;
        target.mRColorSeekBar = null;
        target.mGColorText = null;
        target.mGColorSeekBar = null;
        target.mBColorText = null;
        target.mBColorSeekBar = null;
        target.mAColorText = null;
        target.mAColorSeekBar = null;
        target.mRGBAButton = null;
        target.mRGBAOriginalColorButton = null;
        target.mSubmitButton = null;
    }
}
