package com.dorrodor.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.dorrodor.core.mug.MugConnectionService;
import com.dorrodor.core.mug.MugConnectionServiceProvider;

/**
 * Activity bound to the MugConnectionService through its LocalBinder for as long as it lives, and
 * the MugConnectionServiceProvider of its fragments.
 */
public abstract class BaseMugConnectionActivity extends BaseBleActivity implements MugConnectionServiceProvider {

    /**
     * Null until the binding is connected.
     */
    private MugConnectionService mMugConnectionService;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof MugConnectionService.LocalBinder) {
                mMugConnectionService = ((MugConnectionService.LocalBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMugConnectionService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, MugConnectionService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(mServiceConnection);
        mMugConnectionService = null;
        super.onDestroy();
    }

    @Override
    public MugConnectionService provide() {
        return mMugConnectionService;
    }

    @Override
    public boolean isConnected() {
        return mMugConnectionService != null && mMugConnectionService.isConnected();
    }

    @Override
    public void abortReconnection() {
        if (mMugConnectionService != null) {
            mMugConnectionService.abortReconnection();
        }
    }

    @Override
    public boolean isReconnecting() {
        return mMugConnectionService != null && mMugConnectionService.isReconnecting();
    }

    /**
     * True when the mug is neither connected nor being reconnected, so only the user can
     * reconnect it.
     */
    @Override
    public boolean requiresManualReconnection() {
        return mMugConnectionService != null && !mMugConnectionService.isConnected()
                && !mMugConnectionService.isReconnecting();
    }

    @Override
    public void reconnect(boolean manual) {
        if (mMugConnectionService != null) {
            mMugConnectionService.reconnect(manual);
        }
    }

    /**
     * Bluetooth back on: the service looks for the mug again unless it holds it or is already
     * reconnecting, since its retries never start while Bluetooth is off.
     */
    @Override
    protected void onBluetoothStateChanged() {
        if (mBleUtils.isBleEnabled() && requiresManualReconnection()) {
            reconnect(true);
        }
    }

    /**
     * Stops any reconnection and drops the link to the mug.
     */
    public void disconnect() {
        if (mMugConnectionService != null) {
            mMugConnectionService.disconnect();
        }
    }
}
