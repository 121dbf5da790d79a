package com.dorrodor.ui.main;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.ui.base.BaseFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MainFlowSupervisor}, with
 * injections of the constructor, and all fields
 * and methods.
 *
 * Do not modify.
 */
public final class MainFlowSupervisor$$InjectAdapter
    extends Binding<MainFlowSupervisor>
    implements Provider<MainFlowSupervisor>, MembersInjector<MainFlowSupervisor> {

  private Binding<FragmentManager> fragmentManager;
  private Binding<BaseFlowSupervisor> supertype;

  /**
   * The arguments are the provider key, the members key, a false singleton flag and the class
   * requiring the binding. With that flag, this binding does not cache the instance.
   */
  public MainFlowSupervisor$$InjectAdapter() {
    super(
        "com.dorrodor.ui.main.MainFlowSupervisor",
        "members/com.dorrodor.ui.main.MainFlowSupervisor",
        false,
        MainFlowSupervisor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the class name as a string. A module in the graph must supply a FragmentManager
    // under exactly this key or linking fails.
    fragmentManager = (Binding<FragmentManager>)
        linker.requestBinding("androidx.fragment.app.FragmentManager", MainFlowSupervisor.class,
        MainFlowSupervisor$$InjectAdapter.class.getClassLoader());
    // The base class is linked by its members key. The false, true flags mean it does not have to
    // declare injected members of its own.
    supertype = (Binding<BaseFlowSupervisor>)
        linker.requestBinding("members/com.dorrodor.ui.base.BaseFlowSupervisor",
        MainFlowSupervisor.class,
        MainFlowSupervisor$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for an injectable
   * constructor, fields and methods at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // FragmentManager is a constructor argument, so it goes into the get set. The base class only
    // contributes member injection.
    getBindings.add(fragmentManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MainFlowSupervisor>}.
   */
  @Override
  public MainFlowSupervisor get() {
    // The constructor runs before any field injection. So MainFlowSupervisor's constructor cannot
    // rely on injected fields from BaseFlowSupervisor.
    MainFlowSupervisor result = new MainFlowSupervisor(fragmentManager.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<MainFlowSupervisor>}.
   */
  @Override
  public void injectMembers(MainFlowSupervisor object) {
    supertype.injectMembers(object);
  }

}
