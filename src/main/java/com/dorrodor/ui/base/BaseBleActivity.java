package com.dorrodor.ui.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrodor.R;
import com.dorrodor.core.ble.event.OnBluetoothAllowState;
import com.dorrodor.core.ble.event.OnBluetoothDenied;
import com.dorrodor.core.ble.event.OnBluetoothPermissionDialogEvent;
import com.dorrodor.core.ble.event.OnBluetoothStateChange;
import com.dorrodor.utils.BleUtils;

import javax.inject.Inject;

/**
 * Activity that checks the Bluetooth state: when Bluetooth is off it asks the user to turn it on
 * (the EnableBleDialog) and posts the answer on the bus. It also posts every adapter state change.
 */
public abstract class BaseBleActivity extends BaseActivity {

    @Inject
    BleUtils mBleUtils;

    @Inject
    BluetoothManager mBluetoothManager;

    private MaterialDialog mEnableBleDialog;

    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBus.post(new OnBluetoothStateChange());
            onBluetoothStateChanged();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        ContextCompat.registerReceiver(this, mBluetoothStateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(mBluetoothStateReceiver);
        super.onStop();
    }

    /**
     * @return true if Bluetooth is on; otherwise shows the dialog that asks to turn it on and
     * returns false
     */
    public boolean checkBleState() {
        if (mBleUtils.isBleEnabled()) {
            return true;
        }
        if (mEnableBleDialog == null || !mEnableBleDialog.isShowing()) {
            mEnableBleDialog = new MaterialDialog.Builder(this)
                    .content(R.string.turn_on_the_bluetooth_dialog_text)
                    .positiveText(R.string.allow)
                    .negativeText(R.string.deny)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mBluetoothManager.getAdapter().enable();
                            mBus.post(new OnBluetoothAllowState());
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mBus.post(new OnBluetoothDenied());
                        }
                    })
                    .show();
            mBus.post(new OnBluetoothPermissionDialogEvent());
        }
        return false;
    }

    /**
     * Called after each adapter state change has been posted; subclasses add their own reaction.
     */
    protected void onBluetoothStateChanged() {
    }

    public void dismissBleDialog() {
        if (mEnableBleDialog != null && mEnableBleDialog.isShowing()) {
            mEnableBleDialog.dismiss();
        }
    }
}
