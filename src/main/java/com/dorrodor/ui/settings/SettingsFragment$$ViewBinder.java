/*
 * Binds SettingsFragment's view fields to views in its layout and routes clicks on ten views to
 * the fragment's handlers. bind looks up each id through the ButterKnife Finder, which fails with
 * the quoted description when a required view is missing or has the wrong type, then casts the
 * view to the field type and assigns it. Views that carry a handler get a
 * DebouncingOnClickListener that calls straight into the target. unbind clears the 21 fields but
 * not the listeners, so the fields can be used only between bind and unbind.
 */
package com.dorrodor.ui.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * ButterKnife view binder for {@link SettingsFragment}
 */
public class SettingsFragment$$ViewBinder<T extends com.dorrodor.ui.settings.SettingsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever the Finder searches in. Every lookup here is required, so a layout that
     * lacks any of these ids fails inside bind rather than leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Bindings that need only a field look up and cast in one expression. The string names the
        // field in the error raised when the id is absent or the cast fails.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_toolbar, "field 'mToolbar'"), R.id.fragment_settings_toolbar, "field 'mToolbar'");
        // view is reused for every id that carries a click handler, so the listener goes on the
        // same view object that was cast into the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
        target.mToolbarIconContainer = (FrameLayout) finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // reset, so a quick double tap calls onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'"), R.id.view_toolbar_title, "field 'mToolbarTitle'");
        target.mTempNotification = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_at_temp_notification, "field 'mTempNotification'"), R.id.fragment_settings_at_temp_notification, "field 'mTempNotification'");
        target.mEmberName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_mug_name, "field 'mEmberName'"), R.id.fragment_settings_mug_name, "field 'mEmberName'");
        target.mTemperatureUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_temperature_unit, "field 'mTemperatureUnit'"), R.id.fragment_settings_temperature_unit, "field 'mTemperatureUnit'");
        target.mUpdatesBadge = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_mug_updates_badge, "field 'mUpdatesBadge'"), R.id.fragment_settings_mug_updates_badge, "field 'mUpdatesBadge'");
        target.mNoUpdatesBadge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_no_mug_updates_badge, "field 'mNoUpdatesBadge'"), R.id.fragment_settings_no_mug_updates_badge, "field 'mNoUpdatesBadge'");
        target.mVolume = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_click_sound_seek_bar, "field 'mVolume'"), R.id.fragment_settings_click_sound_seek_bar, "field 'mVolume'");
        target.mFWVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_fw_version, "field 'mFWVersion'"), R.id.fragment_settings_fw_version, "field 'mFWVersion'");
        target.mFWVersionValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_fw_version_value, "field 'mFWVersionValue'"), R.id.fragment_settings_fw_version_value, "field 'mFWVersionValue'");
        target.mHWVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_hw_version, "field 'mHWVersion'"), R.id.fragment_settings_hw_version, "field 'mHWVersion'");
        target.mHWVersionValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_hw_version_value, "field 'mHWVersionValue'"), R.id.fragment_settings_hw_version_value, "field 'mHWVersionValue'");
        target.mFirmwareVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_firmware_version_text, "field 'mFirmwareVersion'"), R.id.fragment_settings_firmware_version_text, "field 'mFirmwareVersion'");
        // The updates container is both the field mUpdateButton and the trigger for
        // onUpdateClicked. updateBadges enables or disables it, and a disabled view does not
        // deliver clicks to this listener.
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_mug_updates_container, "field 'mUpdateButton' and method 'onUpdateClicked'");
        target.mUpdateButton = (RelativeLayout) finder.castView(view, R.id.fragment_settings_mug_updates_container, "field 'mUpdateButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClicked();
            }
        });
        target.mNoUpdateAvailable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_no_update_available, "field 'mNoUpdateAvailable'"), R.id.fragment_settings_no_update_available, "field 'mNoUpdateAvailable'");
        // The "update available" label has its own handler, onUpdateButtonClicked, apart from the
        // container's handler.
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_update_available, "field 'mUpdateAvailable' and method 'onUpdateButtonClicked'");
        target.mUpdateAvailable = (TextView) finder.castView(view, R.id.fragment_settings_update_available, "field 'mUpdateAvailable'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateButtonClicked();
            }
        });
        target.mTempLock = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_at_temp_lock, "field 'mTempLock'"), R.id.fragment_settings_at_temp_lock, "field 'mTempLock'");
        target.mTempLockMainLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_at_temperature_lock_container_main_layout, "field 'mTempLockMainLayout'"), R.id.fragment_settings_at_temperature_lock_container_main_layout, "field 'mTempLockMainLayout'");
        // The info icon must be an ImageView; any other view type at this id fails the cast and
        // reports the quoted field name.
        view = (View) finder.findRequiredView(source, R.id.info_icon, "field 'mInfoIcon' and method 'onInfoIconClick'");
        target.mInfoIcon = (ImageView) finder.castView(view, R.id.info_icon, "field 'mInfoIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoIconClick();
            }
        });
        target.mSerialNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_settings_serial_number_value, "field 'mSerialNumber'"), R.id.fragment_settings_serial_number_value, "field 'mSerialNumber'");
        // Views bound only for a click handler get no field, so unbind has nothing to clear for
        // them.
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_account_settings, "method 'onAccountSettingsClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountSettingsClicked();
            }
        });
        // The name row's container is bound only for its click here; the fragment also looks it up
        // itself to show or hide it by mug type.
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_mug_name_container, "method 'onMugNameClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMugNameClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_temperature_unit_container, "method 'onTemperatureUnitClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTemperatureUnitClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_get_help, "method 'onGetHelpClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetHelpClick();
            }
        });
        // The personalize row routes to onPersonalizeClick; onCreateView hides this container for
        // TM and TM2 ids, which leaves its listener unreachable.
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_personalize_container, "method 'onPersonalizeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonalizeClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fragment_settings_terms_of_service, "method 'onTermsOfServiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsOfServiceClick();
            }
        });
    }

    /**
     * unbind sets to null every field that bind assigned and leaves the listeners in place. The
     * handlers capture target directly, so a click after unbind still calls into the fragment.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mToolbarIconContainer = null;
        target.mToolbarTitle = null;
        target.mTempNotification = null;
        target.mEmberName = null;
        target.mTemperatureUnit = null;
        target.mUpdatesBadge = null;
        target.mNoUpdatesBadge = null;
        target.mVolume = null;
        target.mFWVersion = null;
        target.mFWVersionValue = null;
        target.mHWVersion = null;
        target.mHWVersionValue = null;
        target.mFirmwareVersion = null;
        target.mUpdateButton = null;
        target.mNoUpdateAvailable = null;
        target.mUpdateAvailable = null;
        target.mTempLock = null;
        target.mTempLockMainLayout = null;
        target.mInfoIcon = null;
        target.mSerialNumber = null;
    }
}
