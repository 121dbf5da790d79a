// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services base, not
// on Maven Central); it reaches no Google service.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * A client of the APIs it was built with. An auto-managed client is connected while its activity
 * is started, as the real one is.
 */
public class GoogleApiClient {

    private final Map<Api<?>, Object> mApis;
    private boolean mConnected;

    private GoogleApiClient(Map<Api<?>, Object> apis) {
        mApis = apis;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean hasApi(Api<?> api) {
        return mApis.containsKey(api);
    }

    /**
     * Told when a connection fails.
     */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull com.google.android.gms.common.ConnectionResult result);
    }

    /**
     * Builds a client.
     */
    public static final class Builder {
        private final Context mContext;
        private final Map<Api<?>, Object> mApis = new HashMap<>();
        private FragmentActivity mManagingActivity;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            mManagingActivity = activity;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            mApis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(new HashMap<>(mApis));
            if (mManagingActivity != null) {
                mManagingActivity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        client.mConnected = true;
                    } else if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) {
                        client.mConnected = false;
                    }
                });
            }
            return client;
        }
    }
}
