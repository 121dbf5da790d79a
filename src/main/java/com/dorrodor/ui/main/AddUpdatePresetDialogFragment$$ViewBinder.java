/*
 * Connects AddUpdatePresetDialogFragment to its inflated layout. bind looks up each view by id on
 * the source through the Butter Knife Finder and stores four of them in the target's
 * package-visible fields. It also attaches listeners that forward name edits to onNameChanged, and
 * save and cancel clicks to save and cancel. unbind reverses only the field assignments.
 */
package com.dorrodor.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class AddUpdatePresetDialogFragment$$ViewBinder<T extends AddUpdatePresetDialogFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    @SuppressWarnings("all")
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {

        // findRequiredView fails with an error naming the quoted field when the id is absent, and
        // castView does the same when the view is not of the expected type.
        target.mRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_dialog_add_edit_preset_root, "field 'mRoot'"), R.id.fragment_dialog_add_edit_preset_root, "field 'mRoot'");
        target.mTemperature = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.fragment_dialog_add_edit_preset_temperature, "field 'mTemperature'"), R.id.fragment_dialog_add_edit_preset_temperature, "field 'mTemperature'");

        View view;

        // One lookup serves both the mName field and the text listener. Only onTextChanged
        // forwards, so onNameChanged runs on every edit, programmatic setText included.
        view = (View) finder.findRequiredView(source, R.id.fragment_dialog_add_edit_preset_name, "field 'mName' and method 'onNameChanged'");
        target.mName = (EditText) finder.castView(view, R.id.fragment_dialog_add_edit_preset_name, "field 'mName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            @SuppressWarnings("unused")
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            @SuppressWarnings("unused")
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(final CharSequence text, int start,
                                      int before, int count) {
                target.onNameChanged(text);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.fragment_dialog_add_edit_preset_save, "field 'mSave' and method 'save'");
        target.mSave = (TextView) finder.castView(view, R.id.fragment_dialog_add_edit_preset_save, "field 'mSave'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls save once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.save();
            }
        });

        // The cancel view is looked up only for its listener and is kept in no field.
        view = (View) finder.findRequiredView(source, R.id.fragment_dialog_add_edit_preset_cancel, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.cancel();
            }
        });

    }

    @Override
    public void unbind(final T target) {
        target.mRoot = null;
        target.mTemperature = null;
        target.mName = null;
        target.mSave = null;
    }

}
