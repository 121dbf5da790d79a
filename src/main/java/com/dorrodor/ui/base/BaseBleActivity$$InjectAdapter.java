/*
 * Fills the injected fields of a BaseBleActivity, which Android creates. attach resolves bindings
 * for BleUtils, BluetoothManager and the members of BaseActivity. injectMembers then sets this
 * class's two fields and hands the object to the BaseActivity injector, which sets mBus.
 */
package com.dorrodor.ui.base;

import android.bluetooth.BluetoothManager;

import com.dorrodor.utils.BleUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that injects the members of {@link BaseBleActivity}.
 * Members only: the class is abstract or built by Android, never by the graph.
 */
public final class BaseBleActivity$$InjectAdapter extends Binding<BaseBleActivity> implements MembersInjector<BaseBleActivity> {
  private Binding<BleUtils> mBleUtils;
  private Binding<BluetoothManager> mBluetoothManager;
  private Binding<BaseActivity> supertype;

  public BaseBleActivity$$InjectAdapter() {
    // With a null key, this binding cannot be requested as a dependency; it is reached only
    // through inject().
    super(null, "members/com.dorrodor.ui.base.BaseBleActivity", NOT_SINGLETON, BaseBleActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBleUtils = (Binding<BleUtils>) linker.requestBinding("com.dorrodor.utils.BleUtils", BaseBleActivity.class, getClass().getClassLoader());
    mBluetoothManager = (Binding<BluetoothManager>) linker.requestBinding("android.bluetooth.BluetoothManager", BaseBleActivity.class, getClass().getClassLoader());
    // false lets the supertype have no injectable members without an error; true keeps that
    // binding from being reported as unused.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dorrodor.ui.base.BaseActivity", BaseBleActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBleUtils);
    injectMembersBindings.add(mBluetoothManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseBleActivity object) {
    object.mBleUtils = mBleUtils.get();
    object.mBluetoothManager = mBluetoothManager.get();
    // Own fields are set first, then the supertype's mBus, so all three are set when
    // ObjectGraph.inject returns.
    supertype.injectMembers(object);
  }
}
