/*
 * Fills ColorPicker's injected MugService field. attach asks the linker for the MugService
 * binding, and getDependencies reports that binding as a members-injection dependency.
 * injectMembers then copies the bound instance into the object's mMugService field, so attach must
 * run before injectMembers.
 */
package com.dorrodor.ui.view;

import com.dorrodor.core.mug.MugService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ColorPicker$$InjectAdapter extends Binding<ColorPicker> implements MembersInjector<ColorPicker> {
    private Binding<MugService> mMugService;

    public ColorPicker$$InjectAdapter() {
        super(null, "members/com.dorrodor.ui.view.ColorPicker", false, ColorPicker.class);
    }

    public void attach(Linker linker) {
        this.mMugService = (Binding) linker.requestBinding("com.dorrodor.core.mug.MugService", ColorPicker.class, getClass().getClassLoader());
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mMugService);
    }

    public void injectMembers(ColorPicker object) {
        object.mMugService = (MugService) this.mMugService.get();
    }
}
