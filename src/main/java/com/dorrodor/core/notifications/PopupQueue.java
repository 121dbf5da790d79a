/*
 * Shows app popups one at a time through a FIFO queue of PopupRequest values, using a
 * FragmentManager that the UI registers. show moves a request to the tail and calls showPopup when
 * mCurrentPopup is null. showPopup polls the head and opens either a two-button or a one-button
 * confirmation dialog. hide removes a request and cancels its dialog by tag. Every public method
 * is synchronized on the instance, so queue and state changes never interleave.
 */
package com.dorrodor.core.notifications;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.app.ApplicationStateProvider;
import com.dorrodor.core.store.UpdatesStore;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.ui.base.dialog.TwoButtonsConfirmationDialogFragment;

import dagger.internal.ArrayQueue;

import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PopupQueue {

    @Inject
    ApplicationStateProvider mApplicationStateProvider;
    @Inject
    UpdatesStore mUpdatesStore;

    /**
     * Holds at most one entry per enum constant, so at most three, because show() removes a
     * request before adding it again.
     */
    private Queue<PopupRequest> mPopupQueue = new ArrayQueue<>();
    /**
     * Null until registerFragmentManager and after unregisterFragmentManager. While it is null,
     * showPopup leaves requests queued.
     */
    private FragmentManager mFragmentManager;
    private PopupRequest mCurrentPopup; // popup being currently shown

    /**
     * The body is empty; the adapter fills mApplicationStateProvider and mUpdatesStore after
     * construction, so they must not be used here.
     */
    @Inject
    public PopupQueue() {
    }

    /**
     * Use to show another popup after hiding popup being currently shown
     *
     * @param popup popup to show
     */
    public synchronized void hide(PopupRequest popup) {
        // always remove from queue
        mPopupQueue.remove(popup);
        // hide popup shown before
        ConfirmationDialogFragment.cancel(mFragmentManager, popup.tag);
        // if popup being hidden is currently shown...
        if (mCurrentPopup != null && mCurrentPopup.equals(popup)) {
            // ...mark it as nullified...
            mCurrentPopup = null;
            // ... and try to show another one
            showPopup();
        }
    }

    /**
     * Registering does not show anything by itself. Queued requests appear only on the next show,
     * hide or showPopup call.
     */
    public synchronized void registerFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public synchronized void show(PopupRequest popup) {
        // first remove popup from queue, if exists...
        mPopupQueue.remove(popup);
        // ...and add it at the end to indicate that it should be shown again (if needed)
        mPopupQueue.add(popup);
        // only try to show popup from the queue if no other is currently shown
        if (mCurrentPopup == null) {
            // Because requests are enum constants, re-showing AT_TEMP while BATTERY_LEVEL waits
            // gives the order BATTERY_LEVEL, AT_TEMP.
            showPopup();
        }
    }

    public synchronized void showPopup() {
        // Any of these conditions returns before poll, so the request stays at the head and is
        // retried on a later call.
        if (mCurrentPopup != null || mPopupQueue.isEmpty() || mFragmentManager == null
                || mApplicationStateProvider.isAppInBackground()) {
            return;
        }

        // The guard above ensures the queue is non-empty, so poll does not return null here.
        mCurrentPopup = mPopupQueue.poll();

        // The two-button dialog is used for UPDATE_AVAILABLE, or for any other request while an
        // update is available, but never for AT_TEMP. For example, BATTERY_LEVEL with an update
        // available takes the first branch, while AT_TEMP always takes the else branch.
        if ((mCurrentPopup == PopupRequest.UPDATE_AVAILABLE || mUpdatesStore.isAvailable())
                && mCurrentPopup != PopupRequest.AT_TEMP) {
            EmberApp.setShowOneButtonDialog(true);
            TwoButtonsConfirmationDialogFragment.showDialog(mFragmentManager, false,
                    mCurrentPopup.text, mCurrentPopup.buttonPositive, mCurrentPopup.buttonNegative,
                    mCurrentPopup.tag);
        } else {
            // The one-button dialog reads only text, buttonPositive and tag.
            ConfirmationDialogFragment.showDialog(mFragmentManager, mCurrentPopup.text,
                    mCurrentPopup.buttonPositive, mCurrentPopup.tag);
        }

        // After this reset, a later show() call passes the null check and can open the next queued
        // dialog right away.
        mCurrentPopup = null; // nullify it and wait for any click
    }

    /**
     * Later showPopup calls return early, and requests stay queued until a manager is registered
     * again.
     */
    public synchronized void unregisterFragmentManager() {
        if (mFragmentManager != null) {
            mFragmentManager = null;
        }
    }

    /**
     * Each constant is a single shared object. The factory methods overwrite its fields and return
     * it, so a request carries the text and tag from the most recent factory call for that
     * constant.
     */
    public enum PopupRequest {

        AT_TEMP,
        BATTERY_LEVEL,
        UPDATE_AVAILABLE;

        /**
         * hide uses these tags to cancel the dialog and showPopup uses them to open it, so the tag
         * must stay the same while a dialog is open.
         */
        private static final String TAG_AT_TEMP = "TAG_AT_TEMP";
        public static final String TAG_UPDATE_AVAILABLE = "TAG_UPDATE_AVAILABLE";
        private static final String TAG_BATTERY_LEVEL = "TAG_BATTERY_LEVEL";
        private static final String TAG_TIMER_FINISH = "TAG_TIMER_FINISH";

        /**
         * These fields are mutable state shared by all callers, because they live on enum
         * constants.
         */
        private String tag;
        private String text;
        private String buttonPositive;
        private String buttonNegative;

        public static PopupRequest atTemp(Context context) {
            // Passes an empty string as the temperature format argument.
            return atTemp(context, "");
        }

        public static PopupRequest atTemp(Context context, String temp) {
            // getString substitutes temp into the format string of the target-temperature message.
            AT_TEMP.text = context.getString(R.string.liquid_temperature_has_reached_target_value, temp);
            AT_TEMP.buttonPositive = context.getString(R.string.ok);
            AT_TEMP.tag = TAG_AT_TEMP;
            return AT_TEMP;
        }

        public static PopupRequest batteryLevel(Context context) {
            BATTERY_LEVEL.text = context.getString(R.string.battery_level_low);
            BATTERY_LEVEL.buttonPositive = context.getString(R.string.ok);
            BATTERY_LEVEL.tag = TAG_BATTERY_LEVEL;
            return BATTERY_LEVEL;
        }

        public static PopupRequest updateAvailable(Context context) {
            UPDATE_AVAILABLE.text = context.getString(R.string.new_firmware_update_available);
            UPDATE_AVAILABLE.buttonPositive = context.getString(R.string.install_now);
            UPDATE_AVAILABLE.buttonNegative = context.getString(R.string.remind_me_later);
            UPDATE_AVAILABLE.tag = TAG_UPDATE_AVAILABLE;
            return UPDATE_AVAILABLE;
        }

        /**
         * Reuses the AT_TEMP constant with a different text and tag. A timer popup and a
         * temperature popup are therefore the same queue element and always use the one-button
         * dialog.
         */
        public static PopupRequest atTimerFinish(Context context) {
            AT_TEMP.text = context.getString(R.string.tea_timer_notification);
            AT_TEMP.buttonPositive = context.getString(R.string.ok);
            AT_TEMP.tag = TAG_TIMER_FINISH;
            return AT_TEMP;
        }
    }
}
