/*
 * Supplies dialog fragments with a dependency graph from their host and binds their views.
 * onAttach takes the graph from the parent fragment when there is one, otherwise from the
 * activity, and injects the dialog. onViewCreated binds annotated views and onDestroyView unbinds
 * them, so subclasses can use bound fields only between those two calls.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.dorrodor.ui.base.Injector;

import dagger.ObjectGraph;

/**
 * Base dialog fragment that handles injection and view binding.
 */
public class BaseDialogFragment extends DialogFragment implements Injector {

    /**
     * Null until onAttach runs; getGraph returns null and inject fails before then.
     */
    private ObjectGraph graph;

    @Override
    public ObjectGraph getGraph() {
        return graph;
    }

    @Override
    public void inject(Object object) {
        graph.inject(object);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity is cast first, so it must implement Injector even when a parent
            // fragment supplies the graph; any failed cast is rethrown as IllegalStateException.
            Injector injector = Injector.class.cast(activity);
            if (getParentFragment() != null) {
                injector = Injector.class.cast(getParentFragment());
            }

            graph = injector.getGraph();
            graph.inject(this);
        } catch (ClassCastException e) {
            throw new IllegalStateException("This dialog fragment must be added by class derived from BaseDialogFragment.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
}
