/*
 * Shows a push-notification message in a dialog anchored at the top, and acts on a tap of its
 * layout according to a key and data pair from its arguments. showDialog packs the message, key
 * and data into the arguments. onCreateView inflates the layout and attaches the tap listener, and
 * onViewCreated then copies the arguments into the message text and into the key and data fields
 * that the listener reads. A key of "type" calls two MainFlowSupervisor methods, and a key of
 * "link" opens the data as a URI. Both cases then dismiss the dialog through the injected
 * FragmentManager. A broadcast receiver is registered on the host activity in onCreate and removed
 * in onDestroy.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

/**
 * This class shows a dialog with a push notification message
 *
 */
public class PushNotificationDialogFragment extends BaseDialogFragment {


    public static String KEY_INSTAGRAM_WEBSITE = "https://www.instagram.com/example_account/?hl=en";
    /* Constants */
    private static final String TAG_CONFIRMATION_DIALOG_FRAGMENT = "TAG_CONFIRMATION_DIALOG_FRAGMENT";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_TAG = "KEY_TAG";
    private static final String DATA = "DATA";
    private static final String KEY = "KEY";

    /* Views */
    @Bind(R.id.push_notification_layout)
    LinearLayout mMainLayout;
    @Bind(R.id.fragment_dialog_confirmation_cancel)
    ImageView mCancelButton;

    /* Injects */
    @Inject
    MainFlowSupervisor mMainFlowSupervisor;
    /**
     * The tap listener dismisses this dialog through cancel with this manager, so the dismissal
     * finds the dialog only if this is the manager that showed it.
     */
    @Inject
    FragmentManager mFragmentManager;

    /* Members */
    private OnNotificationDialogDismissedListener onNotificationDialogDismissedListener;
    private TextView mNotificationMessage;
    private LinearLayout mPushNotificationLayout;
    /**
     * key and data stay null until onViewCreated reads the arguments, and the tap listener does
     * nothing while either one is null.
     */
    private String data = null;
    private String key = null;
    private String message = null;
    private boolean isMessageVisible = false;

    // ------------------------------------------------------------------------------------------------------------
    // Constructors

    public PushNotificationDialogFragment() {
        // Nothing to do
    }

    // ------------------------------------------------------------------------------------------------------------
    // Public Methods

    public static void cancel(FragmentManager fragmentManager) {
        cancel(fragmentManager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
    }

    /**
     * A null message, or a manager that has saved its state (its activity is stopped), means
     * nothing is shown. key and data may be null; the layout click then does
     * nothing. They are stored with putSerializable and read back with getString, which works
     * because both are Strings.
     */
    public static void showDialog(FragmentManager fragmentManager, String message, String key, String data) {
        if (fragmentManager != null && message != null && !fragmentManager.isStateSaved()) {
            PushNotificationDialogFragment dialog = new PushNotificationDialogFragment();
            Bundle args = new Bundle();
            args.putString(KEY_MESSAGE, message);
            args.putSerializable(DATA, data);
            args.putSerializable(KEY, key);

            dialog.setArguments(args);
            dialog.show(fragmentManager, TAG_CONFIRMATION_DIALOG_FRAGMENT);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnNotificationDialogDismissedListener) {
            onNotificationDialogDismissedListener = (OnNotificationDialogDismissedListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("ACTION_STRING_ACTIVITY");
        // The receiver is registered on the host activity here and removed from it in onDestroy,
        // giving one registration and one removal per fragment instance.
        getActivity().registerReceiver(activityReceiver, intentFilter);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set, so it is done on the new
        // dialog before it is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP);
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the message undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.push_notification_custom_dialog, container, false);
        // These lookups run on the newly inflated view. mPushNotificationLayout uses the same id
        // as the ButterKnife-bound mMainLayout.
        mPushNotificationLayout = (LinearLayout) view.findViewById(R.id.push_notification_layout);
        mNotificationMessage = (TextView) view.findViewById(R.id.push_notification_message);

        // Handles click event for push notification
        mPushNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If either value is missing, or the key is neither "type" nor "link", the tap
                // leaves the dialog open.
                if (key != null && data != null) {

                    if (key.equals("type")) {
                        mMainFlowSupervisor.showRecipeFragment(false);
                        mMainFlowSupervisor.showKnowEmberFragment(false);
                        // cancel looks up this dialog by its tag in the injected manager and
                        // dismisses it.
                        cancel(mFragmentManager);

                    }else if (key.equals("link")) {

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // data is parsed unchanged as a URI. FLAG_ACTIVITY_NEW_TASK lets the
                        // viewing activity start in its own task.
                        startActivity(i);

                       cancel(mFragmentManager);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the registration made in onCreate. getActivity still returns the host here
        // because detaching happens after onDestroy.
        getActivity().unregisterReceiver(activityReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Unlike the location dialog, this dialog keeps its default background and outside-touch
        // behavior and only sets full width and content height.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The arguments come from showDialog. onCreateView has already run and set
        // mNotificationMessage, so the text can be filled before the base call.
        mNotificationMessage.setText(bundle.getString(KEY_MESSAGE));
        data = bundle.getString(DATA);
        key = bundle.getString(KEY);

        super.onViewCreated(view, savedInstanceState);
    }

    // ------------------------------------------------------------------------------------------------------------
    // Click Listeners

    @OnClick(R.id.fragment_dialog_confirmation_cancel)
    void onMainLayoutClicked() {
        if (onNotificationDialogDismissedListener != null) {
            Bundle bundle = getArguments();
            // getString returns null for an absent key, and showDialog stores nothing under
            // KEY_TAG, so a dialog opened through showDialog passes null here.
            String tag = bundle != null ? bundle.getString(KEY_TAG) : null;
            onNotificationDialogDismissedListener.onNotificationClicked(tag);
        }
        // The dialog is dismissed whether or not a listener was notified.
        dismiss();

    }

    /**
     * This handler shares its view id with onMainLayoutClicked, so one tap on the cancel icon runs
     * both, and the listener-notifying handler runs first.
     */
    @OnClick(R.id.fragment_dialog_confirmation_cancel)
    void onCancelClicked() {
        dismiss();
    }

    // ------------------------------------------------------------------------------------------------------------

    public static void cancel(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null) {
            DialogFragment prevDialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (prevDialogFragment != null) {
                prevDialogFragment.dismiss();
            }
        }
    }

    /**
     * Receives ACTION_STRING_ACTIVITY broadcasts sent to the host activity between this fragment's
     * onCreate and onDestroy.
     */
    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getBundleExtra("msg");
        }
    };

    // ------------------------------------------------------------------------------------------------------------
    // Subclasses

    public interface OnNotificationDialogDismissedListener {
        /**
         * Receives the tag read from the arguments, which may be null.
         */
        void onNotificationClicked(String tag);
    }
}
