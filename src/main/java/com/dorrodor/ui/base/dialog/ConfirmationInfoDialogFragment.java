/*
 * Shows a non-cancelable informational dialog with a title, a message and an underlined link-style
 * button. showDialog shows it only when all three texts are given and no instance is already under
 * its fixed tag, and stores the texts in the arguments that onViewCreated reads back into the
 * bound views. The link and the close control both only dismiss it, and hide dismisses it from
 * outside.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

public class ConfirmationInfoDialogFragment extends BaseAuthDialogFragment {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_BUTTON = "KEY_BUTTON";
    /**
     * Shared by showDialog and hide, which is how hide finds the instance that showDialog put up.
     */
    private static final String TAG_CONFIRMATION_INFO_DIALOG_FRAGMENT = "TAG_CONFIRMATION_INFO_DIALOG_FRAGMENT";

    @Bind(R.id.fragment_dialog_confirmation_info_title)
    TextView mTitle;

    @Bind(R.id.fragment_dialog_confirmation_info_message)
    TextView mMessage;

    @Bind(R.id.fragment_dialog_confirmation_info_link)
    TextView mButton;

    @OnClick(R.id.fragment_dialog_confirmation_info_close)
    void onCloseClicked() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested before any content is set, as Android requires; the
        // transparent background leaves the layout's own background visible.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps never close this dialog, so only the close and link
        // controls dismiss it.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_dialog_confirmation_info, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width with content height, applied in onStart once the dialog exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        mTitle.setText(args.getString(KEY_TITLE));
        mMessage.setText(args.getString(KEY_MESSAGE));
        // A space is appended before the whole string is underlined; for example, "Details"
        // becomes "Details " with the span covering all 8 characters.
        SpannableString buttonText = new SpannableString(args.getString(KEY_BUTTON) + " ");
        buttonText.setSpan(new UnderlineSpan(), 0, buttonText.length(), 0);
        mButton.setText(buttonText);
    }

    @OnClick(R.id.fragment_dialog_confirmation_info_link)
    void onButtonClicked() {
        dismiss();
    }

    public static void hide(FragmentManager manager) {
        // Finds only an instance shown by showDialog under the fixed tag; nothing happens if none
        // is present.
        Fragment fragment = manager.findFragmentByTag(TAG_CONFIRMATION_INFO_DIALOG_FRAGMENT);
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    public static void showDialog(
            FragmentManager manager,
            String title,
            String message,
            String button) {

        if (manager == null) {
            return;
        }

        // An instance already under the tag blocks a second one, so repeat calls while it is shown
        // are ignored.
        Fragment fragment = manager.findFragmentByTag(TAG_CONFIRMATION_INFO_DIALOG_FRAGMENT);
        if (fragment != null) {
            return;
        }

        // All three texts are required; a null in any of them returns silently.
        if (title == null || message == null || button == null) {
            return;
        }

        ConfirmationInfoDialogFragment dlg = new ConfirmationInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_BUTTON, button);
        dlg.setArguments(args);
        dlg.show(manager, TAG_CONFIRMATION_INFO_DIALOG_FRAGMENT);
    }
}
