/*
 * Background firmware-update service on the Nordic DFU library; tapping its notification opens
 * NotificationActivity.
 */
package com.dorrodor.core.ble.dfu;

import android.app.Activity;

import com.dorrodor.ui.dfu.NotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }
}
