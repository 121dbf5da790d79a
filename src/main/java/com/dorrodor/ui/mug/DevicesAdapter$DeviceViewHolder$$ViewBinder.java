/*
 * Fills a DeviceViewHolder's two image fields by finding required views by id in the source, and
 * clears them in unbind so the holder keeps no view references.
 */
package com.dorrodor.ui.mug;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorrodor.R;

public class DevicesAdapter$DeviceViewHolder$$ViewBinder<T extends DevicesAdapter.DeviceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is passed so that a missing id can be reported against that field.
    target.mDeviceImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_devices_list_item_name, "field 'mDeviceImage'"), R.id.view_devices_list_item_name, "field 'mDeviceImage'");
    target.mDeviceImageTM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_devices_list_item_name_tm, "field 'mDeviceImageTM'"), R.id.view_devices_list_item_name_tm, "field 'mDeviceImageTM'");
  }

  @Override public void unbind(T target) {
    target.mDeviceImage = null;
    target.mDeviceImageTM = null;
  }
}
