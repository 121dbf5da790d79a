/*
 * Screen shown while the mug connection must be retried by hand. The host activity must implement
 * MugConnectionServiceProvider, cast in onAttach, and be a BaseBleActivity and
 * BaseMugConnectionActivity for the casts in the handlers. Otto events drive the flow: Bluetooth
 * coming on starts a reconnect, and a confirmed connection dismisses the reconnecting dialog and
 * pops this screen. onResume does the same check, so a connection made before this screen resumed
 * also closes it. The sign-out sentence gets a tappable span that starts logout, and Back sends
 * the app to the background.
 */
package com.dorrodor.ui.reconnection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.ble.event.OnBluetoothStateChange;
import com.dorrodor.core.ble.event.OnReconnectionStateChange;
import com.dorrodor.core.mug.MugConnectionServiceProvider;
import com.dorrodor.ui.auth.AuthController;
import com.dorrodor.ui.base.BaseBleActivity;
import com.dorrodor.ui.base.BaseMugConnectionActivity;
import com.dorrodor.ui.base.BaseTransparentStatusBarFragment;
import com.dorrodor.ui.mug.DeviceReconnectingFragment;
import com.dorrodor.ui.mug.ReconnectDialogFragment;
import com.dorrodor.ui.utils.TrackingHelper;
import com.dorrodor.utils.BleUtils;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

import javax.inject.Inject;

public class ManualReconnectionFragment extends BaseTransparentStatusBarFragment {

    @Inject
    AuthController mAuthController;
    @Inject
    FragmentManager mFragmentManager;
    @BindDimen(R.dimen.clickable_span_text_size)
    float mClickableSpanTextSize;
    @Bind(R.id.fragment_manual_reconnection_sign_out)
    TextView mSignOut;
    @Bind(R.id.fragment_manual_reconnection_logo)
    View mLogo;
    @Inject
    BleUtils mBleUtils;

    /**
     * Created in onCreate from the activity and used when the sign-out span is tapped.
     */
    private TrackingHelper mTrackingHelper;

    /**
     * The host activity, cast in onAttach; it is null before attachment, so the event and click
     * handlers assume the fragment is attached.
     */
    private MugConnectionServiceProvider mMugConnectionServiceProvider;


    private View.OnKeyListener mKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every event that is not a key-down is consumed here. Back moves the task on its down
            // event, and other key-downs return false so they pass on.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            // back sends the app to the background instead of leaving this screen
            if(keyCode == KeyEvent.KEYCODE_BACK){
                getActivity().moveTaskToBack(true);
                return true;
            }
            return false;
        }
    };

    private ReconnectDialogFragment.OnReconnectDialogDismissListener mEmptyDismissListener =
            new ReconnectDialogFragment.OnReconnectDialogDismissListener() {
                @Override
                public void onReconnectDialogDismissed() {

                }
            };

    /**
     * Only the sign_out substring inside the view's existing text becomes clickable. For example,
     * with the text "Not you? Sign out" and a sign_out value of "Sign out", foregroundEnd is 9
     * (the match position) and foregroundStart is 17 (the position just after it). The span
     * therefore covers characters 9 to 16.
     */
    private void setupSignOutText() {
        CharSequence text = mSignOut.getText();
        String signOut = getString(R.string.sign_out);
        int foregroundEnd = text.toString().indexOf(signOut);
        int foregroundStart = foregroundEnd + signOut.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan foregroundTextClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mAuthController.askForLogout(ManualReconnectionFragment.this, mFragmentManager);
                mTrackingHelper.sendAction("LogOutAction", getActivity().getResources().getString(R.string.clicked));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link styling: black, underlined, drawn at the bound
                // dimension size.
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);
                ds.setTextSize(mClickableSpanTextSize);
            }
        };
        builder.setSpan(
                foregroundTextClickableSpan,
                foregroundEnd,
                foregroundStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // keeps the tapped range from flashing.
        mSignOut.setHighlightColor(Color.TRANSPARENT);
        mSignOut.setMovementMethod(LinkMovementMethod.getInstance());
        mSignOut.setText(builder);
    }

    @Override
    public View getViewBelowStatusBar() {
        return mLogo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the auth controller, whatever the request code. The cast throws
        // ClassCastException if the host is not a BaseMugConnectionActivity.
        mAuthController.onActivityResult((BaseMugConnectionActivity) getActivity(), requestCode, resultCode);
    }

    @Override
    public void onAttach(Context context) {
        Log.d("ManualReconnection", "Manual Reconnecting Fragment    " + getActivity());
        super.onAttach(context);
        // A host that doesn't implement MugConnectionServiceProvider makes this cast throw
        // ClassCastException at attach time.
        mMugConnectionServiceProvider = (MugConnectionServiceProvider) context;
    }

    @Subscribe
    public void onBluetoothEventChange(OnBluetoothStateChange event) {
        // Every Bluetooth state event is handled, but a reconnect starts only if BLE is enabled at
        // that moment.
        if (mBleUtils.isBleEnabled()) {
            mMugConnectionServiceProvider.reconnect(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrackingHelper = new TrackingHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manual_reconnection, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onReconnectionStateChange(OnReconnectionStateChange event) {
        // While a reconnect is running this only logs. Once connected, it dismisses the
        // reconnecting dialog and pops this screen. When neither is true, nothing happens.
        if (event != null && event.isReconnecting()) {
            Timber.d("OnReconnectionStateChange, is reconnecting, show reconnect dialog");
        } else if (mMugConnectionServiceProvider.isConnected()) {
            Timber.d("OnReconnectionStateChange, dismiss reconnect dialog");
            DeviceReconnectingFragment.dismiss(mFragmentManager);
            if (mMugConnectionServiceProvider.isConnected()) {
                mFragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reconnecting dialog still shown after the attempt ended is cleared when the screen
        // returns.
        if (!mMugConnectionServiceProvider.isReconnecting()) {
            DeviceReconnectingFragment.dismiss(mFragmentManager);
        }
        if (mMugConnectionServiceProvider.isConnected()) {
            mFragmentManager.popBackStack();
        }
    }

    @OnClick(R.id.fragment_manual_reconnection_reconnect)
    public void onTryAgainClicked() {
        // A reconnect starts only when the activity's checkBleState returns true.
        if (((BaseBleActivity) getActivity()).checkBleState()) {
            mMugConnectionServiceProvider.reconnect(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener goes on the root view. setupSignOutText runs here because it needs the view
        // and mSignOut to already exist.
        view.setOnKeyListener(mKeyListener);
        setupSignOutText();
    }

}
