/*
 * Connects ChangeTemperatureUnitFragment's toolbar views and two unit radio buttons to its layout.
 * bind finds each view by id, casts it to its field's type and, through debouncing listeners,
 * makes the back icon and each radio button call its click handler. unbind clears the five fields.
 */
package com.dorrodor.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrodor.R;

public class ChangeTemperatureUnitFragment$$ViewBinder<T extends com.dorrodor.ui.settings.ChangeTemperatureUnitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field or method in its message, so
    // the layout must hold all five views.
    view = finder.findRequiredView(source, R.id.fragment_change_temperature_unit_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_change_temperature_unit_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer' and method 'onBackClicked'");
    target.mToolbarIconContainer = finder.castView(view, R.id.view_toolbar_icon_container, "field 'mToolbarIconContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.view_toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.fragment_change_temperature_unit_celsius, "field 'mCelsius' and method 'onCelsiusClicked'");
    target.mCelsius = finder.castView(view, R.id.fragment_change_temperature_unit_celsius, "field 'mCelsius'");
    // The radio buttons get click listeners, not check-change listeners, so the fragment's own
    // setChecked calls in updateUnit do not loop back into onCelsiusClicked or
    // onFahrenheitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCelsiusClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_change_temperature_unit_fahrenheit, "field 'mFahrenheit' and method 'onFahrenheitClicked'");
    target.mFahrenheit = finder.castView(view, R.id.fragment_change_temperature_unit_fahrenheit, "field 'mFahrenheit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFahrenheitClicked();
      }
    });
  }

  /**
   * Only fields are cleared here, while the listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarIconContainer = null;
    target.mToolbarTitle = null;
    target.mCelsius = null;
    target.mFahrenheit = null;
  }
}
