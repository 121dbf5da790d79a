/*
 * Shows a confirmation dialog with a message, an optional title, one of two positive buttons, a
 * negative button and a close icon, and reports clicks and dismissal to the host activity. The
 * static show methods pack texts and flags into the fragment's argument bundle and show it under a
 * tag. onViewCreated reads those arguments back to fill the views and choose which buttons appear
 * and how they look. onAttach keeps the activity as listener when it implements the interface, and
 * each button handler passes the stored tag to it before dismissing.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.ui.utils.TrackingHelper;

public class TwoButtonsConfirmationDialogFragment  extends BaseDialogFragment {

    private static final String  KEY_MESSAGE              = "KEY_MESSAGE";
    /**
     * Default fragment tag, used when a caller passes no tag. The one-argument cancel and the show
     * methods rely on it to find the same instance.
     */
    private static final String  TAG_TWO_BUTTONS_CONFIRMATION_DIALOG_FRAGMENT = "TAG_TWO_BUTTONS_CONFIRMATION_DIALOG_FRAGMENT";
    private static final String  KEY_BUTTON_POSITIVE      = "KEY_BUTTON_POSITIVE";
    private static final String  KEY_BUTTON_POSITIVE2  = "KEY_BUTTON_POSITIVE2";
    private static final String  KEY_BUTTON_NEGATIVE      = "KEY_BUTTON_NEGATIVE";
    private static final String KEY_TAG = "KEY_TAG";
    /**
     * Under this key, true shows the second positive button instead of the first.
     */
    private static final String KEY_BOOLEAN = "KEY_BOOLEAN";
    /**
     * Only showReviewDialog stores this flag. For the other show methods it reads back as false.
     */
    private static final String KEY_BOOLEAN_REVIEW = "KEY_BOOLEAN_REVIEW";
    private static final String KEY_TITLE = "KEY_TITLE";
    private boolean isShow = false;
    private boolean isAmazonReview = false;

    @Bind(R.id.fragment_dialog_two_buttons_confirmation_title)
    TextView mTitle;

    @Bind(R.id.fragment_dialog_two_buttons_confirmation_message)
    TextView mMessage;

    @Bind(R.id.fragment_dialog_two_buttons_confirmation_button_positive)
    TextView mButtonPositive;

    @Bind(R.id.fragment_dialog_two_buttons_confirmation_button_positive2)
    TextView mButtonPositive2;

    @Bind(R.id.fragment_dialog_two_buttons_confirmation_button_negative)
    TextView mButtonNegative;

    @Bind(R.id.fragment_dialog_two_buttons_confirmation_cancel)
    ImageView mButtonCancel;

    /**
     * Stays null when the host activity does not implement the interface, in which case every
     * callback is skipped.
     */
    private OnTwoButtonsDialogDismissedListener mOnTwoButtonsDialogDismissedListener;

    private TrackingHelper mTrackingHelper;

    /**
     * Dismisses only a dialog shown without its own tag, because only such a dialog sits under the
     * default tag.
     */
    public static void cancel(@Nullable FragmentManager fragmentManager) {
        cancel(fragmentManager, TAG_TWO_BUTTONS_CONFIRMATION_DIALOG_FRAGMENT);
    }

    /**
     * Returns true for any fragment registered under the tag, whether or not it is on screen.
     */
    private static boolean isFragmentVisible(@NonNull FragmentManager fragmentManager, @NonNull String fragmentTag) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            return true;
        }

        return false;
    }

    /**
     * Silently does nothing when the manager is null, when a fragment already uses the tag, when
     * an updates fragment is present, or when message, positive or negative text is null. For
     * example, a repeat call with tag "x" while "x" is showing is ignored.
     */
    public static void showDialog(@Nullable FragmentManager fragmentManager, boolean isShow, @Nullable String title, @Nullable String message, @Nullable String positiveButton, @Nullable String positiveButton2, @Nullable String negativeButton, @Nullable String tag) {
        if (fragmentManager != null) {
            if (tag != null) {
                if (isFragmentVisible(fragmentManager, tag)) {
                    return;
                }
            }
            // Another fragment registered under this fixed tag blocks every confirmation dialog.
            if (isFragmentVisible(fragmentManager, "TAG_FRAGMENT_UPDATES")) {
                return;
            }
            if (message != null && positiveButton != null && negativeButton != null) {
                DialogFragment twoButtonsConfirmationDialogFragment = new TwoButtonsConfirmationDialogFragment();

                Bundle arguments = new Bundle();
                // A null title is still stored under its key, so onViewCreated finds the key and
                // shows the title view with empty text.
                arguments.putString(KEY_TITLE, title);
                arguments.putBoolean(KEY_BOOLEAN, isShow);
                arguments.putString(KEY_MESSAGE, message);
                arguments.putString(KEY_BUTTON_POSITIVE, positiveButton);
                arguments.putString(KEY_BUTTON_POSITIVE2, positiveButton2);
                arguments.putString(KEY_BUTTON_NEGATIVE, negativeButton);
                arguments.putString(KEY_TAG, tag);

                // showFragment returns false without showing anything once the manager has saved
                // its state. Callers here ignore that result.
                twoButtonsConfirmationDialogFragment.setArguments(arguments);
                ((TwoButtonsConfirmationDialogFragment) twoButtonsConfirmationDialogFragment).showFragment(fragmentManager, tag == null ? TAG_TWO_BUTTONS_CONFIRMATION_DIALOG_FRAGMENT : tag);
            }
        }
    }

    public static void showReviewDialog(@Nullable FragmentManager fragmentManager, boolean isShow, @Nullable String title, @Nullable String message, @Nullable String positiveButton, @Nullable String positiveButton2, @Nullable String negativeButton, @Nullable String tag, boolean isReview) {
        if (fragmentManager != null) {
            if (tag != null) {
                if (isFragmentVisible(fragmentManager, tag)) {
                    return;
                }
            }
            if (isFragmentVisible(fragmentManager, "TAG_FRAGMENT_UPDATES")) {
                return;
            }
            if (message != null && positiveButton != null && negativeButton != null) {
                DialogFragment twoButtonsConfirmationDialogFragment = new TwoButtonsConfirmationDialogFragment();

                Bundle arguments = new Bundle();
                arguments.putString(KEY_TITLE, title);
                arguments.putBoolean(KEY_BOOLEAN, isShow);
                // This is the only difference from showDialog: the flag swaps the button
                // backgrounds and hides the title in onViewCreated.
                arguments.putBoolean(KEY_BOOLEAN_REVIEW, isReview);
                arguments.putString(KEY_MESSAGE, message);
                arguments.putString(KEY_BUTTON_POSITIVE, positiveButton);
                arguments.putString(KEY_BUTTON_POSITIVE2, positiveButton2);
                arguments.putString(KEY_BUTTON_NEGATIVE, negativeButton);
                arguments.putString(KEY_TAG, tag);

                twoButtonsConfirmationDialogFragment.setArguments(arguments);
                ((TwoButtonsConfirmationDialogFragment) twoButtonsConfirmationDialogFragment).showFragment(fragmentManager, tag == null ? TAG_TWO_BUTTONS_CONFIRMATION_DIALOG_FRAGMENT : tag);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast is guarded by instanceof, so a host activity without the interface leaves the
        // listener null instead of failing.
        if (activity instanceof OnTwoButtonsDialogDismissedListener) {
            mOnTwoButtonsDialogDismissedListener = ((OnTwoButtonsDialogDismissedListener) activity);
        }
    }

    /**
     * Dismisses without a button callback, so the listener only receives
     * onTwoButtonsDialogDismissed.
     */
    @OnClick(R.id.fragment_dialog_two_buttons_confirmation_cancel)
    void onCancelClicked() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must run before the dialog's content is set. Removing the title bar
        // together with the transparent background leaves only the inflated layout visible.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With the dialog not cancelable, back presses and outside touches do not close it. It
        // closes only through its buttons, the close icon or the static cancel methods.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_dialog_dialog_confirmation, container, false);
    }

    /**
     * Runs after every dismissal, including those from button clicks, but reports nothing while the
     * activity is recreated for a configuration change. A click therefore produces
     * its button callback first, then this one, both with the same tag. The tag is null when none
     * was passed to the show method.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null activity still counts as no configuration change, so the callback fires after the
        // fragment has detached.
        if (mOnTwoButtonsDialogDismissedListener != null
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            Bundle bundle = getArguments();
            String tag = null;
            if (bundle != null) {
                tag = bundle.getString(KEY_TAG);
            }

            mOnTwoButtonsDialogDismissedListener.onTwoButtonsDialogDismissed(tag);
        }
        super.onDismiss(dialog);
    }

    /**
     * The listener runs before dismiss, so it can act while the dialog is still attached.
     */
    @OnClick(R.id.fragment_dialog_two_buttons_confirmation_button_negative)
    void onNegativeButtonClicked() {
        if (mOnTwoButtonsDialogDismissedListener != null) {
            Bundle bundle = getArguments();
            String tag = null;
            if (bundle != null) {
                tag = bundle.getString(KEY_TAG);
            }

            mOnTwoButtonsDialogDismissedListener.onNegativeButtonClicked(tag);
        }

        // Calls getActivity() without a null check and skips dismissal while the activity is
        // finishing.
        if (!getActivity().isFinishing()) {
            dismiss();
        }
    }

    /**
     * Unlike the negative handler, this one dismisses without checking whether the activity is
     * finishing.
     */
    @OnClick(R.id.fragment_dialog_two_buttons_confirmation_button_positive)
    void onPositiveButtonClicked() {
        if (mOnTwoButtonsDialogDismissedListener != null) {
            Bundle bundle = getArguments();
            String tag = null;
            if (bundle != null) {
                tag = bundle.getString(KEY_TAG);
            }

            mOnTwoButtonsDialogDismissedListener.onPositiveButtonClicked(tag);
        }
        dismiss();
    }

    @OnClick(R.id.fragment_dialog_two_buttons_confirmation_button_positive2)
    void onPositiveSecondButtonClicked() {
        if (mOnTwoButtonsDialogDismissedListener != null) {
            Bundle bundle = getArguments();
            String tag = null;
            if (bundle != null) {
                tag = bundle.getString(KEY_TAG);
            }

            mOnTwoButtonsDialogDismissedListener.onPositiveSecondButtonClicked(tag);
        }
        dismiss();
    }

    /**
     * Runs after the dialog exists, so the window size set here overrides the dialog's default
     * width with the full screen width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new tracking helper is created for each view creation. It is only used for the forced
        // firmware action below.
        mTrackingHelper = new TrackingHelper(getActivity());

        Bundle arguments = getArguments();

        // Assumes arguments were set. Only the static show methods set them, so a fragment built
        // any other way fails here.
        mMessage.setText(arguments.getString(KEY_MESSAGE));
        mButtonPositive.setText(arguments.getString(KEY_BUTTON_POSITIVE));
        // The six-argument showDialog stores no second positive text, so this sets null text.
        mButtonPositive2.setText(arguments.getString(KEY_BUTTON_POSITIVE2));
        mButtonNegative.setText(arguments.getString(KEY_BUTTON_NEGATIVE));
        isShow = arguments.getBoolean(KEY_BOOLEAN);
        isAmazonReview = arguments.getBoolean(KEY_BOOLEAN_REVIEW);
        // Only the six-argument showDialog omits the title key. In that case the title keeps
        // whatever visibility the layout gives it.
        if (arguments.containsKey(KEY_TITLE)) {
            mTitle.setText(arguments.getString(KEY_TITLE));
            mTitle.setVisibility(View.VISIBLE);
        }

        // isShow swaps the first positive button for the second one
        if(isShow) {
            mButtonPositive.setVisibility(View.GONE);
            mButtonPositive2.setVisibility(View.VISIBLE);
        } else{
            mButtonPositive2.setVisibility(View.GONE);
            mButtonPositive.setVisibility(View.VISIBLE);
        }

        PreferenceManager.getDefaultSharedPreferences(getContext());
        EmberApp.isFWUpdateRequired();
        EmberApp.showOneButtonDialog();

        // A required firmware update leaves no way to decline the dialog
        if(EmberApp.showOneButtonDialog()==true && EmberApp.isFWUpdateRequired()==true ){
            mButtonCancel.setVisibility(View.GONE);
            mButtonNegative.setVisibility(View.GONE);
            // When both EmberApp checks return true, the dialog can only be closed through a
            // positive button. Each such view creation sends one tracking action.
            if (mTrackingHelper != null) {
                mTrackingHelper.sendAction("ForceFirmwareUpgradeAction", getActivity().getResources().getString(R.string.success));

            }
        }else{
            mButtonCancel.setVisibility(View.VISIBLE);
            mButtonNegative.setVisibility(View.VISIBLE);
        }

        // The review flag moves the highlighted background from the positive buttons to the
        // negative one and hides the title, even when a title was passed.
        if(isAmazonReview){
            mButtonNegative.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_orange_white_grey));
            mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_grey_white));
            mButtonPositive2.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_grey_white));
            mTitle.setVisibility(View.GONE);
        }else{
            mButtonNegative.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_grey_white));
            mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_orange_white_grey));
            mButtonPositive2.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_orange_white_grey));
        }
    }

    /**
     * Checking isStateSaved avoids the exception that show throws when committing after the
     * activity has saved its state. The method returns whether the dialog was actually shown.
     */
    public boolean showFragment(FragmentManager fm, @Nullable String tag){
        if(fm.isStateSaved()){
            return false;
        }
        show(fm, tag);
        return true;
    }

    public static void cancel(@Nullable FragmentManager fragmentManager, @NonNull String tag) {
        if (fragmentManager != null) {
            // The cast assumes the fragment under this tag is a DialogFragment. A different
            // fragment type registered there would throw a ClassCastException.
            DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Stores no title and no second positive text, so with isShow true the visible second positive
     * button has no text.
     */
    public static void showDialog(@Nullable FragmentManager fragmentManager, boolean isShow, @Nullable String message, @Nullable String positiveButton, @Nullable String negativeButton, @Nullable String tag) {
        if (fragmentManager != null) {
            if (tag != null) {
                if (isFragmentVisible(fragmentManager, tag)) {
                    return;
                }
            }

            if (isFragmentVisible(fragmentManager, "TAG_FRAGMENT_UPDATES")) {
                return;
            }

            if (message != null && positiveButton != null && negativeButton != null) {
                DialogFragment confirmationDialogFragment = new TwoButtonsConfirmationDialogFragment();

                Bundle arguments = new Bundle();
                arguments.putString(KEY_MESSAGE, message);
                arguments.putBoolean(KEY_BOOLEAN, isShow);
                arguments.putString(KEY_BUTTON_POSITIVE, positiveButton);
                arguments.putString(KEY_BUTTON_NEGATIVE, negativeButton);
                arguments.putString(KEY_TAG, tag);

                confirmationDialogFragment.setArguments(arguments);

                // Calls show directly, without the saved-state check that the other show methods
                // make through showFragment.
                confirmationDialogFragment.show(fragmentManager, tag == null ? TAG_TWO_BUTTONS_CONFIRMATION_DIALOG_FRAGMENT : tag);
            }
        }
    }

    /**
     * Every callback receives the tag passed when showing the dialog, or null when none was
     * passed, so one activity can tell several dialogs apart.
     */
    public interface OnTwoButtonsDialogDismissedListener {
        public void onPositiveButtonClicked(String tag);
        public void onPositiveSecondButtonClicked(String tag);
        public void onNegativeButtonClicked(String tag);
        /**
         * Called from onDismiss after any dismissal, including those that follow a button
         * callback.
         */
        public void onTwoButtonsDialogDismissed(String tag);
    }
}
