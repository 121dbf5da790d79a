package com.dorrodor.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base fragment: injected from its activity's graph when attached, views bound by ButterKnife, and
 * registered on the bus while resumed unless the subclass manages that itself.
 */
public abstract class BaseBusFragment extends Fragment {

    @Inject
    protected Bus mBus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((Injector) context).inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!requestManagingBusRegistrationState()) {
            mBus.register(this);
        }
    }

    @Override
    public void onPause() {
        if (!requestManagingBusRegistrationState()) {
            mBus.unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * @return true if the subclass registers and unregisters itself on the bus
     */
    protected boolean requestManagingBusRegistrationState() {
        return false;
    }
}
