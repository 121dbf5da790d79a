/*
 * Shows a non-cancelable progress dialog while the app tries to reconnect to a mug, and decides
 * what happens when that attempt ends. The static show and dismiss methods find the single
 * instance through a fixed fragment tag. Once shown, the fragment reacts to bus events, lifecycle
 * callbacks, both buttons and the back key. When the host reports a connection, the fragment
 * dismisses itself. When reconnection stops, Bluetooth goes off or the user cancels,
 * openManualReconnection clears other dialogs and routes to a manual-reconnection or sign-out
 * screen. Most handlers cast the host activity to MugConnectionServiceProvider or BaseBleActivity,
 * so the host must be both.
 */
package com.dorrodor.ui.mug;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.ble.event.OnBluetoothDenied;
import com.dorrodor.core.ble.event.OnBluetoothStateChange;
import com.dorrodor.core.ble.event.OnReconnectionStateChange;
import com.dorrodor.core.ble.event.OnShowReconnectingDialogEvent;
import com.dorrodor.core.ble.event.OnUdskCheckErrorEvent;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.core.mug.MugService;
import com.dorrodor.core.notifications.PopupQueue;
import com.dorrodor.ui.AuthFlowSupervisor;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.auth.RegisterActivity;
import com.dorrodor.ui.base.BaseBleActivity;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.dialog.BaseBusDialogFragment;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.main.AddUpdatePresetDialogFragment;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.BleUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class ReconnectDialogFragment extends BaseBusDialogFragment {

    /**
     * Tag shared by show, dismiss and isShowing so all three find the same fragment instance.
     */
    private static final String RECONNECTING_DIALOG_FRAGMENT = "RECONNECTING_DIALOG_FRAGMENT";

    @Bind(R.id.fragment_dialog_reconnect_title)
    TextView mTitle;
    @Bind(R.id.fragment_dialog_reconnect_progress)
    ProgressBar mProgressBar;
    private TrackingHelper mTrackingHelper;
    /**
     * Set by show right after the dialog is queued and called from onDismiss.
     */
    private OnReconnectDialogDismissListener mOnReconnectDialogDismissListener;
    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                // ignore any other key events aside from ACTION_DOWN to avoid duplicate event handling
                return true;
            }

            // Back aborts a running reconnection, moves to manual reconnection and consumes the
            // key. Any other key returns false, so the dialog handles it normally.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (((MugConnectionServiceProvider) getActivity()).isReconnecting()) {
                    ((MugConnectionServiceProvider) getActivity()).abortReconnection();
                }
                openManualReconnection();
                return true;
            }
            return false;
        }
    };
    @Inject
    AuthController mAuthController;
    @Inject
    AuthFlowSupervisor mAuthSupervisor;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    @Inject
    MugService mMugService;
    @Inject
    PopupQueue mPopupQueue;
    @Inject
    BleUtils mBleUtils;
    @Inject
    ApplicationStateProvider mApplicationStateProvider;

    /**
     * Does nothing when no fragment with the tag is attached. dismissAllowingStateLoss lets this
     * run even after the activity has saved its state.
     */
    public static void dismiss(FragmentManager fm) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(RECONNECTING_DIALOG_FRAGMENT);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private static boolean isShowing(FragmentManager fm) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(RECONNECTING_DIALOG_FRAGMENT);
        // A tagged fragment whose dialog is null or hidden counts as not showing, so show would
        // then add a second instance.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Skipped while detached. Otherwise it signs out through the host, opens the register screen
     * and finishes the current activity with a slide animation.
     */
    private void logout() {
        if (getActivity() != null) {
            mAuthController.logout((BaseMugConnectionActivity) getActivity());
            RegisterActivity.start(getActivity());
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    /**
     * Hides the two popup requests and dismisses the confirmation, preset, BLE and reconnect
     * dialogs before choosing the next screen.
     */
    private void openManualReconnection() {
        mPopupQueue.hide(PopupQueue.PopupRequest.atTemp(getContext()));
        mPopupQueue.hide(PopupQueue.PopupRequest.batteryLevel(getContext()));

        ConfirmationDialogFragment.cancel(getFragmentManager());
        AddUpdatePresetDialogFragment.dismiss(getFragmentManager());
        ((BaseBleActivity) getActivity()).dismissBleDialog();
        dismissAllowingStateLoss();

        // On the register screen there are three outcomes: the mug-name step shows manual
        // reconnection; a signed-in user is logged out; anyone else is logged out and then sent to
        // showSearchMugInverse. Any other host goes to the main flow's manual reconnection.
        if (getActivity() instanceof RegisterActivity) {
            if (mAuthSupervisor.isOnMugNameFragment()) {
                mAuthSupervisor.showManualReconnection();
            } else if (mAuthController.isSignedIn()) {
                logout();
            } else {
                logout();
                mAuthSupervisor.showSearchMugInverse();
            }
        } else {
            mMainFlowSupervisor.showManualReconnection();
        }
    }

    /**
     * Ignored, listener included, when a dialog with the tag is already visible. show only queues
     * the fragment transaction, so setting the listener afterwards still happens before the
     * fragment is created.
     */
    public static void show(FragmentManager fm, OnReconnectDialogDismissListener onReconnectDialogDismissListener) {
        if (!isShowing(fm)) {
            ReconnectDialogFragment dialog = new ReconnectDialogFragment();
            dialog.show(fm, RECONNECTING_DIALOG_FRAGMENT);
            dialog.setOnReconnectDialogDismissListener(onReconnectDialogDismissListener);
        }
    }

    /**
     * The toast is skipped while the fragment is detached.
     */
    @Subscribe
    public void onBluetoothDenied(OnBluetoothDenied event) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.turn_on_the_bluetooth, Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe
    public void onBluetoothStateChange(OnBluetoothStateChange event) {
        // Acts only when the change leaves Bluetooth off: the reconnection is stopped and the flow
        // moves to manual reconnection.
        if (!mBleUtils.isBleEnabled()) {
            ((MugConnectionServiceProvider) getActivity()).abortReconnection();
            openManualReconnection();
        }
    }

    /**
     * Both buttons behave the same way: stop the reconnection, then go to manual reconnection.
     */
    @OnClick(R.id.fragment_dialog_confirmation_button)
    void onCancelButtonClicked() {
        Timber.d("Cancel reconnection");
        ((MugConnectionServiceProvider) getActivity()).abortReconnection();
        openManualReconnection();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new helper is made on every onCreate, including after recreation, and tags this screen
        // for tracking.
        mTrackingHelper = new TrackingHelper(getActivity());
        mTrackingHelper.setScreenName("ReconnectingScreen");

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar must be removed before the dialog's content is set, which DialogFragment
        // does after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_reconnect, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener fires only for real dismissals; a dismissal caused by a configuration
        // change is skipped because the fragment is restored afterwards. With no activity
        // attached, the dismissal counts as real.
        if (mOnReconnectDialogDismissListener != null
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            mOnReconnectDialogDismissListener.onReconnectDialogDismissed();
        }
        super.onDismiss(dialog);
    }

    @Subscribe
    public void onReconnectionStateChange(OnReconnectionStateChange event) {
        Timber.d("Reconnection state change");
        // The event is ignored only when both conditions hold. Otherwise, a visible dialog with a
        // connected host is dismissed, and an event saying reconnection stopped opens manual
        // reconnection. Example: the app is in the background, the host is neither reconnecting
        // nor connected, and event.isReconnecting() is false, so the call falls through to
        // openManualReconnection.
        if (((MugConnectionServiceProvider) getActivity()).isReconnecting() && mApplicationStateProvider.isAppInBackground()) {
            Timber.d("Noop, we are reconnecting or in background");
            return;
        }
        if (((MugConnectionServiceProvider) getActivity()).isConnected() && isVisible()) {
            Timber.d("We are connected to the mug, dismiss");
            dismissAllowingStateLoss();
        } else if (!event.isReconnecting()) {
            Timber.d("We are disconnected, move to manual reconnection");
            openManualReconnection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Dev   ", "Reconnecting Fragment    " + getActivity());
        ((BaseBleActivity) getActivity()).checkBleState();
        if (((MugConnectionServiceProvider) getActivity()).isConnected()) {
            dismissAllowingStateLoss();
        }
    }

    @Subscribe
    public void onShowReconnectingDialogEvent(OnShowReconnectingDialogEvent event) {
        // Requests to show are ignored, since this instance is already showing.
        if (!event.show()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The size is applied here because the dialog window exists by now. getDialog returns
            // null when the fragment is not shown as a dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setOnKeyListener(this.mKeyListener);
        }
    }

    @OnClick(R.id.fragment_dialog_confirmation_cancel)
    void onTopCancelClicked() {
        Timber.d("Cancel reconnection");
        ((MugConnectionServiceProvider) getActivity()).abortReconnection();
        openManualReconnection();
    }

    @Subscribe
    public void onUdskCheckErrorEvent(OnUdskCheckErrorEvent event) {
        if (getActivity() != null) {
            Toast.makeText(
                    getActivity(),
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches no longer dismiss the dialog; back is handled by
        // mKeyListener, which onStart installs.
        setCancelable(false);
    }

    public void setOnReconnectDialogDismissListener(OnReconnectDialogDismissListener onReconnectDialogDismissListener) {
        mOnReconnectDialogDismissListener = onReconnectDialogDismissListener;
    }

    /**
     * Implemented by callers of show and notified from onDismiss on real dismissals.
     */
    public interface OnReconnectDialogDismissListener {
        void onReconnectDialogDismissed();
    }
}
