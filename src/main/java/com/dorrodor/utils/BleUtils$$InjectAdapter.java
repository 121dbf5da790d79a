/*
 * Dagger binding that creates BleUtils. attach requests the BluetoothManager binding from the
 * Linker, getDependencies lists it as the only dependency, and get passes its value to the
 * BleUtils constructor. attach has to run before get.
 */
package com.dorrodor.utils;

import android.bluetooth.BluetoothManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BleUtils$$InjectAdapter extends Binding<BleUtils> implements Provider<BleUtils> {
  private Binding<BluetoothManager> bluetoothManager;

  public BleUtils$$InjectAdapter() {
    super("com.dorrodor.utils.BleUtils", "members/com.dorrodor.utils.BleUtils", false, BleUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    bluetoothManager = (Binding<BluetoothManager>) linker.requestBinding("android.bluetooth.BluetoothManager", BleUtils.class, BleUtils$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bluetoothManager);
  }

  @Override
  public BleUtils get() {
    return new BleUtils(bluetoothManager.get());
  }

}
