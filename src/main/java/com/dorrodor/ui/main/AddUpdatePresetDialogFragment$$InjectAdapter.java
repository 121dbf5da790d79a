package com.dorrodor.ui.main;

import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.preset.PresetService;
import com.dorrodor.ui.base.dialog.BaseDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class providing access to each field.
 */
public final class AddUpdatePresetDialogFragment$$InjectAdapter
        extends Binding<AddUpdatePresetDialogFragment> implements Provider<AddUpdatePresetDialogFragment>, MembersInjector<AddUpdatePresetDialogFragment> {
    /**
     * Bindings for the two injected fields of the fragment.
     */
    private Binding<PresetService> mPresetService;
    private Binding<MugService> mMugService;
    /**
     * Binding for the base class, so that BaseDialogFragment's own fields are injected too.
     */
    private Binding<BaseDialogFragment> supertype;

    /** Constructor. */
    public AddUpdatePresetDialogFragment$$InjectAdapter() {
        // The provide key and the members key both name this fragment. The false argument means it
        // is not a singleton, so each get() builds a new instance.
        super("com.dorrodor.ui.main.AddUpdatePresetDialogFragment", "members/com.dorrodor.ui.main.AddUpdatePresetDialogFragment", false, AddUpdatePresetDialogFragment.class);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Requests the bindings for the injected fields and the supertype.
     *
     * @param linker The linker used to look up dependencies.
     * @see Binding#attach
     * @see Linker#requestBinding
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Looks each dependency up by its fully qualified class name. The supertype is looked up
        // under its members-only key.
        mPresetService = (Binding<PresetService>) linker.requestBinding("com.dorrodor.core.preset.PresetService", AddUpdatePresetDialogFragment.class, AddUpdatePresetDialogFragment$$InjectAdapter.class.getClassLoader());
        mMugService = (Binding<MugService>) linker.requestBinding("com.dorrodor.core.mug.MugService", AddUpdatePresetDialogFragment.class, AddUpdatePresetDialogFragment$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.dorrodor.ui.base.dialog.BaseDialogFragment", AddUpdatePresetDialogFragment.class, AddUpdatePresetDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
   }

    /**
     * {@inheritDoc}
     *
     * @param getBindings Set to which to add any requested static
     *     injection bindings.
     * @param injectMembersBindings Set to which to add any requested
     *     members injection bindings.
     * @see Binding#getDependencies
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are members-injection dependencies, since the fragment takes them through
        // fields rather than its constructor.
        injectMembersBindings.add(mPresetService);
        injectMembersBindings.add(mMugService);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Creates a new instance and injects its members.
     */
    @Override
    public AddUpdatePresetDialogFragment get() {
        // Uses the public no-arg constructor, then fills the fields.
        AddUpdatePresetDialogFragment result = new AddUpdatePresetDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>Injects the fields of the given instance, then its superclass.
     */
    @Override
    public void injectMembers(AddUpdatePresetDialogFragment object) {
        // This class's fields are set first, then the supertype injects the fields declared in
        // BaseDialogFragment.
        object.mPresetService = mPresetService.get();
        object.mMugService = mMugService.get();
        supertype.injectMembers(object);
    }

}
