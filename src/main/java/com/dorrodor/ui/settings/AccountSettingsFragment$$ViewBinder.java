/*
 * Wires the fragment's inflated views into its fields and click handlers. bind looks up each view
 * by resource id in source through the finder, casts it to the field's type and stores it, and
 * attaches debounced listeners that call the fragment's click methods. unbind clears the eleven
 * view fields so the fragment keeps no references to a destroyed view hierarchy; the listeners
 * stay on the views.
 */
package com.dorrodor.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class AccountSettingsFragment$$ViewBinder<T extends com.dorrodor.ui.settings.AccountSettingsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, so every id here must exist in the inflated
        // layout. The quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.fragment_settings_account_root, "field 'mRoot'");
        target.mRoot = finder.castView(view, R.id.fragment_settings_account_root, "field 'mRoot'");
        view = finder.findRequiredView(source, R.id.fragment_settings_account_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.fragment_settings_account_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
        // One lookup serves both the field and the back handler, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
        target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
        // onBackClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        // Plain field bindings with no handler follow. A cast to a type that does not match the
        // layout's view fails here, at bind time.
        view = finder.findRequiredView(source, R.id.fragment_settings_section, "field 'mSettingsSection'");
        target.mSettingsSection = finder.castView(view, R.id.fragment_settings_section, "field 'mSettingsSection'");
        view = finder.findRequiredView(source, R.id.fragment_settings_account_mail_address, "field 'mMail'");
        target.mMail = finder.castView(view, R.id.fragment_settings_account_mail_address, "field 'mMail'");
        view = finder.findRequiredView(source, R.id.fragment_settings_section_password, "field 'mSectionPassword'");
        target.mSectionPassword = finder.castView(view, R.id.fragment_settings_section_password, "field 'mSectionPassword'");
        view = finder.findRequiredView(source, R.id.fragment_settings_section_subscription, "field 'mSectionSubscription'");
        target.mSectionSubscription = finder.castView(view, R.id.fragment_settings_section_subscription, "field 'mSectionSubscription'");
        view = finder.findRequiredView(source, R.id.fragment_settings_account_password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.fragment_settings_account_password, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.fragment_settings_account_subscription, "field 'mSubscription'");
        target.mSubscription = finder.castView(view, R.id.fragment_settings_account_subscription, "field 'mSubscription'");
        // The save button is both a field and a click target. The fragment toggles its enabled
        // state, and a disabled view does not deliver clicks to this listener.
        view = finder.findRequiredView(source, R.id.fragment_settings_account_save_changes, "field 'mSaveChanges' and method 'onSaveChangesClicked'");
        target.mSaveChanges = finder.castView(view, R.id.fragment_settings_account_save_changes, "field 'mSaveChanges'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveChangesClicked();
            }
        });
        // The change-password and sign-out views have no fields; they are located only to attach
        // listeners, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.fragment_settings_account_change_password, "method 'onChangePasswordClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePasswordClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_settings_account_sign_out, "method 'onSignOutClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOutClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fragment's asynchronous callbacks check several of these fields for null, which is
        // how they notice that the view has been torn down.
        target.mRoot = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mToolbarIconContainer = null;
        target.mSettingsSection = null;
        target.mMail = null;
        target.mSectionPassword = null;
        target.mSectionSubscription = null;
        target.mPassword = null;
        target.mSubscription = null;
        target.mSaveChanges = null;
    }
}
