/*
 * Shows a dialog asking the user to confirm signing out. Confirming logs out through the injected
 * AuthorizationService, sends RESULT_OK to the target fragment, opens RegisterActivity and
 * finishes the host activity. The static showDialog overloads pack arguments into a Bundle and
 * show the fragment under a tag, and the cancel helpers dismiss it by that tag. Results reach an
 * optional target fragment through onActivityResult with the request code given to showDialog. A
 * host activity that implements the nested OnDialogDismissedListener is told of dismissals.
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
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.ui.auth.RegisterActivity;

import javax.inject.Inject;

public class ConfirmationSignOutDialogFragment extends BaseDialogFragment {

    /**
     * InstagramDialogFragment uses the same literal as its default tag. Either class's
     * cancel(fragmentManager) therefore dismisses whichever of the two is registered under it.
     */
    private static final String TAG_CONFIRMATION_DIALOG_FRAGMENT = "TAG_CONFIRMATION_DIALOG_FRAGMENT";

    public static final String KEY_CANCELABLE = "KEY_CANCELABLE";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";

    private static final String KEY_BUTTON = "KEY_BUTTON";
    private static final String KEY_TAG = "KEY_TAG";


    @Bind(R.id.fragment_dialog_confirmation_title)
    TextView mTitle;
    @Bind(R.id.fragment_dialog_confirmation_message)
    TextView mMessage;
    @Bind(R.id.fragment_dialog_confirmation_button)
    TextView mButton;

    private OnDialogDismissedListener mOnDialogDismissedListener;
    private int containerView;

    @Inject
    AuthorizationService mAuthorizationService;

    /**
     * Creates the fragment without arguments or a target fragment, so the confirm button sends no
     * result to a target.
     */
    public static ConfirmationSignOutDialogFragment newInstance() {
        return new ConfirmationSignOutDialogFragment();
    }

    public static void cancel(final FragmentManager fragmentManager) {
        cancel(fragmentManager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
    }

    /**
     * Does nothing when fragmentManager is null or no fragment has the tag. A fragment found under
     * the tag must be a DialogFragment, because the lookup result is cast before dismiss.
     */
    public static void cancel(final FragmentManager fragmentManager, final String tag) {
        if (fragmentManager != null) {
            final DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    public static void showDialog(final Fragment targetFragment, final int requestCode, final FragmentManager fragmentManager, final String message, final String button, final Bundle args) {
        showDialog(targetFragment, requestCode, fragmentManager, null, message, button, args);
    }

    /**
     * Shows nothing unless fragmentManager, message and button are all non-null. title may be
     * null, and is then left out of the Bundle. The entries of args are copied first, so
     * KEY_MESSAGE, KEY_BUTTON and KEY_TITLE override keys of the same name in args. The whole
     * Bundle later becomes the extras of the RESULT_OK intent.
     */
    public static void showDialog(final Fragment targetFragment, final int requestCode, final FragmentManager fragmentManager, final String title, final String message, final String button, final Bundle args) {
        if (fragmentManager != null && message != null && button != null) {
            final ConfirmationSignOutDialogFragment confirmationDialogFragment = new ConfirmationSignOutDialogFragment();
            final Bundle bundle = new Bundle();
            bundle.putAll(args);
            bundle.putString(KEY_MESSAGE, message);
            bundle.putString(KEY_BUTTON, button);
            if (title != null) {
                bundle.putString(KEY_TITLE, title);
            }
            confirmationDialogFragment.setArguments(bundle);
            confirmationDialogFragment.setTargetFragment(targetFragment, requestCode);
            confirmationDialogFragment.show(fragmentManager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
        }
    }

    public static void showDialog(final FragmentManager fragmentManager, final String message, final String button) {
        showDialog(fragmentManager, message, button, null);
    }

    /**
     * When tag is non-null and a fragment already holds it, the method returns without showing, so
     * a second copy does not open. With a null tag this check is skipped and the default tag is
     * used, so repeated calls can stack dialogs.
     */
    public static void showDialog(final FragmentManager fragmentManager, final String message, final String button, final String tag) {
        if (fragmentManager != null) {
            if (tag != null && fragmentManager.findFragmentByTag(tag) != null) {
                return;
            }
            if (message != null && button != null) {
                final ConfirmationSignOutDialogFragment fragment = new ConfirmationSignOutDialogFragment();
                final Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, message);
                bundle.putString(KEY_BUTTON, button);
                bundle.putString(KEY_TAG, tag);
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, (tag == null) ? TAG_CONFIRMATION_DIALOG_FRAGMENT : tag);
            }
        }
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
        // Sends RESULT_CANCELED with no data to the target fragment, if showDialog set one, before
        // dismissing.
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets its content, which DialogFragment sets
        // later from the view made in onCreateView. The transparent window background leaves only
        // the inflated layout's background visible.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_dialog_confirmation, container, false);
        return fragmentView;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (mOnDialogDismissedListener != null) {
            mOnDialogDismissedListener.onDialogDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // super.onStart has shown the dialog, so its window exists here. MATCH_PARENT replaces
            // the theme's dialog width with the full width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Message and button texts come from fixed string resources and replace the layout's text;
        // nothing here reads KEY_MESSAGE or KEY_BUTTON.
        mMessage.setText(getActivity().getResources().getString(R.string.sign_out_confirmation_question));
        mButton.setText(getActivity().getResources().getString(R.string.yes));

        getArguments();

        // On confirm the steps run in this order: log out, send RESULT_OK to any target fragment
        // with the arguments as extras, start RegisterActivity, finish the host activity, then
        // dismiss.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mAuthorizationService.logout();
                final Fragment targetFragment = getTargetFragment();
                if (targetFragment != null) {
                    final Intent intent = new Intent();
                    intent.putExtras(getArguments());
                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }

                RegisterActivity.start(getActivity());
                getActivity().finish();
                dismiss();
            }
        });
    }

    public interface OnDialogDismissedListener {
        void onDialogDismissed();
    }
}
