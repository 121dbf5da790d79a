/*
 * Shows an untitled dialog without a dimmed background, placed at the top of the screen, whose
 * message view displays the ble_deny_info_message string. Tapping the main layout or the cancel
 * icon closes it. The static showDialog and single-argument cancel use the same tag with a
 * FragmentManager, so cancel(fmgr) finds what showDialog added. Window styling is split: title and
 * gravity are set when the dialog is created, and size, outside-touch and background are set in
 * onStart. View fields come from @Bind, and MainFlowSupervisor comes from injection.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.main.MainFlowSupervisor;

import javax.inject.Inject;

public class BLEDenyDialogFragment extends BaseDialogFragment {


    /**
     * This is the default tag used by both showDialog and cancel(FragmentManager); changing it in
     * one place alone would break their pairing.
     */
    private static final String TAG_BLE_DENY_DIALOG_FRAGMENT = "TAG_BLE_DENY_DIALOG_FRAGMENT";

    @Inject MainFlowSupervisor mMainFlowSupervisor;

    @Bind(R.id.fragment_dialog_location_main_layout) LinearLayout mMainLayout;

    @Bind(R.id.fragment_dialog_location_deny_message) TextView mMainText;

    @Bind(R.id.fragment_dialog_location_deny_cancel) ImageView mCancelButton;

    private OnDialogDismissedListener mOnDialogDismissedListener;

    public interface OnDialogDismissedListener {
        void onDialogDismissed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnDialogDismissedListener) {
            mOnDialogDismissedListener = (OnDialogDismissedListener) activity;
        }
    }


    /**
     * Cancels current BLEDenyDialogFragment with default tag
     *
     * @param fmgr fragment manager instance
     */
    public static void cancel(FragmentManager fmgr) {
        cancel(fmgr, TAG_BLE_DENY_DIALOG_FRAGMENT);
    }

    /**
     * Cancels current BLEDenyDialogFragment with preset tag
     *
     * @param fmgr fragment manager instance
     * @param tag  tag a BLEDenyDialogFragment was submitted with
     */
    public static void cancel(FragmentManager fmgr, String tag) {
        // A null manager, or no fragment under the tag, makes this do nothing. Whatever is found
        // under the tag is cast to DialogFragment, so a different fragment type there throws
        // ClassCastException.
        if (fmgr != null) {
            DialogFragment df = (DialogFragment) fmgr.findFragmentByTag(tag);
            if (df != null) {
                df.dismiss();
            }
        }
    }

    /**
     * Issues BLEDenyDialogFragment from fragment manager
     *
     * @param fmgr fragment manager instance
     */
    public static void showDialog(FragmentManager fmgr) {
        if (fmgr != null) {
            // Each call adds a new instance even if one is already showing under this tag; cancel
            // then dismisses only the one that findFragmentByTag returns.
            BLEDenyDialogFragment dialog = new BLEDenyDialogFragment();
            dialog.show(fmgr, TAG_BLE_DENY_DIALOG_FRAGMENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must be called before the window gets its content, which is why it runs
        // here while the dialog is being created rather than later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_deny_dialog, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The width fills the screen and the height wraps the content; these are applied in
            // onStart, once the dialog has been created.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Taps outside the dialog do not close it, so the two click handlers are the dialog's
            // own ways to dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            // The transparent window background lets only the inflated layout's own background
            // show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mMainText must already be bound when super.onViewCreated returns, and getActivity must
        // not be null, or this throws.
        mMainText.setText(getActivity().getString(R.string.ble_deny_info_message));

    }

    @OnClick(R.id.fragment_dialog_location_main_layout)
    void onMainLayoutClicked() {
        // A tap anywhere on the main layout dismisses the dialog, just as the cancel icon does.
        dismiss();
    }

    @OnClick(R.id.fragment_dialog_location_deny_cancel)
    void onCancelClicked() {
        dismiss();
    }
}
