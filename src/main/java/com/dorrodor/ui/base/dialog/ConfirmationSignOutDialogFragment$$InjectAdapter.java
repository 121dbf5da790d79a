/*
 * Injects dependencies into ConfirmationSignOutDialogFragment for the object graph. attach
 * resolves an AuthorizationService binding and the members binding of BaseDialogFragment.
 * getDependencies reports both so the graph can check them. get and injectMembers then fill the
 * fields. attach must run before get or injectMembers, because both binding fields stay null until
 * then.
 */
package com.dorrodor.ui.base.dialog;

import com.dorrodor.core.api.auth.AuthorizationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfirmationSignOutDialogFragment$$InjectAdapter extends Binding<ConfirmationSignOutDialogFragment> implements Provider<ConfirmationSignOutDialogFragment>, MembersInjector<ConfirmationSignOutDialogFragment> {
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<BaseDialogFragment> supertype;

  public ConfirmationSignOutDialogFragment$$InjectAdapter() {
    // The class name is the key for providing an instance and the "members/"-prefixed name is the
    // key for field injection. false marks the binding as not a singleton, so each get() builds a
    // new fragment.
    super("com.dorrodor.ui.base.dialog.ConfirmationSignOutDialogFragment", "members/com.dorrodor.ui.base.dialog.ConfirmationSignOutDialogFragment", false, ConfirmationSignOutDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mAuthorizationService = (Binding<AuthorizationService>)linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", ConfirmationSignOutDialogFragment.class, ConfirmationSignOutDialogFragment$$InjectAdapter.class.getClassLoader());
    // Requesting the "members/" key of BaseDialogFragment lets injectMembers pass the same object
    // to the superclass's injector for its own @Inject fields. false here means the superclass
    // need not declare any injectable fields.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseDialogFragment", ConfirmationSignOutDialogFragment.class, ConfirmationSignOutDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfirmationSignOutDialogFragment get() {
    ConfirmationSignOutDialogFragment result = new ConfirmationSignOutDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfirmationSignOutDialogFragment object) {
    object.mAuthorizationService = mAuthorizationService.get();
    supertype.injectMembers(object);
  }
}
