/*
 * Confirmation dialog that asks whether to reset the password for one mail address and, if the
 * user agrees, calls AuthorizationService.recover with it. showDialog stores the address in the
 * arguments, and onViewCreated puts the reset wording on the shared confirmation layout.
 * onResetClicked checks the network, allows one request at a time and keeps its Subscription in
 * mResetSubscription. The request callbacks and onStop clear that field so a later tap can try
 * again. On success a ConfirmationDialogFragment is shown and this dialog is dismissed.
 */
package com.dorrodor.ui.auth;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;
import com.dorrodor.core.api.auth.AuthorizationService;
import com.dorrodor.ui.base.dialog.BaseBusDialogFragment;
import com.dorrodor.ui.base.dialog.ConfirmationDialogFragment;
import com.dorrodor.utils.ApiSubscriber;
import com.dorrodor.utils.DeviceUtils;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Subscription;

public class ResetPasswordDialogFragment extends BaseBusDialogFragment {
    private static final String TAG_RESET_PASSWORD_DIALOG_FRAGMENT = "TAG_RESET_PASSWORD_DIALOG_FRAGMENT";
    private static final String KEY_MAIL_ADDRESS = "KEY_MAIL_ADDRESS";

    @Bind(R.id.fragment_dialog_confirmation_message)
    TextView mMessage;
    @Bind(R.id.fragment_dialog_confirmation_button)
    TextView mButton;

    @Inject AuthorizationService mAuthorizationService;
    @Inject DeviceUtils mDeviceUtils;

    private Subscription mResetSubscription;

    /**
     * A null address shows nothing. Each shown instance carries the address under
     * KEY_MAIL_ADDRESS, which onResetClicked reads when the reset button is tapped.
     */
    public static void showDialog(FragmentManager fragmentManager, String mailAddress) {
        if (mailAddress != null) {
            ResetPasswordDialogFragment fragment = new ResetPasswordDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_MAIL_ADDRESS, mailAddress);
            fragment.setArguments(bundle);
            fragment.show(fragmentManager, TAG_RESET_PASSWORD_DIALOG_FRAGMENT);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        //noinspection ConstantConditions
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //noinspection ConstantConditions
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_confirmation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mMessage and mButton must already be bound to the inflated view here. The same
        // confirmation layout gets the reset-specific texts at this point.
        mMessage.setText(R.string.would_you_like_to_reset_your_password);
        mButton.setText(R.string.reset);
    }

    //region Life cycle
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the full screen width while the height follows the content;
            // getDialog can be null, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unsubscribing stops a late reply from reaching a stopped fragment. Nulling the field
        // lets a tap after the dialog restarts begin a new request.
        if (mResetSubscription != null) {
            mResetSubscription.unsubscribe();
            mResetSubscription = null;
        }
    }
    //endregion

    //region UI
    @OnClick(R.id.fragment_dialog_confirmation_cancel)
    void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.fragment_dialog_confirmation_button)
    void onResetClicked() {
        // Without a network the user sees a toast and no request starts; mResetSubscription is
        // left as it was.
        if (!mDeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        // A request is already running, so a repeated tap is ignored until it finishes or onStop
        // clears the field.
        if (mResetSubscription != null) {
            return;
        }
        mResetSubscription = mAuthorizationService.recover(getArguments().getString(KEY_MAIL_ADDRESS))
                .subscribe(new ApiSubscriber<Response>() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Clearing the field lets the user tap reset again. Every failure,
                        // whatever its cause, shows the same connection message.
                        mResetSubscription = null;
                        Toast.makeText(getActivity(),
                                getString(R.string.error_internet_connection),
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onNext(Response response) {
                        // The confirmation is shown through the fragment manager before this
                        // dialog dismisses itself.
                        mResetSubscription = null;
                        ConfirmationDialogFragment.showDialog(getFragmentManager(),
                                getString(R.string.password_reset_message),
                                getString(R.string.done));
                        dismiss();
                    }
                });
    }
    //endregion
}
