/*
 * Shows a small prompt dialog. Confirming it asks the injected MainFlowSupervisor to open a
 * support screen, titled from R.string.instagram, with the value in KEY_INSTAGRAM_WEBSITE, and
 * then dismisses the dialog. showDialog and the cancel helpers show and dismiss it under a fixed
 * tag. A host activity implementing the nested OnDialogDismissedListener is notified from
 * onDismiss.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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

public class InstagramDialogFragment extends BaseDialogFragment {

    /**
     * The sign-out dialog uses the same literal as its tag, so cancel here also dismisses that
     * dialog if it is the one registered under the tag.
     */
    private static final String TAG_CONFIRMATION_DIALOG_FRAGMENT = "TAG_CONFIRMATION_DIALOG_FRAGMENT";
    /**
     * Public and not final, so other code can reassign it; onDoneClicked reads the current value
     * at each click.
     */
    public static String KEY_INSTAGRAM_WEBSITE = "https://social.example/brandpage/";


    @Bind(R.id.fragment_dialog_confirmation_cancel)
    ImageView mCancelButton;
    @Bind(R.id.fragment_dialog_confirmation_button)
    TextView mButton;
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;

    private OnDialogDismissedListener mOnDialogDismissedListener;

    public static void cancel(final FragmentManager fragmentManager) {
        cancel(fragmentManager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
    }

    public static void cancel(final FragmentManager fragmentManager, final String tag) {
        if (fragmentManager != null) {
            final DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    /**
     * Shows a new instance on every call, with no check for one already open under the tag.
     */
    public static void showDialog(final FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            final InstagramDialogFragment confirmationDialogFragment = new InstagramDialogFragment();
            confirmationDialogFragment.show(fragmentManager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is kept only if the activity implements this class's own nested interface,
        // not the same-named one in ConfirmationSignOutDialogFragment.
        if (activity instanceof OnDialogDismissedListener) {
            mOnDialogDismissedListener = (OnDialogDismissedListener) activity;
        }
    }

    @OnClick(R.id.fragment_dialog_confirmation_cancel)
    void onCancelClicked() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // requestFeature comes before DialogFragment sets the content view. The transparent window
        // background leaves only the inflated layout's background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.instagram_custom_dialog, container, false);
        return fragmentView;
    }


    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (mOnDialogDismissedListener != null) {
            mOnDialogDismissedListener.onDialogDismissed();
        }
        super.onDismiss(dialog);
    }

    /**
     * mMainFlowSupervisor must already be injected and the fragment attached, because
     * getActivity() supplies the resources for the title string.
     */
    @OnClick(R.id.fragment_dialog_confirmation_button)
    void onDoneClicked() {
        //moving to instagram
        mMainFlowSupervisor.showSupportFragment(getActivity().getResources().getString(R.string.instagram), KEY_INSTAGRAM_WEBSITE, false);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Wraps both width and height, unlike the full-width sign-out dialog. super.onStart
            // has already shown the dialog, so its window exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface OnDialogDismissedListener {
        void onDialogDismissed();
    }
}
