package com.dorrodor.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.core.notifications.NotificationsController;

import javax.inject.Inject;

/**
 * Activity that turns the NotificationsController on: the controller listens to the bus from the
 * first such activity on, shows its popups here while this activity is resumed, and a click on
 * one of its notifications clears them all.
 */
public abstract class BaseNotificationsActivity extends BaseMugConnectionActivity {

    @Inject
    protected NotificationsController mNotificationsController;

    @Inject
    protected FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotificationsController.register();
        mNotificationsController.processIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mNotificationsController.processIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNotificationsController.registerPopupQueue(mFragmentManager);
    }

    @Override
    protected void onPause() {
        mNotificationsController.unregisterPopupQueue();
        super.onPause();
    }
}
