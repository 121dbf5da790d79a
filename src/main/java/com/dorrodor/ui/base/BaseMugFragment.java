package com.dorrodor.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.ble.event.OnShowReconnectingDialogEvent;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.utils.BleUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Screen of a connected mug. It follows the reconnecting-dialog requests of the
 * MugConnectionService: shows the reconnection UI when the link drops (except on the device list,
 * which shows the mugs itself) and hides the reconnecting dialog when the mug is back.
 */
public abstract class BaseMugFragment extends BaseTransparentStatusBarFragment
        implements DeviceReconnectingFragment.OnReconnectDialogDismissListener {

    @Inject
    protected MugService mMugService;

    @Inject
    protected BleUtils mBleUtils;

    @Inject
    protected FragmentManager mFragmentManager;

    /**
     * Otto finds only the methods declared by the registered object's own class, so the handler
     * of this base class lives in this listener.
     */
    private final Object mReconnectionListener = new Object() {
        @Subscribe
        public void onShowReconnectingDialogEvent(OnShowReconnectingDialogEvent event) {
            if (!event.show()) {
                hideReconnectingDialog();
            } else if (!isMyDevices()) {
                showReconnectionUi();
            }
        }
    };

    /**
     * @return true on the device list, which shows no reconnection UI
     */
    protected abstract boolean isMyDevices();

    /**
     * Lets the user reconnect the mug by hand.
     */
    protected abstract void showManualReconnection();

    @Override
    public void onStart() {
        super.onStart();
        mBus.register(mReconnectionListener);
    }

    @Override
    public void onStop() {
        mBus.unregister(mReconnectionListener);
        super.onStop();
    }

    /**
     * Called when the link to the mug drops; closes the keyboard, subclasses add their
     * reconnection UI.
     */
    protected void showReconnectionUi() {
        hideKeyboard();
    }

    protected void hideReconnectingDialog() {
        DeviceReconnectingFragment.dismiss(mFragmentManager);
    }

    /**
     * Called when the reconnecting dialog this screen opened is dismissed; subclasses refresh.
     */
    @Override
    public void onReconnectDialogDismissed() {
    }

    protected void dismissBleDialog() {
        ((BaseBleActivity) getActivity()).dismissBleDialog();
    }

    protected void hideKeyboard() {
        View focus = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Paints the view with a horizontal gradient of the LED colour, faint at the edges.
     */
    protected void setLEDGradient(View view, int color) {
        int start = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));
        int end = Color.argb(95, Color.red(color), Color.green(color), Color.blue(color));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{start, end, end, start});
        gradientDrawable.setCornerRadius(8f);
        view.setBackground(gradientDrawable);
    }
}
