/*
 * Connects NotificationFragment's annotated fields to views in its inflated layout. bind looks up
 * each view by ID in the source, casts it to the field's type and assigns it. The toolbar icon
 * container also gets a click listener that calls onBackClicked. unbind clears the fields again.
 */
package com.dorrodor.ui.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class NotificationFragment$$ViewBinder<T extends com.dorrodor.ui.settings.NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is absent, and castView fails if the view is the wrong
    // type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.fragment_account_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_account_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    // This single lookup serves both the field and the click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    // The debouncing listener ignores repeated rapid clicks, so a double tap does not pop the back
    // stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.all_notification_switch, "field 'mAllNotificationsSwitch'");
    target.mAllNotificationsSwitch = finder.castView(view, R.id.all_notification_switch, "field 'mAllNotificationsSwitch'");
    view = finder.findRequiredView(source, R.id.at_temp_switch, "field 'mAtTempNotificationsSwitch'");
    target.mAtTempNotificationsSwitch = finder.castView(view, R.id.at_temp_switch, "field 'mAtTempNotificationsSwitch'");
    view = finder.findRequiredView(source, R.id.low_battery_switch, "field 'mLowBatteryNotificationsSwitch'");
    target.mLowBatteryNotificationsSwitch = finder.castView(view, R.id.low_battery_switch, "field 'mLowBatteryNotificationsSwitch'");
    view = finder.findRequiredView(source, R.id.fw_update_switch, "field 'mFWUpdateNotificationsSwitch'");
    target.mFWUpdateNotificationsSwitch = finder.castView(view, R.id.fw_update_switch, "field 'mFWUpdateNotificationsSwitch'");
    view = finder.findRequiredView(source, R.id.marketing_notification_switch, "field 'mMarketingNotificationSwitch'");
    target.mMarketingNotificationSwitch = finder.castView(view, R.id.marketing_notification_switch, "field 'mMarketingNotificationSwitch'");
  }

  /**
   * Only the view fields are cleared; after this, any code that reads them gets null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarIconContainer = null;
    target.mAllNotificationsSwitch = null;
    target.mAtTempNotificationsSwitch = null;
    target.mLowBatteryNotificationsSwitch = null;
    target.mFWUpdateNotificationsSwitch = null;
    target.mMarketingNotificationSwitch = null;
  }
}
