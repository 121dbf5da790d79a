package com.dorrodor.ui.auth;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.store.LoginStatusStore;
import com.dorrodor.core.store.UiOptionsStore;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.base.BaseMugConnectionActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for com.dorrodor.ui.auth.RegisterActivity.
 */
public final class RegisterActivity$$InjectAdapter extends Binding<RegisterActivity> implements MembersInjector<RegisterActivity>, Provider<RegisterActivity> {

  private Binding<AuthController> mAuthController;
  private Binding<UiOptionsStore> mUiOptionsStore;
  private Binding<AuthorizationService> mAuthorizationService;
  private Binding<AuthFlowSupervisor> mAuthFlowSupervisor;
  private Binding<MugService> mMugService;
  private Binding<FragmentManager> mFragmentManager;
  private Binding<LoginStatusStore> mLoginStatusStore;
  private Binding<ApplicationStateProvider> mApplicationStateProvider;
  private Binding<BaseMugConnectionActivity> supertype;

  public RegisterActivity$$InjectAdapter() {
    // The first key names the type and the second, with the "members/" prefix, its field
    // injection. false means the binding is not a singleton, so each get() builds a new instance.
    super("com.dorrodor.ui.auth.RegisterActivity", "members/com.dorrodor.ui.auth.RegisterActivity", false, RegisterActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the field's type, so it has to change whenever that
    // class is renamed or moved.
    mAuthController = (Binding<AuthController>) linker.requestBinding("com.dorrodor.ui.auth.AuthController", RegisterActivity.class, getClass().getClassLoader());
    mUiOptionsStore = (Binding<UiOptionsStore>) linker.requestBinding("com.dorrodor.core.store.UiOptionsStore", RegisterActivity.class, getClass().getClassLoader());
    mAuthorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.dorrodor.core.api.auth.AuthorizationService", RegisterActivity.class, getClass().getClassLoader());
    mAuthFlowSupervisor = (Binding<AuthFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.AuthFlowSupervisor", RegisterActivity.class, getClass().getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", RegisterActivity.class, getClass().getClassLoader());
    mFragmentManager = (Binding<FragmentManager>) linker.requestBinding("androidx.fragment.app.FragmentManager", RegisterActivity.class, getClass().getClassLoader());
    mLoginStatusStore = (Binding<LoginStatusStore>) linker.requestBinding("com.dorrodor.core.store.LoginStatusStore", RegisterActivity.class, getClass().getClassLoader());
    mApplicationStateProvider = (Binding<ApplicationStateProvider>) linker.requestBinding("com.dorrodor.core.app.ApplicationStateProvider", RegisterActivity.class, getClass().getClassLoader());
    // The "members/" key refers to the base class's field injection, not to a provider of that
    // class.
    supertype = (Binding<BaseMugConnectionActivity>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugConnectionActivity", RegisterActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather all dependencies of the given 'effective runtime
   * class'. In particular, the linker uses this to validate that all dependencies
   * are provided by some binding.
   *
   * @param getBindings the set to which to add 'eager' bindings, or null if
   *        eager bindings are not required.
   * @param injectMembersBindings the set to which to add members-injection
   *        bindings, or null if members injection bindings are not required.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is reported as a members-injection dependency, and getBindings is left
    // untouched.
    injectMembersBindings.add(mAuthController);
    injectMembersBindings.add(mUiOptionsStore);
    injectMembersBindings.add(mAuthorizationService);
    injectMembersBindings.add(mAuthFlowSupervisor);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(mFragmentManager);
    injectMembersBindings.add(mLoginStatusStore);
    injectMembersBindings.add(mApplicationStateProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public RegisterActivity get() {
    RegisterActivity result = new RegisterActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(RegisterActivity object) {
    object.mAuthController = mAuthController.get();
    object.mUiOptionsStore = mUiOptionsStore.get();
    object.mAuthorizationService = mAuthorizationService.get();
    object.mAuthFlowSupervisor = mAuthFlowSupervisor.get();
    object.mMugService = mMugService.get();
    object.mFragmentManager = mFragmentManager.get();
    object.mLoginStatusStore = mLoginStatusStore.get();
    object.mApplicationStateProvider = mApplicationStateProvider.get();
    // Base-class fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
