/*
 * Binds MainFragment's view fields and click handlers from its views. bind finds each required
 * view by resource id through the Finder and casts it into the matching field on the target. It
 * also attaches debounced listeners that call onAddNewPresetClick, onEditClick and
 * onSettingsClicked, and unbind later nulls the fields. findRequiredView fails when an id is
 * absent, so every id listed here must exist where the Finder searches.
 */
package com.dorrodor.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

/**
 * T is bounded by MainFragment so bind can reach the fields and handler methods on target
 * directly. Because they are accessed from this class, they cannot be private.
 */
public class MainFragment$$ViewBinder<T extends com.dorrodor.ui.main.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each castView it still points at the found view,
    // and that is the view that gets the listeners below.
    View view;
    // The quoted description appears in the error raised when this id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.fragment_main_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.fragment_main_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.view_toolbar_basic, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.view_toolbar_basic, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fragment_main_liquid_wave, "field 'mWave'");
    target.mWave = finder.castView(view, R.id.fragment_main_liquid_wave, "field 'mWave'");
    view = finder.findRequiredView(source, R.id.fragment_main_temperature_controller_scroll, "field 'mTemperatureScroll'");
    target.mTemperatureScroll = finder.castView(view, R.id.fragment_main_temperature_controller_scroll, "field 'mTemperatureScroll'");
    view = finder.findRequiredView(source, R.id.fragment_main_temperature_controller_value, "field 'mTemperatureControllerValue'");
    target.mTemperatureControllerValue = finder.castView(view, R.id.fragment_main_temperature_controller_value, "field 'mTemperatureControllerValue'");
    view = finder.findRequiredView(source, R.id.fragment_main_temperature_controller_preset, "field 'mTemperatureControllerPreset'");
    target.mTemperatureControllerPreset = finder.castView(view, R.id.fragment_main_temperature_controller_preset, "field 'mTemperatureControllerPreset'");
    view = finder.findRequiredView(source, R.id.fragment_main_mug_temperature_value, "field 'mTemperatureValue'");
    target.mTemperatureValue = finder.castView(view, R.id.fragment_main_mug_temperature_value, "field 'mTemperatureValue'");
    view = finder.findRequiredView(source, R.id.fragment_main_mug_empty_text, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.fragment_main_mug_empty_text, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.fragment_main_temperature_controller_container, "field 'mTemperatureControllerContainer'");
    target.mTemperatureControllerContainer = finder.castView(view, R.id.fragment_main_temperature_controller_container, "field 'mTemperatureControllerContainer'");
    view = finder.findRequiredView(source, R.id.fragment_main_sliding_layout, "field 'mSlidingLayout'");
    target.mSlidingLayout = finder.castView(view, R.id.fragment_main_sliding_layout, "field 'mSlidingLayout'");
    view = finder.findRequiredView(source, R.id.fragment_main_battery_charging, "field 'mBatteryCharging'");
    target.mBatteryCharging = finder.castView(view, R.id.fragment_main_battery_charging, "field 'mBatteryCharging'");
    view = finder.findRequiredView(source, R.id.fragment_main_battery, "field 'mBattery'");
    target.mBattery = finder.castView(view, R.id.fragment_main_battery, "field 'mBattery'");
    view = finder.findRequiredView(source, R.id.fragment_main_presets_container, "field 'mPresetsContainer'");
    target.mPresetsContainer = finder.castView(view, R.id.fragment_main_presets_container, "field 'mPresetsContainer'");
    view = finder.findRequiredView(source, R.id.fragment_main_preset_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.fragment_main_preset_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.fragment_main_tea_timer_list, "field 'mTimerList'");
    target.mTimerList = finder.castView(view, R.id.fragment_main_tea_timer_list, "field 'mTimerList'");
    // This description names both the field and the click method because one view serves both. The
    // castView that follows names only the field.
    view = finder.findRequiredView(source, R.id.fragment_main_preset_add_new_preset, "field 'mNewPreset' and method 'onAddNewPresetClick'");
    target.mNewPreset = finder.castView(view, R.id.fragment_main_preset_add_new_preset, "field 'mNewPreset'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has accepted, so a
    // quick double tap calls onAddNewPresetClick once. The View argument p0 is unused.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAddNewPresetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_main_preset_edit, "field 'mEdit' and method 'onEditClick'");
    target.mEdit = finder.castView(view, R.id.fragment_main_preset_edit, "field 'mEdit'");
    // The edit button gets its own debounced listener. Each listener object keeps a reference to
    // target for as long as it stays on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onEditClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_main_low_battery_container, "field 'mLowBatteryContainer'");
    target.mLowBatteryContainer = finder.castView(view, R.id.fragment_main_low_battery_container, "field 'mLowBatteryContainer'");
    view = finder.findRequiredView(source, R.id.fragment_main_mug_updates_badge, "field 'mUpdatesBadge'");
    target.mUpdatesBadge = finder.castView(view, R.id.fragment_main_mug_updates_badge, "field 'mUpdatesBadge'");
    // The description lists only the method, so a missing settings id is reported against
    // onSettingsClicked. No field receives this view.
    view = finder.findRequiredView(source, R.id.fragment_main_settings, "method 'onSettingsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSettingsClicked();
      }
    });
  }

  /**
   * This clears exactly the nineteen fields that bind assigned, so the fragment no longer holds
   * those views. The click listeners remain on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mToolbar = null;
    target.mWave = null;
    target.mTemperatureScroll = null;
    target.mTemperatureControllerValue = null;
    target.mTemperatureControllerPreset = null;
    target.mTemperatureValue = null;
    target.mEmptyText = null;
    target.mTemperatureControllerContainer = null;
    target.mSlidingLayout = null;
    target.mBatteryCharging = null;
    target.mBattery = null;
    target.mPresetsContainer = null;
    target.mList = null;
    target.mTimerList = null;
    target.mNewPreset = null;
    target.mEdit = null;
    target.mLowBatteryContainer = null;
    target.mUpdatesBadge = null;
  }
}
