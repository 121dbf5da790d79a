package com.dorrodor.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

/**
 * Fragment drawn under a transparent status bar: the view it names is pushed down by the status
 * bar height, and its toolbar, if any, becomes the activity's action bar.
 */
public abstract class BaseTransparentStatusBarFragment extends BaseBusFragment {

    @Inject
    protected Resources mResources;

    /**
     * The view that must start below the status bar, or null.
     */
    @Nullable
    public abstract View getViewBelowStatusBar();

    /**
     * The toolbar of this screen, or null if it has none.
     */
    @Nullable
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getActivity().getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        View belowStatusBar = getViewBelowStatusBar();
        if (belowStatusBar != null) {
            belowStatusBar.setPadding(belowStatusBar.getPaddingLeft(),
                    belowStatusBar.getPaddingTop() + getStatusBarHeight(),
                    belowStatusBar.getPaddingRight(), belowStatusBar.getPaddingBottom());
        }
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
        }
    }

    protected void setSupportActionBar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    /**
     * Asks for the location permission a BLE scan needs.
     *
     * @return true if the permission is missing and has been requested (the answer comes to
     * onRequestPermissionsResult with requestCode), false if it is granted
     */
    protected boolean checkLocationPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            return true;
        }
        return false;
    }

    private int getStatusBarHeight() {
        int resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? mResources.getDimensionPixelSize(resourceId) : 0;
    }
}
