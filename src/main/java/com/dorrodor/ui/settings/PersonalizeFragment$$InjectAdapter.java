/*
 * Lets the Dagger object graph create and fill a PersonalizeFragment. The linker calls attach to
 * look up bindings for the fragment's two injected fields and for BaseMugFragment's members.
 * getDependencies reports those bindings, and get or injectMembers then assigns the fields and
 * passes the rest of the injection to the superclass binding.
 */
package com.dorrodor.ui.settings;

import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.base.BaseMugFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} for {@link PersonalizeFragment}.
 */
public final class PersonalizeFragment$$InjectAdapter extends Binding<PersonalizeFragment>
    implements Provider<PersonalizeFragment>, MembersInjector<PersonalizeFragment> {
  private Binding<MainFlowSupervisor> mMainFlowSupervisor;
  private Binding<MugService> mMugService;
  private Binding<BaseMugFragment> supertype;

  @SuppressWarnings("unchecked")
  public PersonalizeFragment$$InjectAdapter() {
    // Registers under both the type key and the members key, so one adapter serves both
    // construction requests and member injection.
    super("com.dorrodor.ui.settings.PersonalizeFragment", "members/com.dorrodor.ui.settings.PersonalizeFragment", false, PersonalizeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mMainFlowSupervisor = (Binding<MainFlowSupervisor>) linker.requestBinding("com.dorrodor.ui.main.MainFlowSupervisor", PersonalizeFragment.class, PersonalizeFragment$$InjectAdapter.class.getClassLoader());
    mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", PersonalizeFragment.class, PersonalizeFragment$$InjectAdapter.class.getClassLoader());
    // Asks for BaseMugFragment by its members key, because only its field injection is needed
    // here, not a way to construct one.
    supertype = (Binding<BaseMugFragment>) linker.requestBinding("members/com.dorrodor.ui.base.BaseMugFragment", PersonalizeFragment.class, PersonalizeFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set; the provision set stays empty because the
    // no-argument constructor needs nothing.
    injectMembersBindings.add(mMainFlowSupervisor);
    injectMembersBindings.add(mMugService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PersonalizeFragment get() {
    PersonalizeFragment result = new PersonalizeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersonalizeFragment object) {
    object.mMainFlowSupervisor = mMainFlowSupervisor.get();
    object.mMugService = mMugService.get();
    // Runs after this class's own fields are assigned, so the superclass fields are filled last.
    supertype.injectMembers(object);
  }
}
