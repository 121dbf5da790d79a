/*
 * Reads device state through the injected Context and ConnectivityManager: the battery percentage
 * from the sticky battery broadcast, whether a network is connected, and an MD5 hex digest of the
 * Android ID computed by EncryptionUtils.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;

import javax.inject.Inject;

public class DeviceUtils {

    public static final int FIRMWARE_UPDATE_MINIMUM_BATTERY_LEVEL = 20;

    private final static int DEFAULT_BATTERY_LEVEL = -1;
    private static final int PERCENTAGE_FACTOR = 100;

    private final ConnectivityManager mConnectivityManager;
    private final Context mContext;

    @Inject
    public DeviceUtils(Context context, ConnectivityManager connectivityManager) {
        mContext = context;
        mConnectivityManager = connectivityManager;
    }

    private String getDeviceId() {
        return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public int getBatteryLevel() {
        // Registering a null receiver subscribes to nothing. The call just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryIntent =
                mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = -1;
        int scale = -1;

        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, DEFAULT_BATTERY_LEVEL);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, DEFAULT_BATTERY_LEVEL);
        }

        // -1 means the level is unknown, whether the intent is missing or either extra is absent.
        if (level == DEFAULT_BATTERY_LEVEL || scale == DEFAULT_BATTERY_LEVEL) {
            return DEFAULT_BATTERY_LEVEL;
        }

        // Float division keeps the fraction before scaling. Level 45 on a scale of 60 gives 0.75 *
        // 100 = 75, and the cast truncates, so 0.756 gives 75.
        return (int) (((float)level / (float)scale) * PERCENTAGE_FACTOR);
    }

    public String getEncryptedDeviceId() {
        return EncryptionUtils.md5(getDeviceId());
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // When there is no active network, or the active one is not connected yet, the network
        // counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
