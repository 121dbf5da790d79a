package com.dorrodor.ui.dfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.ui.main.MainActivity;

/**
 * Target of the firmware update notification posted by DfuService. It brings the app back to the
 * front: when it is the only activity of its task, the app was closed and MainActivity is started
 * again. It then closes itself.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }
}
