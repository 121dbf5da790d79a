/*
 * Wires the row views of a tutorial device holder. bind looks up each of six views by resource id
 * in the source and assigns it to the matching holder field, and unbind clears those same fields
 * again. Both methods list the same six fields, so a field added to one must be added to the
 * other.
 */
package com.dorrodor.ui.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class MainTutorialAdapter$DeviceViewHolder$$ViewBinder<T extends MainTutorialAdapter.DeviceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, if the id is absent from the
    // row layout, so every id here must exist in it.
    view = finder.findRequiredView(source, R.id.tm_tutorial_image, "field 'mDeviceImage'");
    target.mDeviceImage = finder.castView(view, R.id.tm_tutorial_image, "field 'mDeviceImage'");
    view = finder.findRequiredView(source, R.id.tm_tutorial_mug_name, "field 'mDeviceName'");
    target.mDeviceName = finder.castView(view, R.id.tm_tutorial_mug_name, "field 'mDeviceName'");
    view = finder.findRequiredView(source, R.id.tm_tutorial_image1, "field 'mDeviceImage1'");
    target.mDeviceImage1 = finder.castView(view, R.id.tm_tutorial_image1, "field 'mDeviceImage1'");
    view = finder.findRequiredView(source, R.id.tm_tutorial_mug_name1, "field 'mDeviceName1'");
    target.mDeviceName1 = finder.castView(view, R.id.tm_tutorial_mug_name1, "field 'mDeviceName1'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'mPlaceHolderLayout'");
    target.mPlaceHolderLayout = finder.castView(view, R.id.place_holder, "field 'mPlaceHolderLayout'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the holder outlive its views without keeping them reachable.
    target.mDeviceImage = null;
    target.mDeviceName = null;
    target.mDeviceImage1 = null;
    target.mDeviceName1 = null;
    target.mMainLayout = null;
    target.mPlaceHolderLayout = null;
  }
}
