/*
 * Dagger binding that creates and field-injects a ReconnectDialogFragment. The linker first calls
 * attach to resolve one binding for each of the seven injected fields, plus a members-only binding
 * for BaseBusDialogFragment. getDependencies then reports all eight to the graph as
 * members-injection dependencies. After that, get builds a new fragment with its no-argument
 * constructor and passes it to injectMembers. injectMembers copies each binding's value into the
 * matching package-private field, then lets the supertype binding fill the base class's fields.
 * Calling get or injectMembers before attach fails, because every binding field is still null
 * until then.
 */
package com.dorrodor.ui.mug;

import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.notifications.PopupQueue;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.dialog.BaseBusDialogFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.utils.BleUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing a Dagger injector for a {@link ReconnectDialogFragment} object.
 */
public final class ReconnectDialogFragment$$InjectAdapter extends Binding<ReconnectDialogFragment> implements Provider<ReconnectDialogFragment>, MembersInjector<ReconnectDialogFragment> {
  private Binding<AuthController> mAuthController;

  private Binding<AuthFlowSupervisor> mAuthSupervisor;

  private Binding<MainFlowSupervisor> mMainFlowSupervisor;

  private Binding<MugService> mMugService;

  private Binding<PopupQueue> mPopupQueue;

  private Binding<BleUtils> mBleUtils;

  private Binding<ApplicationStateProvider> mApplicationStateProvider;

  /**
   * Members-only binding for the base class: it never supplies an instance and only fills
   * inherited fields.
   */
  private Binding<BaseBusDialogFragment> supertype;

  public ReconnectDialogFragment$$InjectAdapter() {
    // The first key lets the graph provide whole instances and the second serves members injection
    // only. false marks the binding as not a singleton, so each get makes a new fragment.
    super("com.dorrodor.ui.mug.ReconnectDialogFragment", "members/com.dorrodor.ui.mug.ReconnectDialogFragment", false, ReconnectDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mAuthController = (Binding<AuthController>)linker.requestBinding("com.dorrodor.ui.auth.AuthController", ReconnectDialogFragment.class, getClass().getClassLoader());
    mAuthSupervisor = (Binding<AuthFlowSupervisor>)linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", ReconnectDialogFragment.class, getClass().getClassLoader());
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>)linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", ReconnectDialogFragment.class, getClass().getClassLoader());
    mMugService = (Binding<MugService>)linker.requestBinding("com.dorrodor.core.mug.MugService", ReconnectDialogFragment.class, getClass().getClassLoader());
    mPopupQueue = (Binding<PopupQueue>)linker.requestBinding("com.dorrodor.core.notifications.PopupQueue", ReconnectDialogFragment.class, getClass().getClassLoader());
    mBleUtils = (Binding<BleUtils>)linker.requestBinding("com.dorrodor.utils.BleUtils", ReconnectDialogFragment.class, getClass().getClassLoader());
    mApplicationStateProvider = (Binding<ApplicationStateProvider>)linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", ReconnectDialogFragment.class, getClass().getClassLoader());
    // Unlike the field bindings, this requests the base class under its members-only key, and the
    // false flag means the base class need not declare any injected fields for linking to succeed.
    supertype = (Binding<BaseBusDialogFragment>)linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseBusDialogFragment", ReconnectDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to report the bindings this injector depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAuthController);
    injectMembersBindings.add(mAuthSupervisor);
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mPopupQueue);
    injectMembersBindings.add(mBleUtils);
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReconnectDialogFragment get() {
    ReconnectDialogFragment result = new ReconnectDialogFragment();
    // Nothing is injected through the constructor, so the fields are set only after construction
    // and stay null until this call returns.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReconnectDialogFragment object) {
    object.mAuthController = mAuthController.get();
    object.mAuthSupervisor = mAuthSupervisor.get();
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mMugService = mMugService.get();
    object.mPopupQueue = mPopupQueue.get();
    object.mBleUtils = mBleUtils.get();
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    // Base-class injection runs after this class's own fields are set, so inherited fields are the
    // last ones filled.
    supertype.injectMembers(object);
  }

}
