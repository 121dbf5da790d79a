/*
 * Builds and fills ResetPasswordDialogFragment instances for the Dagger 1 object graph. attach
 * runs first and looks up one binding per injected field, plus one for the members of
 * BaseBusDialogFragment. getDependencies then reports those bindings to the graph, and get or
 * injectMembers read from them. Calling get or injectMembers before attach fails, because the
 * binding fields are still null.
 */
package com.dorrodor.ui.auth;

import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.ui.base.dialog.BaseBusDialogFragment;
import com.dorrodor.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ResetPasswordDialogFragment$$InjectAdapter extends Binding<ResetPasswordDialogFragment> implements Provider<ResetPasswordDialogFragment>, MembersInjector<ResetPasswordDialogFragment> {
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<DeviceUtils> mDeviceUtils;
  private Binding<BaseBusDialogFragment> supertype;

  public ResetPasswordDialogFragment$$InjectAdapter() {
    // The false flag marks the binding as not singleton, so each get call constructs a new
    // fragment. The second key, with the members/ prefix, is the one used when an existing
    // fragment only needs its fields filled.
    super("com.dorrodor.ui.auth.ResetPasswordDialogFragment", "members/com.dorrodor.ui.auth.ResetPasswordDialogFragment", false, ResetPasswordDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", ResetPasswordDialogFragment.class, ResetPasswordDialogFragment$$InjectAdapter.class.getClassLoader());
    mDeviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.dorrodor.utils.DeviceUtils", ResetPasswordDialogFragment.class, ResetPasswordDialogFragment$$InjectAdapter.class.getClassLoader());
    // The members/ key asks for the base class's field injector rather than for an instance. The
    // trailing false means the base class need not have injected fields of its own, and true marks
    // the request as a library one.
    supertype = (Binding<BaseBusDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseBusDialogFragment", ResetPasswordDialogFragment.class, ResetPasswordDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectFieldBindings) {
    injectFieldBindings.add(mAuthorizationService);
    injectFieldBindings.add(mDeviceUtils);
    injectFieldBindings.add(supertype);
  }

  @Override public ResetPasswordDialogFragment get() {
    ResetPasswordDialogFragment result = new ResetPasswordDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ResetPasswordDialogFragment object) {
    object.mAuthorizationService = mAuthorizationService.get();
    object.mDeviceUtils = mDeviceUtils.get();
    // This class's own fields are set first, then the base class's injector fills its fields on
    // the same object.
    supertype.injectMembers(object);
  }

}
