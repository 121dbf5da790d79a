/*
 * Shows a dialog built from the location-deny layout, anchored at the top with no dimming, and
 * closes it when either its main layout or its cancel icon is tapped. Callers open it with
 * showDialog and close it with cancel; both use the same fragment tag, so cancel finds the
 * instance that showDialog added. onCreateDialog removes the title bar and sets gravity on the new
 * dialog. onStart then stretches the window to full width, makes its background transparent and
 * stops outside touches from closing it. Dagger fills the supervisor field, and ButterKnife binds
 * both views and their click handlers.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.ui.main.MainFlowSupervisor;

import javax.inject.Inject;

/**
 * This class shows dialog for location permission
 *
 */
public class LocationDenyDialogFragment extends BaseDialogFragment {


    /* Constants */
    private static final String TAG_LOCATION_DENY_DIALOG_FRAGMENT = "TAG_LOCATION_DENY_DIALOG_FRAGMENT";

    /* Views */
    @Bind(R.id.fragment_dialog_location_main_layout)
    LinearLayout mMainLayout;
    @Bind(R.id.fragment_dialog_location_deny_cancel)
    ImageView mCancelButton;

    /* Injects */
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;

    /* Members */
    private OnDialogDismissedListener mOnDialogDismissedListener;

    // ------------------------------------------------------------------------------------------------------------
    // Constructors

    public LocationDenyDialogFragment() {
        // Nothing to do
    }

    // ------------------------------------------------------------------------------------------------------------
    // Public Methods

    public static void cancel(FragmentManager fragmentManager) {
        // Delegates to the tag-based cancel with this dialog's tag; nothing is dismissed if no
        // fragment with that tag is in the manager.
        cancel(fragmentManager, TAG_LOCATION_DENY_DIALOG_FRAGMENT);
    }

    public static void showDialog(FragmentManager fragmentManager) {
        // A null manager makes the call do nothing instead of throwing.
        if (fragmentManager != null) {
            LocationDenyDialogFragment dialog = new LocationDenyDialogFragment();
            dialog.show(fragmentManager, TAG_LOCATION_DENY_DIALOG_FRAGMENT);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is kept only when the host activity implements the interface; otherwise the
        // field stays null.
        if (activity instanceof OnDialogDismissedListener) {
            mOnDialogDismissedListener = (OnDialogDismissedListener) activity;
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
        // requestFeature has to run before the dialog's content is set, which is why it is applied
        // here to the new dialog and not in onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog at full brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_deny_dialog, container, false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is set
        // up only when a dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The width fills the screen and the height wraps the content. Setting the layout in
            // onStart, once the window exists, replaces the window's default size.
            dialog.getWindow().setLayout(width, height);
            // Touches outside no longer close the dialog, but the back key can still cancel it
            // because cancelable is left at its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // ------------------------------------------------------------------------------------------------------------
    // Click Listeners

    @OnClick(R.id.fragment_dialog_location_main_layout)
    void onMainLayoutClicked() {
        // Tapping anywhere on the main layout closes the dialog, just like the cancel icon.
        dismiss();
    }

    @OnClick(R.id.fragment_dialog_location_deny_cancel)
    void onCancelClicked() {
        dismiss();
    }

    // ------------------------------------------------------------------------------------------------------------

    public static void cancel(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null) {
            // findFragmentByTag returns null when no fragment has the tag, and then nothing is
            // dismissed.
            DialogFragment prevDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (prevDialogFragment != null) {
                prevDialogFragment.dismiss();
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Subclasses

    public interface OnDialogDismissedListener {
        void onDialogDismissed();
    }
}
