/*
 * Shows a one-button confirmation dialog with an optional title and a cancel control, configured
 * entirely through its arguments bundle. The static showDialog overloads check their input, fill
 * the bundle and show the dialog under a tag; onCreateView and onViewCreated read that bundle back
 * to set cancelability and texts. When a target fragment is set, the confirm and cancel handlers
 * report to its onActivityResult, and a host activity implementing OnDialogDismissedListener hears
 * of dismissals. cancel dismisses a shown instance by tag.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;

public class ConfirmationDialogFragment extends BaseDialogFragment {

    private static final String KEY_TITLE = "KEY_TITLE";

    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_BUTTON = "KEY_BUTTON";
    private static final String KEY_TAG = "KEY_TAG";
    /**
     * Public so callers can put it in the extra bundle of the target-fragment overloads; no
     * builder here sets it, so without it the dialog is not cancelable.
     */
    public static final String KEY_CANCELABLE = "KEY_CANCELABLE";

    /**
     * Used when no tag is given and always by the target-fragment overloads, so cancel(manager)
     * finds dialogs shown either way.
     */
    private static final String TAG_CONFIRMATION_DIALOG_FRAGMENT = "TAG_CONFIRMATION_DIALOG_FRAGMENT";

    @Bind(R.id.fragment_dialog_confirmation_title)
    TextView mTitle;

    @Bind(R.id.fragment_dialog_confirmation_message)
    TextView mMessage;

    @Bind(R.id.fragment_dialog_confirmation_button)
    TextView mButton;

    /**
     * Set only when the host activity implements the interface; otherwise it stays null and
     * dismissals go unreported.
     */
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

    @OnClick(R.id.fragment_dialog_confirmation_cancel)
    void onCancelClicked() {
        // Without a target fragment, as with the overloads that take only a manager, the click
        // just dismisses.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }

        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog gets its content, which is why
        // it happens here; the transparent background leaves the layout's own background visible.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Cancelable only when KEY_CANCELABLE is present and true; for example, an extra bundle
        // without the key gives false, so back presses and outside taps do not close the dialog.
        setCancelable(args.containsKey(KEY_CANCELABLE) && args.getBoolean(KEY_CANCELABLE));
        return inflater.inflate(R.layout.fragment_dialog_confirmation, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // isChangingConfigurations is true while the activity is being recreated, for example on
        // rotation, so the dismissal that comes with tearing down the old dialog is not reported
        // as the user closing it.
        if (mOnDialogDismissedListener != null
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            mOnDialogDismissedListener.onDialogDismissed();
        }
        super.onDismiss(dialog);
    }

    @OnClick(R.id.fragment_dialog_confirmation_button)
    void onDoneClicked() {
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent result = new Intent();
            // The whole arguments bundle is returned, so the caller's extra values come back
            // alongside the message, button and title keys, letting the target tell which
            // confirmation this was.
            result.putExtras(getArguments());
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
        }

        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Widens the window to full width once the dialog exists; its height still follows the
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        mMessage.setText(args.getString(KEY_MESSAGE));
        mButton.setText(args.getString(KEY_BUTTON));

        // The title view is shown only when KEY_TITLE was stored; otherwise it keeps the
        // visibility given in the layout.
        if (args.containsKey(KEY_TITLE)) {
            mTitle.setText(args.getString(KEY_TITLE));
            mTitle.setVisibility(View.VISIBLE);
        }
    }


    public static void cancel(FragmentManager manager) {
        cancel(manager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
    }

    /**
     * The fragment found under the tag is cast to DialogFragment, so the tag must belong to a
     * dialog; a null manager or an absent fragment makes this a no-op.
     */
    public static void cancel(FragmentManager manager, String tag) {
        if (manager != null) {
            DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public static void showDialog(
            FragmentManager manager,
            String message,
            String button) {

        showDialog(manager, message, button, null);
    }

    public static void showAlertDialog(
            FragmentManager manager,
            String title,
            String message,
            String button) {

        showDialog(manager, title, message, button, null);
    }

    public static void showDialog(
            FragmentManager manager,
            String message,
            String button,
            String tag) {

        if (manager == null) {
            return;
        }

        // An existing fragment under the given tag blocks a second copy; with a null tag there is
        // no such check and the default tag is used.
        if (tag != null) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                return;
            }
        }

        if (message == null || button == null) {
            return;
        }

        ConfirmationDialogFragment dlg = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_BUTTON, button);
        args.putString(KEY_TAG, tag);
        dlg.setArguments(args);
        dlg.show(manager, tag != null ? tag : TAG_CONFIRMATION_DIALOG_FRAGMENT);
    }

    public static void showDialog(
            FragmentManager manager,
            String title,
            String message,
            String button,
            String tag) {

        if (manager == null) {
            return;
        }

        if (tag != null) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                return;
            }
        }

        // Message and button text are required; a null in either means nothing is shown and no
        // error is raised.
        if (message == null || button == null) {
            return;
        }

        ConfirmationDialogFragment dlg = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_BUTTON, button);
        args.putString(KEY_TAG, tag);
        dlg.setArguments(args);
        dlg.show(manager, tag != null ? tag : TAG_CONFIRMATION_DIALOG_FRAGMENT);
    }

    public static void showDialog(
            Fragment caller,
            int target,
            FragmentManager manager,
            String message,
            String button,
            Bundle extra) {

        showDialog(caller, target, manager, null, message, button, extra);
    }

    public static void showDialog(
            Fragment caller,
            int target,
            FragmentManager manager,
            String title,
            String message,
            String button,
            Bundle extra) {

        if (manager == null) {
            return;
        }

        if (message == null || button == null) {
            return;
        }

        ConfirmationDialogFragment dlg = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        // The extra entries go in first, so the message, button and title keys written after them
        // replace any extras with the same names.
        args.putAll(extra);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_BUTTON, button);

        if (title != null) {
            args.putString(KEY_TITLE, title);
        }

        dlg.setArguments(args);
        // The request code comes back unchanged in onActivityResult. No duplicate check is made
        // here, so repeated calls can stack dialogs under the default tag.
        dlg.setTargetFragment(caller, target);
        dlg.show(manager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
    }
}
