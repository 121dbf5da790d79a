/*
 * Dagger binding that fills the injected field of ReadFileTask: attach looks up the DeviceUtils
 * binding, getDependencies reports it as a member-injection dependency, and injectMembers copies
 * its value into the task.
 */
package com.dorrodor.ui.utils;

import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReadFileTask$$InjectAdapter extends Binding<ReadFileTask> implements MembersInjector<ReadFileTask> {
  private Binding<DeviceUtils> mDeviceUtils;

  public ReadFileTask$$InjectAdapter() {
    super(null, "members/com.dorrodor.ui.utils.ReadFileTask", false, ReadFileTask.class);
  }

  @Override public void attach(Linker linker) {
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", ReadFileTask.class, ReadFileTask$$InjectAdapter.class.getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembers) {
    injectMembers.add(mDeviceUtils);
  }

  /**
   * Needs attach to have run first; otherwise mDeviceUtils is still null here and the get call
   * fails.
   */
  @Override public void injectMembers(ReadFileTask object) {
    object.mDeviceUtils = mDeviceUtils.get();
  }
}
