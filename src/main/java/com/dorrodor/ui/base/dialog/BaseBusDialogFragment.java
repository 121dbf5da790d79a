package com.dorrodor.ui.base.dialog;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Dialog registered on the bus while it is started.
 */
public class BaseBusDialogFragment extends BaseDialogFragment {

    @Inject
    protected Bus mBus;

    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }
}
