/*
 * Wires the reset-password layout to a ResetPasswordFragment: bind looks up each view by id,
 * stores it in the fragment's field and attaches click listeners that call the fragment's
 * handlers, and unbind clears those fields again. bind must run against the inflated layout before
 * any field or handler is used; after unbind the fields are null, which is why the fragment checks
 * mMail for null in its asynchronous profile callback.
 */
package com.dorrodor.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not of the field's type; the quoted string names the field or method in that error
        // message.
        view = (View) finder.findRequiredView(source, R.id.fragment_reset_password_toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.fragment_reset_password_toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = (TextView) finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
        // This one view serves both a field and the back handler, so its description names both.
        view = (View) finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
        target.mToolbarIconContainer = (FrameLayout) finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(final View view) {
                target.onBackClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fragment_reset_password_mail_address, "field 'mMail'");
        target.mMail = (EditText) finder.castView(view, R.id.fragment_reset_password_mail_address, "field 'mMail'");
        view = (View) finder.findRequiredView(source, R.id.fragment_reset_password_password, "field 'mPassword'");
        target.mPassword = (EditText) finder.castView(view, R.id.fragment_reset_password_password, "field 'mPassword'");
        view = (View) finder.findRequiredView(source, R.id.fragment_reset_password_new_password, "field 'mPasswordNew'");
        target.mPasswordNew = (EditText) finder.castView(view, R.id.fragment_reset_password_new_password, "field 'mPasswordNew'");
        view = (View) finder.findRequiredView(source, R.id.fragment_reset_password_confirm_new_password, "field 'mPasswordConfirm'");
        target.mPasswordConfirm = (EditText) finder.castView(view, R.id.fragment_reset_password_confirm_new_password, "field 'mPasswordConfirm'");
        view = (View) finder.findRequiredView(source, R.id.fragment_reset_password_save_changes, "field 'mSaveChanges' and method 'onSaveChanges'");
        target.mSaveChanges = (TextView) finder.castView(view, R.id.fragment_reset_password_save_changes, "field 'mSaveChanges'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(final View view) {
                target.onSaveChanges();
            }
        });
        // The forgot-password view is looked up only to attach its listener; no field keeps it, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.fragment_reset_password_forgot_password, "method 'onForgotClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(final View view) {
                target.onForgotClicked();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(final T target) {
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarIconContainer = null;
        target.mMail = null;
        target.mPassword = null;
        target.mPasswordNew = null;
        target.mPasswordConfirm = null;
        target.mSaveChanges = null;
    }
}
