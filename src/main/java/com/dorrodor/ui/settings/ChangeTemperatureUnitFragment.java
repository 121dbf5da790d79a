/*
 * Lets the user pick Celsius or Fahrenheit. onViewCreated checks the button for the unit already
 * in mTempUnitStore, and the back icon leaves through the activity's back handling. Each radio
 * click goes through setUnit, which saves the choice, sends it to the inherited mMugService and
 * redraws the buttons. The last four overrides give BaseMugFragment this screen's toolbar and
 * reconnection dialog.
 */
package com.dorrodor.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.store.TempUnitStore;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;

import javax.inject.Inject;

/**
 * Temperature unit screen, opened from the settings row. The chosen unit is stored in
 * TempUnitStore and written to the mug with MugService.setCelsius.
 */
public class ChangeTemperatureUnitFragment extends BaseMugFragment {

    @Inject
    TempUnitStore mTempUnitStore;

    @Bind(R.id.fragment_change_temperature_unit_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_toolbar_icon_container)
    FrameLayout mToolbarIconContainer;
    @Bind(R.id.view_toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.fragment_change_temperature_unit_celsius)
    RadioButton mCelsius;
    @Bind(R.id.fragment_change_temperature_unit_fahrenheit)
    RadioButton mFahrenheit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_temperature_unit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbarIconContainer.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(getString(R.string.settings));
        // This reads the stored unit rather than asking the mug, so the buttons show the last
        // choice saved on the phone.
        updateUnit(mTempUnitStore.isCelsiusEnabled());
    }

    @OnClick(R.id.fragment_change_temperature_unit_celsius)
    void onCelsiusClicked() {
        setUnit(true);
    }

    @OnClick(R.id.fragment_change_temperature_unit_fahrenheit)
    void onFahrenheitClicked() {
        setUnit(false);
    }

    @OnClick(R.id.view_toolbar_icon_container)
    void onBackClicked() {
        getActivity().onBackPressed();
    }

    private void setUnit(boolean isCelsius) {
        // The store is written before the mug, and the stored value is what onViewCreated shows
        // next time whether or not the mug takes the write. A click on the already checked unit
        // repeats both writes.
        mTempUnitStore.enableCelsius(isCelsius);
        mMugService.setCelsius(isCelsius);
        updateUnit(isCelsius);
    }

    private void updateUnit(boolean isCelsius) {
        // Both buttons are set explicitly so exactly one shows checked. For isCelsius false,
        // mCelsius is unchecked and mFahrenheit is checked.
        mCelsius.setChecked(isCelsius);
        mFahrenheit.setChecked(!isCelsius);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getViewBelowStatusBar() {
        return mToolbar;
    }

    @Override
    protected boolean isMyDevices() {
        return false;
    }

    @Override
    protected void showManualReconnection() {
        DeviceReconnectingFragment.show(mFragmentManager, this);
    }
}
